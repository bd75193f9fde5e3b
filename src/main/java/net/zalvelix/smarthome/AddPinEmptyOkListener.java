/*
 * OK button of the empty-PIN notice shown when adding; clicking it only closes the dialog and
 * leaves the PIN field as it was.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddPinEmptyOkListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;

    AddPinEmptyOkListener(PinButtonClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

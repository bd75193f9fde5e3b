/*
 * OK button of the notice shown when delete is pressed while the PIN list is empty; it only closes
 * the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class NoPinOkListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;
    
    NoPinOkListener(PinButtonClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

/*
 * OK button of the empty-PIN notice shown when setting; it only closes the dialog, and nothing is
 * sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PinEmptySetOkListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;

    PinEmptySetOkListener(PinButtonClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

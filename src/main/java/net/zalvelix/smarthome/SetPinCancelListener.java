/*
 * Cancel button of the set-PIN confirmation; it only closes the dialog, and nothing is sent for
 * the selected PIN.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SetPinCancelListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;
    
    SetPinCancelListener(PinButtonClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

/*
 * Cancel button of the add-PIN confirmation dialog; clicking it only lets the dialog close, and
 * nothing is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddPinCancelListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;
    
    AddPinCancelListener(PinButtonClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

/*
 * OK button of the duplicate-PIN notice; it does nothing beyond letting the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddPinDuplicateOkListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;
    
    AddPinDuplicateOkListener(PinButtonClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

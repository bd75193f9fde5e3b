/*
 * OK button of the notice shown when adding is refused because a PIN already exists; it only
 * closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddPinLimitOkListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;
    
    AddPinLimitOkListener(PinButtonClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

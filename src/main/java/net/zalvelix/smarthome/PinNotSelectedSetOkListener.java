/*
 * OK button of the notice shown when set is pressed with no PIN selected; it only closes the
 * dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PinNotSelectedSetOkListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;
    
    PinNotSelectedSetOkListener (PinButtonClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

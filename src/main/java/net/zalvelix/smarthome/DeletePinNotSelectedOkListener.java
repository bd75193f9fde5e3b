/*
 * OK button of the notice shown when delete is pressed with no PIN selected; it only closes the
 * dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeletePinNotSelectedOkListener implements DialogInterface.OnClickListener
{

    final PinButtonClickListener parent;
    
    DeletePinNotSelectedOkListener (PinButtonClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }

}

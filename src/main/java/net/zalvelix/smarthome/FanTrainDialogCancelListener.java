/*
 * Cancel button listener for the fan start-training dialog; onClick does nothing, so the dialog
 * closes by AlertDialog's default handling.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanTrainDialogCancelListener implements DialogInterface.OnClickListener
{
    final FanTrainClickListener owner;
    
    FanTrainDialogCancelListener(FanTrainClickListener listener)
    {
        super();
        this.owner = listener;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        return;
    }
}

/*
 * Cancel button listener for the start-training dialog; onClick does nothing, so the dialog closes
 * by AlertDialog's default handling.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DroidSweepTrainDialogCancelListener implements DialogInterface.OnClickListener
{
    final DroidSweepTrainClickListener owner;
    
    DroidSweepTrainDialogCancelListener(DroidSweepTrainClickListener listener)
    {
        super();
        this.owner = listener;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        return;
    }
}

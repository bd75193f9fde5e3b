/*
 * Cancel button listener for the already-trained dialog; onClick does nothing, so the dialog
 * closes by AlertDialog's default handling.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DroidSweepTrainCancelListener implements DialogInterface.OnClickListener
{
    final DroidSweepTrainClickListener owner;
    
    DroidSweepTrainCancelListener(DroidSweepTrainClickListener listener)
    {
        super();
        this.owner = listener;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        return;
    }
}

/*
 * Cancel button listener for the fan already-trained dialog; onClick does nothing, so the dialog
 * closes by default.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanTrainCancelListener implements DialogInterface.OnClickListener
{
    final FanTrainClickListener owner;
    
    FanTrainCancelListener(FanTrainClickListener listener)
    {
        super();
        this.owner = listener;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        return;
    }
}

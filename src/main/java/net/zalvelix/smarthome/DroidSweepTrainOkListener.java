package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Starts training for the current mode through sendHeavyCleanCommand. The retrain button
 * takes the same path.
 */
class DroidSweepTrainOkListener implements DialogInterface.OnClickListener
{
    final DroidSweepTrainClickListener owner;
    
    DroidSweepTrainOkListener(DroidSweepTrainClickListener listener)
    {
        super();
        this.owner = listener;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        this.owner.owner.sendHeavyCleanCommand(this.owner.owner.mode);
        return;
    }
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Sends the current mode through sendHeavyCleanCommand, the same call the first-time
 * training OK button makes.
 */
class DroidSweepRetrainListener implements DialogInterface.OnClickListener {
    final DroidSweepTrainClickListener owner;

    DroidSweepRetrainListener(DroidSweepTrainClickListener listener)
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

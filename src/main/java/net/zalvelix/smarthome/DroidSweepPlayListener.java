package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Reads mode when the dialog button is pressed, not when the dialog was built, and sends it
 * through sendTimerCommand.
 */
class DroidSweepPlayListener implements DialogInterface.OnClickListener
{
    final DroidSweepTrainClickListener owner;
    
    DroidSweepPlayListener(DroidSweepTrainClickListener listener)
    {
        super();
        this.owner = listener;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        this.owner.owner.sendTimerCommand(this.owner.owner.mode);
        return;
    }
}

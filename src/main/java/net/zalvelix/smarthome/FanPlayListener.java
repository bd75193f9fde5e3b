package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Reads mode when the button is pressed, not when the dialog was built, and sends it
 * through sendTimerCommand.
 */
class FanPlayListener implements DialogInterface.OnClickListener {
    final FanTrainClickListener owner;

    FanPlayListener(FanTrainClickListener listener)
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

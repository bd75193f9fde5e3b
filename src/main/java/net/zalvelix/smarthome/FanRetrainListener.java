package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Sends the current mode through sendModeCommand, the same call the first-time training OK
 * button makes.
 */
class FanRetrainListener implements DialogInterface.OnClickListener {
    final FanTrainClickListener owner;

    FanRetrainListener(FanTrainClickListener listener)
    {
        super();
        this.owner = listener;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        this.owner.owner.sendModeCommand(this.owner.owner.mode);
        return;
    }
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Starts training for the current mode through sendModeCommand. The retrain button takes
 * the same path.
 */
class FanTrainOkListener implements DialogInterface.OnClickListener
{
    final FanTrainClickListener owner;
    
    FanTrainOkListener(FanTrainClickListener listener)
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

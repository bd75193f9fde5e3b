/*
 * Handler for the main activity that turns message code 1, posted by RefreshTimerTask, into
 * updateDevicePositions; every code still reaches the base handler.
 */
package net.zalvelix.smarthome;

import android.os.Handler;
import android.os.Message;

class ActivityMainHandler extends Handler
{
    final ActivityMain activity;

    ActivityMainHandler(final ActivityMain main)
    {
        this.activity = main;
    }


    public final void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.updateDevicePositions();
                break;
        }
        super.handleMessage(msg);
    }
}

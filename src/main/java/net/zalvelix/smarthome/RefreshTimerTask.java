/*
 * Timer task that, while P2PDevice.audioEnabled is true, posts message code 1 to activity.handler;
 * ActivityMainHandler maps that code to updateDevicePositions.
 */
package net.zalvelix.smarthome;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask
{
    final ActivityMain activity;


    RefreshTimerTask(ActivityMain main)
    {
        this.activity=main;
    }

    public final void run()
    {
        if (P2PDevice.audioEnabled)
        {
            Message message = new Message();
            message.what = 1;
            // Posting through the handler moves the refresh off the timer thread onto the
            // handler's thread.
            activity.handler.sendMessage(message);
        }
    }
}

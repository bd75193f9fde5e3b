/*
 * Reacts to messages posted for the alarm edit activity: message 101 opens IOS_Dialog and
 * unregisters the activity's callback, as a failed save send does, and every message then reaches
 * the base Handler.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class AlarmEditHandler extends Handler {

   final IPCSettingAlarmEdit activity;

   AlarmEditHandler(IPCSettingAlarmEdit ipcSettingAlarmEdit) {
       super();
    	this.activity = ipcSettingAlarmEdit;
    }

    public void handleMessage(Message msg) {
       switch (msg.what) {
            case 101:
                activity.startActivity(new Intent(activity,
                        IOS_Dialog.class));
                activity.unregisterCallback();
                break;
        }
        super.handleMessage(msg);
    }
}

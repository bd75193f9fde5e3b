/*
 * Reacts only to message 101, by opening IOS_Dialog and unregistering the edit page; every
 * message, 101 included, is then passed on to the base Handler.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class AlarmEditHandler2 extends Handler {
    final IPCSettingECOAlarmEdit activity;

    AlarmEditHandler2(IPCSettingECOAlarmEdit activityIn) {
        activity = activityIn;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 101:
            Intent intent = new Intent(activity, IOS_Dialog.class);
            activity.startActivity(intent);
            activity.unregisterPage();
            break;
        }

        super.handleMessage(msg);
    }
}

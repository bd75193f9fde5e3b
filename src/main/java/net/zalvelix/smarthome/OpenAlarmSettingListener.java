/*
 * Click handler for IPCSettings that starts the IPCSettingAlarm screen with an intent carrying no
 * extras. The settings screen stays underneath.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class OpenAlarmSettingListener implements View.OnClickListener {

    final IPCSettings activity;

    OpenAlarmSettingListener(IPCSettings ipcSettings) {
        activity = ipcSettings;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, IPCSettingAlarm.class);
        activity.startActivity(intent);
    }

}

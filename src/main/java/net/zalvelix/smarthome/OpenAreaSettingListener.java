/*
 * Click handler for IPCSettings that opens the IPCSettingArea screen with a plain intent. It does
 * not finish the settings screen.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class OpenAreaSettingListener implements View.OnClickListener {

    final IPCSettings activity;

    OpenAreaSettingListener(IPCSettings ipcSettings) {
        activity = ipcSettings;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, IPCSettingArea.class);
        activity.startActivity(intent);
    }

}

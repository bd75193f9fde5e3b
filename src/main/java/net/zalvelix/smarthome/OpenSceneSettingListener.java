/*
 * Click handler for IPCSettings that opens IPCSettingScene with a plain intent. It leaves the
 * settings screen running beneath.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class OpenSceneSettingListener implements View.OnClickListener {

    final IPCSettings activity;

    OpenSceneSettingListener(IPCSettings ipcSettings) {
        activity = ipcSettings;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, IPCSettingScene.class);
        activity.startActivity(intent);
    }

}

/*
 * Click handler for IPCSettings that starts IPCSettingHealth with an intent that has no extras.
 * The settings screen stays on the back stack.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class OpenHealthSettingListener implements View.OnClickListener {

    final IPCSettings activity;

    OpenHealthSettingListener(IPCSettings ipcSettings) {
        activity = ipcSettings;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, IPCSettingHealth.class);
        activity.startActivity(intent);
    }

}

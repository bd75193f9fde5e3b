package net.zalvelix.smarthome;

import android.view.View;

/**
 * Closes the password page without saving anything.
 */
class CloseClickListener implements View.OnClickListener {
    final IPCSettingDevPass activity;

    CloseClickListener(IPCSettingDevPass activityIn) {
        activity = activityIn;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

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
        // it stops hearing from the camera, as the back key does
        activity.unregisterPage();
        activity.finish();
    }
}

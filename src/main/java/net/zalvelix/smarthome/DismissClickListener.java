/*
 * Closes the password screen's verifyDialog, the shared message box that SavePasswordClickListener
 * fills and shows.
 */
package net.zalvelix.smarthome;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final IPCSettingDevPass activity;

    DismissClickListener(IPCSettingDevPass activityIn) {
        activity = activityIn;
    }

    public void onClick(View v) {
        activity.verifyDialog.dismiss();
    }
}

/*
 * Opens the advanced settings screen for the same device and closes this one, passing the device's
 * position under "P2PDev_index" so the next screen picks the same entry.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class AdvancedSettingClickListener implements View.OnClickListener {
    final ActivitySetting activity;

    AdvancedSettingClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("P2PDev_index", activity.deviceIndex);
        intent.setClass(activity, ActivitySettingAdvanced.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Finishes the video settings activity when the attached view is clicked, closing that screen.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SettingVideoBackListener implements View.OnClickListener {
    final ActivitySettingVideo activity;

    SettingVideoBackListener(ActivitySettingVideo activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}

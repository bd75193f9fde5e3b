/*
 * Back button behaviour: vibrates for 150 milliseconds, unregisters the activity's callback, then
 * finishes the activity.
 */
package net.zalvelix.smarthome;

import android.view.View;

class VibrateFinishClickListener implements View.OnClickListener {
    final ActivitySettingAdvanced_v3 activity;

    VibrateFinishClickListener(ActivitySettingAdvanced_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityMain.vibrator.vibrate(150);
        this.activity.unregisterCallback();
        this.activity.finish();
    }
}

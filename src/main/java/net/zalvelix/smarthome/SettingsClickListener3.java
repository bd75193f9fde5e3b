/*
 * Click listener that opens settings for a result with request code 0, vibrating first; it does
 * nothing while activity.alarmActive is true.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class SettingsClickListener3 implements View.OnClickListener
{
    final ActivityMain activity;

    SettingsClickListener3(ActivityMain main)
    {
        this.activity=main;
    }

    public final void onClick(View view) {
        if (!activity.alarmActive)
        {
            ActivityMain.vibrator.vibrate(150);
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySetting.class);
            // Request code 0 matches the code the side menu uses for settings.
            activity.startActivityForResult(intent, 0);
        }

    }
}

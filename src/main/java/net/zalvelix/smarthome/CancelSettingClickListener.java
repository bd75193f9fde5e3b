/*
 * Closes the setting screen with a cancelled result, so the screen that started it for a result
 * knows nothing was saved.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.view.View;

class CancelSettingClickListener implements View.OnClickListener {
    final ActivitySetting activity;

    CancelSettingClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

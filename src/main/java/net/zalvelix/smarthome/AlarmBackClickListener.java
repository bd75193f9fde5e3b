/*
 * Leaves the alarm settings screen on the back button, ending the screen's session before
 * finishing it; other view ids are ignored.
 */
package net.zalvelix.smarthome;

import android.view.View;

class AlarmBackClickListener implements View.OnClickListener {
    final IPCSettingAlarm activity;

    AlarmBackClickListener(IPCSettingAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            activity.unregisterSession();
            activity.finish();
            break;
        }
    }
}

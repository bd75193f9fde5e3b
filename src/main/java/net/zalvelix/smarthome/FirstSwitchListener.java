/*
 * Mirrors a toggle into the shared first-switch byte and asks the activity for a status request.
 * This happens only when the state changed, so repeated callbacks with the same value send
 * nothing.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.widget.CompoundButton;

class FirstSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySettingAdvanced_v3 activity;

    FirstSwitchListener(ActivitySettingAdvanced_v3 activity) {
        this.activity = activity;
    }

    @TargetApi(21)
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to 1, unchecked to 0.
        int value = isChecked ? 1 : 0;
        try {
            if (ActivityLiveView_v3.firstSwitchState != value) {
                ActivityLiveView_v3.firstSwitchState = (byte) value;
                this.activity.sendStatusRequest();
            }
        } catch (Exception e) {
        }
    }
}

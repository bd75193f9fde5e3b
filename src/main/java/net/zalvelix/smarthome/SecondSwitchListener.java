/*
 * Sends a toggle's new state, 1 for checked and 0 for unchecked, through sendValueCommand and then
 * calls checkRestartSupport. Both happen only when the value differs from the shared second-switch
 * byte.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.widget.CompoundButton;

class SecondSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySettingAdvanced_v3 activity;

    SecondSwitchListener(ActivitySettingAdvanced_v3 activity) {
        this.activity = activity;
    }

    @TargetApi(21)
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int value = isChecked ? 1 : 0;
        try {
            // Unlike the first switch, the shared byte is not written here; DeviceMessageHandler
            // sets it from the camera's code 294 reply.
            if (ActivityLiveView_v3.secondSwitchState != value) {
                this.activity.sendValueCommand(value);
                this.activity.checkRestartSupport();
            }
        } catch (Exception e) {
        }
    }
}

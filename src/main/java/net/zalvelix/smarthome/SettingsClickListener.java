/*
 * Handles the back button and the push alarm switch of IPCSettings, branching on the clicked
 * view's id. Back vibrates, unregisters the session listener, reopens ActivityLiveView_v3 for the
 * current device and finishes the settings screen. The push switch sends its checked state as 1 or
 * 0 for the current device.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import net.zalvelix.mqtt.NetworkUtils;

class SettingsClickListener implements View.OnClickListener {

    final IPCSettings activity;

    SettingsClickListener(IPCSettings ipcSettings) {
        activity = ipcSettings;
    }

    @Override
    public void onClick(View button) {
        switch (button.getId()) {

            case R.id.btn_back:
                ActivityMain.vibrator.vibrate(150L);
                activity.unregisterSessionListener();
                Intent intent = new Intent();
                // the live view of this camera, also when the settings were opened from the main list
                intent.putExtra("P2PDev_index", ActivityMain.indexOfDevice(ActivityLiveView_v3.currentDevice2));
                intent.setClass(activity, ActivityLiveView_v3.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case R.id.id_alarm_push:
                int value = 0;
                // A checked switch sends 1 and an unchecked one sends 0.
                if (activity.pushSwitch.isChecked()) {
                    value = 1;
                }
                NetworkUtils.sendRequest(activity.getBaseContext(), ActivityLiveView_v3.currentDevice2.deviceId, value);
                // The device's pushStatus is set to -1 once the request has been sent, whatever
                // the request returns.
                ActivityLiveView_v3.currentDevice2.pushStatus = -1;
                break;
        }
    }
}

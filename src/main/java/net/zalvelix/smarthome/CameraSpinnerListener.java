/*
 * Handles changes to the camera-channel spinner only while sessionState is 1. The first selection
 * while recording is false only sets recording to true; each later one switches the current camera
 * to the chosen position, passing liveEnabled.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

class CameraSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final ActivitySmartHome_v3 activity;

    CameraSpinnerListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        System.out.println(" spinnerCamIndex.setOnItemSelectedListener, id=" + id);
        if (ActivityMain.sessionState == 1) {
            // Switching is checked before the flag is set, so the call that arms recording does
            // not switch the camera itself.
            if (activity.recording == true) {
                activity.curCamera.switchCamera(position, activity.liveEnabled);
            }
            if (activity.recording == false) {
                activity.recording = true;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}

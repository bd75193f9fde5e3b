/*
 * Reacts to a new camera index in the live-view spinner by switching the current camera, but only
 * while ActivityMain.sessionState is 1.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

class CamSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    final ActivityLiveView liveView;

    CamSpinnerSelectListener(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        System.out.println(" spinnerCamIndex.setOnItemSelectedListener, id=" + id);
        if (ActivityMain.sessionState == 1) {
            // When audioOn is false, the call only sets it to true and sends no switch, so that
            // selection is skipped and later selections do switch.
            if (this.liveView.audioOn) {
                // The spinner position is passed as the camera index, together with the current
                // talkOn flag.
                this.liveView.curCamera.switchCamera(position, this.liveView.talkOn);
            }
            if (!this.liveView.audioOn) {
                this.liveView.audioOn = true;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}

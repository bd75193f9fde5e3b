/*
 * Toggles live audio on the activity's current camera: each click flips soundOn, swaps the
 * button's drawable and calls startAudio or stopAudio.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SmartHomeSoundClickListener implements View.OnClickListener {
    final ActivitySmartHome activity;

    SmartHomeSoundClickListener(ActivitySmartHome activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // With no current camera the click is ignored and soundOn keeps its value, so soundOn
        // changes only together with a start or stop call.
        if (this.activity.currentCamera != null) {
            this.activity.soundOn = (!this.activity.soundOn);
            if (this.activity.soundOn) {
                this.activity.soundButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_selor_sound_on));
                this.activity.currentCamera.startAudio();
            } else {
                this.activity.soundButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_selor_sound_off));
                this.activity.currentCamera.stopAudio();
            }
        }
    }
}

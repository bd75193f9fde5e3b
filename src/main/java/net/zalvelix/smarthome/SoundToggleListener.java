package net.zalvelix.smarthome;

import android.view.View;

/**
 * Toggles audio for the current camera of ActivitySmartHome_v3. With no camera the click is
 * ignored and liveEnabled is unchanged.
 */
class SoundToggleListener implements View.OnClickListener {
    final ActivitySmartHome_v3 activity;

    SoundToggleListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.curCamera != null) {
            activity.liveEnabled = !activity.liveEnabled;
            if (activity.liveEnabled) {
                activity.soundButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_selor_sound_on));
                activity.curCamera.startAudio();
            } else {
                activity.soundButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_selor_sound_off));
                activity.curCamera.stopAudio();
            }
        }
    }
}

/*
 * Toggles listening to the current device's audio on each click. It flips the shared static
 * audioEnabled flag, then starts or stops the device audio and recolors the listen button to
 * match. With no device selected, the click changes nothing.
 */
package net.zalvelix.smarthome;

import android.view.View;

class IntercomMuteToggleListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    IntercomMuteToggleListener(ActivityLiveView_v3 view)
    {
        super();
        liveView = view;
    }

    @Override
    public void onClick(View v) {
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.audioEnabled = !ActivityLiveView_v3.audioEnabled;
            if (ActivityLiveView_v3.audioEnabled) {
                liveView.listenButton.setTextColor(liveView.getResources().getColor(R.color.lv_record_color));
                ActivityLiveView_v3.currentDevice2.startAudio();
            } else {
                liveView.listenButton.setTextColor(liveView.getResources().getColor(R.color.button_ctrl_default_color));
                ActivityLiveView_v3.currentDevice2.stopAudio();
            }
        }
    }
}

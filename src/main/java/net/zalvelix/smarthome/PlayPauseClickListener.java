package net.zalvelix.smarthome;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    PlayPauseClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the branch below acts on the new state.
        liveView.isPaused = !liveView.isPaused;
        if (liveView.isPaused) {
            ActivityLiveView_v3.currentDevice2.playRecord(2);
            liveView.playbackButton.setBackgroundResource(R.drawable.btn_selor_playback_pause);
        } else {
            ActivityLiveView_v3.currentDevice2.playRecord(1);
            liveView.playbackButton.setBackgroundResource(R.drawable.btn_selor_playback_play);
        }
    }
}

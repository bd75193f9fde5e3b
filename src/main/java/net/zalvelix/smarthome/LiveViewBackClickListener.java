package net.zalvelix.smarthome;

import android.view.View;

/**
 * The title bar's back button: stops the live view and closes the screen, like the back key.
 */
class LiveViewBackClickListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    LiveViewBackClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onClick(View v) {
        ActivityLiveView_v3.vibrator.vibrate(150L);
        liveView.stopControls();
    }
}

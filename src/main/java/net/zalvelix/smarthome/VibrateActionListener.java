package net.zalvelix.smarthome;

import android.view.View;

/**
 * Vibrates on every click, then (re)starts talking to the current camera: streams and status
 * requests. Nothing starts without a camera.
 */
class VibrateActionListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    VibrateActionListener(final ActivityLiveView_v3 liveView)
    {
        super();
        this.liveView = liveView;
    }

    @Override
    public void onClick(View v) {
        ActivityLiveView_v3.vibrator.vibrate(150);
        if (ActivityLiveView_v3.currentDevice2 != null) {
            liveView.startCommunication(ActivityLiveView_v3.currentDevice2);
        }
    }
}

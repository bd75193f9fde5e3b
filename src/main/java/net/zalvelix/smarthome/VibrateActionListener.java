package net.zalvelix.smarthome;

import android.view.View;

/**
 * Vibrates on every click, but runs the action only when a camera is present.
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
        if (ActivityLiveView_v3.curCamera != null) {
            liveView.handleActionButton();
        }
    }
}

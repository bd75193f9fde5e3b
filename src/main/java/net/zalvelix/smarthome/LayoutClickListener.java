/*
 * Vibrates for 150 ms on each click. It then calls setLayoutMode(1, 4) when layoutMode is 1 and
 * setLayoutMode(layoutMode, 1) otherwise, switching between four cells and one.
 */
package net.zalvelix.smarthome;

import android.view.View;

/**
 * Switches the video area between one cell and four cells.
 */
class LayoutClickListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    LayoutClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onClick(View v) {
        ActivityLiveView_v3.vibrator.vibrate(150L);
        if (liveView.layoutMode == 1) {
            liveView.setLayoutMode(1, 4);
        } else {
            liveView.setLayoutMode(liveView.layoutMode, 1);
        }
    }
}

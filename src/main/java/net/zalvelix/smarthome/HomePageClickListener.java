package net.zalvelix.smarthome;

import android.view.View;

/**
 * The "back to home" button of the device list pages: returns the pager to the main page.
 */
class HomePageClickListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    HomePageClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onClick(View v) {
        ActivityLiveView_v3.vibrator.vibrate(150L);
        liveView.showMainPager();
    }
}

package net.zalvelix.smarthome;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

/**
 * Turns the screen to landscape (full-screen video) or back to portrait; onConfigurationChanged
 * lays the views out for the new orientation.
 */
class FullscreenClickListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    FullscreenClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onClick(View v) {
        if (liveView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            liveView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            liveView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}

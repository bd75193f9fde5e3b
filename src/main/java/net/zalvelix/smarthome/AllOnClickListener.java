/*
 * Sends scene mode 10 through the live view activity's shared instance when the view is clicked,
 * then logs an info line.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

class AllOnClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    AllOnClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        // Relies on ActivityLiveView_v3.instance being set before any click arrives.
        ActivityLiveView_v3.instance.sendSceneMode(10);
        Log.i("ActivityLiveView_v3", "sceAllOnOnClickListener done");
    }
}

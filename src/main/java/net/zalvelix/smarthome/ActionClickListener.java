/*
 * Makes the screen's activity release its camera each time the bound view is clicked.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ActivitySmartHome_v3 activity;

    ActionClickListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.releaseCamera();
    }
}

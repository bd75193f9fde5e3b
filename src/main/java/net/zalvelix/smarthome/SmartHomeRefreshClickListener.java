/*
 * Handles a click by calling the activity's releaseResources and nothing else; the clicked view is
 * not used.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SmartHomeRefreshClickListener implements View.OnClickListener {
    final ActivitySmartHome activity;

    SmartHomeRefreshClickListener(ActivitySmartHome activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.releaseResources();
    }
}

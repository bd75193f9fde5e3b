/*
 * Forwards each tap to takeSnapshot on the shared ActivityLiveView_v3 instance, which must already
 * be set.
 */
package net.zalvelix.smarthome;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    StopClickListener(LiveControlSecondaryFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onClick(View view) {
        ActivityLiveView_v3.instance.takeSnapshot();
    }
}

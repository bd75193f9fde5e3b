/*
 * Forwards each tap to resetView on the shared ActivityLiveView_v3 instance, which must already be
 * set.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    ResetClickListener2(LiveControlSecondaryFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onClick(View view) {
        ActivityLiveView_v3.instance.resetView();
    }
}

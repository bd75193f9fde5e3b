/*
 * Forwards each tap to queueCommand on the shared ActivityLiveView_v3 instance with the fixed
 * argument 0.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Toggle0ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Toggle0ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.queueCommand(0);
    }
}

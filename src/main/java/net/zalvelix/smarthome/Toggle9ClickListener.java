/*
 * Forwards each tap to queueCommand on the shared ActivityLiveView_v3 instance with the fixed
 * argument 9.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Toggle9ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Toggle9ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.queueCommand(9);
    }
}

/*
 * Forwards each tap to queueCommand on the shared ActivityLiveView_v3 instance with the fixed
 * argument 7.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Toggle7ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Toggle7ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.queueCommand(7);
    }
}

/*
 * Forwards each tap to queueCommand on the shared ActivityLiveView_v3 instance with the fixed
 * argument 11.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Toggle11ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Toggle11ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.queueCommand(11);
    }
}

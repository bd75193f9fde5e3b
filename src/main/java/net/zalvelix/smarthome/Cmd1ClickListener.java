/*
 * Forwards each tap to showDevicesOfType on the shared ActivityLiveView_v3 instance with the fixed
 * argument 1.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Cmd1ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Cmd1ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.showDevicesOfType(1);
    }
}

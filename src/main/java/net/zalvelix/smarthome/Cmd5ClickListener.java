/*
 * Forwards each tap to showDevicesOfType on the shared ActivityLiveView_v3 instance with the fixed
 * argument 5.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Cmd5ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Cmd5ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.showDevicesOfType(5);
    }
}

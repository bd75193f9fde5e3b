/*
 * Forwards each tap to showDevicesOfType on the shared ActivityLiveView_v3 instance with the fixed
 * argument 25.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Cmd25ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Cmd25ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.showDevicesOfType(25);
    }
}

/*
 * Forwards each tap to openListPage on the shared ActivityLiveView_v3 instance with the fixed page
 * number 19.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Cmd19ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Cmd19ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    @Override
    public void onClick(View view) {
        ActivityLiveView_v3.instance.openListPage(19);
    }
}

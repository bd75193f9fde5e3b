/*
 * Forwards each tap to openListPage on the shared ActivityLiveView_v3 instance with the fixed page
 * number 504.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Cmd504ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Cmd504ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    @Override
    public void onClick(View view) {
        ActivityLiveView_v3.instance.openListPage(504);
    }
}

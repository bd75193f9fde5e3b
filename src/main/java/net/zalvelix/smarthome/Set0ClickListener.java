/*
 * Forwards each tap to buildCategoryCommands on the shared ActivityLiveView_v3 instance with the
 * fixed argument 0.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Set0ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Set0ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.buildCategoryCommands(0);
    }
}

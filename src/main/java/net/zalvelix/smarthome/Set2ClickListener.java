/*
 * Forwards each tap to buildCategoryCommands on the shared ActivityLiveView_v3 instance with the
 * fixed argument 2.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Set2ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Set2ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.buildCategoryCommands(2);
    }
}

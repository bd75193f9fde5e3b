/*
 * Forwards each tap to buildCategoryCommands on the shared ActivityLiveView_v3 instance with the
 * fixed argument 3.
 */
package net.zalvelix.smarthome;

import android.view.View;

class Set3ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    Set3ClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.instance.buildCategoryCommands(3);
    }
}

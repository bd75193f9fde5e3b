/*
 * Reads the tapped view's tag, records it in the shared selectedTag and builds that category's
 * commands from it.
 */
package net.zalvelix.smarthome;

import android.view.View;

class TagSelectClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    TagSelectClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer, or the cast throws.
        ActivityLiveView_v3.selectedTag = (Integer) view.getTag();
        ActivityLiveView_v3.instance.buildCategoryCommands(ActivityLiveView_v3.selectedTag);
    }
}

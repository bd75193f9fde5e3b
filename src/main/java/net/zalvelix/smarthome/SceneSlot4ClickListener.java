/*
 * On click, calls sendSceneMode(4) on the static ActivityLiveView_v3.instance, which must already
 * be set; the stored fragment is not read.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SceneSlot4ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    SceneSlot4ClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.sendSceneMode(4);
    }
}

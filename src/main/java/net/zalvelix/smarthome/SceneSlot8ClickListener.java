/*
 * On click, sends scene mode 8 through the static ActivityLiveView_v3.instance, the same value
 * SceneSlot8AltClickListener sends.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SceneSlot8ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    SceneSlot8ClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.sendSceneMode(8);
    }
}

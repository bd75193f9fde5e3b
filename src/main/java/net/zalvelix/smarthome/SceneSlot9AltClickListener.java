/*
 * On click, sends scene mode 9 through the static ActivityLiveView_v3.instance, the same value
 * SceneSlot9ClickListener sends.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SceneSlot9AltClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    SceneSlot9AltClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.sendSceneMode(9);
    }
}

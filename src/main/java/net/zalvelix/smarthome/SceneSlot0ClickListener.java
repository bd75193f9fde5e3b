/*
 * On click, sends scene mode 0 through the static ActivityLiveView_v3.instance, the same value
 * SceneSlot0RepeatClickListener sends.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SceneSlot0ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    SceneSlot0ClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.sendSceneMode(0);
    }
}

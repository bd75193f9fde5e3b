/*
 * On click, sends scene mode 7 through ActivityLiveView_v3.instance, the same value as
 * SceneOutClickListener but without its log line.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SceneSlot7ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    SceneSlot7ClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.sendSceneMode(7);
    }
}

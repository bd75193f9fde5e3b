/*
 * Sends scene mode 7 through the live view activity's shared instance on click and logs an info
 * line; SceneSlot7ClickListener sends the same value.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

class SceneOutClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    SceneOutClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.sendSceneMode(7);
        Log.i("ActivityLiveView_v3", "sceOutOnClickListener done");
    }
}

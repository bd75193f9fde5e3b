/*
 * Click listener that leaves the live view by calling exitLiveView on the ActivityLiveView it
 * holds.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
    final ActivityLiveView liveView;

    ActionClickListener2(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public void onClick(View v) {
        this.liveView.exitLiveView();
    }
}

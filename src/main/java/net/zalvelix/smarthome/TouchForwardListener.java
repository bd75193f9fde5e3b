/*
 * Passes every touch event to speakTouched on the live-view activity.
 */
package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {
    final LiveControlSecondaryFragment fragment;

    TouchForwardListener(LiveControlSecondaryFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ActivityLiveView_v3.instance.speakTouched(event);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}

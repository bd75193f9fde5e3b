/*
 * Touch handler that starts the current camera's alarm on press and stops it on release or cancel,
 * skipping both when there is no current camera.
 */
package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;

class PushToTalkListener implements View.OnTouchListener {
    final ActivitySmartHome_v3 activity;

    PushToTalkListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.curCamera != null) activity.curCamera.startAlarm();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (activity.curCamera != null) activity.curCamera.stopAlarm();
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}

/*
 * Push-to-talk on a view: pressing starts talk on the activity's current camera, and lifting or
 * cancelling the touch stops it. Without a camera nothing happens.
 */
package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;

class SmartHomeTouchListener implements View.OnTouchListener {
    final ActivitySmartHome activity;

    SmartHomeTouchListener(ActivitySmartHome activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.activity.currentCamera != null) {
                this.activity.currentCamera.startTalk();
            }
        } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && (this.activity.currentCamera != null)) {
            this.activity.currentCamera.stopTalk();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}

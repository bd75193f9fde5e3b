/*
 * Holds an alarm on the current camera for as long as the button is pressed, starting on touch
 * down and stopping on release.
 */
package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;

class TalkTouchListener implements View.OnTouchListener {
    final ActivityLiveView liveView;

    TalkTouchListener(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.liveView.curCamera != null) {
                this.liveView.curCamera.startAlarm();
            }
        } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && this.liveView.curCamera != null) {
            this.liveView.curCamera.stopAlarm();
        }
        return false;
    }
}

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
        if (event.getAction() == 0) {
            if (this.liveView.curCamera != null) {
                this.liveView.curCamera.startAlarm();
            }
        } else if ((event.getAction() == 1 || event.getAction() == MotionEvent.ACTION_CANCEL) && this.liveView.curCamera != null) {
            this.liveView.curCamera.stopAlarm();
        }
        return false;
    }
}

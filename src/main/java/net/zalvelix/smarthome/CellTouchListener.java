package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on a video cell to the activity's gesture detector (swipes change cameras).
 */
class CellTouchListener implements View.OnTouchListener {
    final ActivityLiveView_v3 liveView;

    CellTouchListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return liveView.gestureDetector != null && liveView.gestureDetector.onTouchEvent(event);
    }
}

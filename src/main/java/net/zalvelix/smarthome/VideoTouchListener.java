/*
 * Marks the video screen as touched: on finger-up it sets loaded, so the next spinner choice is
 * sent. Returning false lets the view still handle the touch.
 */
package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    final ActivitySettingVideo video;

    VideoTouchListener(ActivitySettingVideo video) {
        this.video = video;
    }

    @Override
    public boolean onTouch(View v, MotionEvent mEvent) {
        if (mEvent.getAction() == MotionEvent.ACTION_UP) {
            this.video.loaded = true;
        }
        return false;
    }
}

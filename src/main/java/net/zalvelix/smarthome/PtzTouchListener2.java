/*
 * Turns presses on the five pan-tilt buttons into control commands for the live view and schedules
 * follow-up work on release. Each press sends one command.
 */
package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;

class PtzTouchListener2 implements View.OnTouchListener {
    final ActivityLiveView liveView;

    PtzTouchListener2(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Center sends 12 and up, down, left and right send 1 to 4, each with a second byte of
            // 1; other view ids send nothing.
            switch (v.getId()) {
                case R.id.lv1_pt_center:
                    this.liveView.sendControl((byte) 12, (byte) 1);
                    break;
                case R.id.lv1_pt_up:
                    this.liveView.sendControl((byte) 1, (byte) 1);
                    break;
                case R.id.lv1_pt_down:
                    this.liveView.sendControl((byte) 2, (byte) 1);
                    break;
                case R.id.lv1_pt_left:
                    this.liveView.sendControl((byte) 3, (byte) 1);
                    break;
                case R.id.lv1_pt_right:
                    this.liveView.sendControl((byte) 4, (byte) 1);
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Every release calls scheduleStart, whichever button was pressed.
            this.liveView.scheduleStart();
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}

/*
 * Turns presses on the pan-tilt buttons into commands for ZonePtzDialog. A press sends a direction
 * code with channel 1. A release schedules the stop frame 500 ms later through sendStopDelayed.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class PtzTouchListener implements View.OnTouchListener {
    final ZonePtzDialog dialog;

    PtzTouchListener(ZonePtzDialog dialogIn) {
        dialog = dialogIn;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each lv1 id shares its case with the matching btn_lv id, so both layouts send the
            // same code: up 1, down 2, left 3, right 4; center 12 has only the lv1 id.
            switch (v.getId()) {
            case R.id.lv1_pt_up:
            case R.id.btn_lv_pt_up:
                dialog.sendPtzCommand((byte) 1, (byte) 1);
                break;
            case R.id.lv1_pt_center:
                dialog.sendPtzCommand((byte) 12, (byte) 1);
                break;
            case R.id.lv1_pt_right:
            case R.id.btn_lv_pt_right:
                dialog.sendPtzCommand((byte) 4, (byte) 1);
                Log.d("Tobin", "lv1_pt_right touch");
                break;
            case R.id.lv1_pt_down:
            case R.id.btn_lv_pt_down:
                dialog.sendPtzCommand((byte) 2, (byte) 1);
                break;
            case R.id.lv1_pt_left:
            case R.id.btn_lv_pt_left:
                dialog.sendPtzCommand((byte) 3, (byte) 1);
                break;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The release schedules a stop for any view, including ids not listed above.
            dialog.sendStopDelayed();
        }

        // Returning false lets the button run its own touch handling as well, such as its pressed
        // state.
        return false;
    }
}

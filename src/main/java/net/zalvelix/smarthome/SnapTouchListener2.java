/*
 * Turns touches on the camera direction buttons into control commands. A press sends the command
 * for that button, and any release schedules the stop.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

//SnapShot adjust panel listener
class SnapTouchListener2 implements View.OnTouchListener {

	final SnapAdjustDialog owner;

	SnapTouchListener2(SnapAdjustDialog sd) {
		owner = sd;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Up maps to command 1, down to 2, left to 3, right to 4 and center to 12, each with
			// value 1.
			switch (v.getId()) {
			case R.id.btn_lv_pt_up:
			case R.id.lv1_pt_up:
				owner.sendPtzCommand((byte) (1), (byte) 1);
				break;
			case R.id.btn_lv_pt_left:
			case R.id.lv1_pt_left:
				owner.sendPtzCommand((byte) (3), (byte) 1);
				break;
			case R.id.btn_lv_pt_down:
			case R.id.lv1_pt_down:
				owner.sendPtzCommand((byte) (2), (byte) 1);
				break;
			case R.id.btn_lv_pt_right:
			case R.id.lv1_pt_right:
				owner.sendPtzCommand((byte) (4), (byte) 1);
				Log.d("Robin", "lv1_pt_right touch");
				break;
			case R.id.lv1_pt_center:
				owner.sendPtzCommand((byte) (12), (byte) 1);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.scheduleStop();
		}
		// Returning false leaves the event to the button's own handling.
		return false;
	}
}

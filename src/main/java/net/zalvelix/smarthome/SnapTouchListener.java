/*
 * Turns touches on the snap dialog's direction buttons into camera moves: on touch down each known
 * id sends its direction code through sendPtzCommand, and on touch up any view schedules the
 * delayed stop. Returning false leaves the event unconsumed, so the button still gets its normal
 * press handling.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class SnapTouchListener implements View.OnTouchListener {

	final SnapAlarmDialog owner;

	SnapTouchListener(SnapAlarmDialog snapalarmdialog) {
		super();
		owner = snapalarmdialog;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			// Two sets of ids map to the same codes, right 4, left 3, down 2, up 1, and only the
			// lv1 centre id sends 12; other actions such as move or cancel are ignored.
			case R.id.lv1_pt_right:
				owner.sendPtzCommand((byte) 4, (byte) 1);
				Log.d("Mira", "lv1_pt_right touch");
				break;
			case R.id.lv1_pt_left:
				owner.sendPtzCommand((byte) 3, (byte) 1);
				break;
			case R.id.lv1_pt_down:
				owner.sendPtzCommand((byte) 2, (byte) 1);
				break;
			case R.id.lv1_pt_up:
				owner.sendPtzCommand((byte) 1, (byte) 1);
				break;
			case R.id.lv1_pt_center:
				owner.sendPtzCommand((byte) 12, (byte) 1);
				break;
			case R.id.btn_lv_pt_right:
				owner.sendPtzCommand((byte) 4, (byte) 1);
				Log.d("Mira", "lv1_pt_right touch");
				break;
			case R.id.btn_lv_pt_left:
				owner.sendPtzCommand((byte) 3, (byte) 1);
				break;
			case R.id.btn_lv_pt_down:
				owner.sendPtzCommand((byte) 2, (byte) 1);
				break;
			case R.id.btn_lv_pt_up:
				owner.sendPtzCommand((byte) 1, (byte) 1);
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.scheduleStopCommand();
		}

		return false;
	}

}

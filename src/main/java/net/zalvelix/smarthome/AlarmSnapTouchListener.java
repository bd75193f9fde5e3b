/*
 * Turns presses on the pan controls into PTZ commands for the AlarmSnapDialog's device. A press
 * sends a direction code chosen by the view id, and a release asks the dialog to send the stop
 * command half a second later.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 *
 * Listener of Preview for adjustment
 *
 */
class AlarmSnapTouchListener implements View.OnTouchListener
{

	final AlarmSnapDialog dialog;
	
	AlarmSnapTouchListener(AlarmSnapDialog snapDialog)
	{
		dialog = snapDialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// ACTION_DOWN starts a move. ACTION_UP queues a stop 500 ms later.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Codes per control: up 1, down 2, left 3, right 4, center 12, each with value 1. The
			// lv1_ and btn_lv_ ids for the same direction send the same code.
			switch (view.getId()) {
            case R.id.lv1_pt_down:
                dialog.sendPtzCommand((byte)2, (byte) 1);
                break;
            case R.id.lv1_pt_up:
                dialog.sendPtzCommand((byte)1, (byte) 1);
                break;
            case R.id.lv1_pt_center:
                dialog.sendPtzCommand((byte)12, (byte)1);
                break;
            case R.id.lv1_pt_left:
                dialog.sendPtzCommand((byte) 3, (byte)1);
                break;
            case R.id.lv1_pt_right:
                dialog.sendPtzCommand((byte)4, (byte)1);
                Log.d("Morgan", "lv1_pt_right touch");
                break;
            case R.id.btn_lv_pt_up:
            	dialog.sendPtzCommand((byte)1, (byte) 1);
                break;
            case R.id.btn_lv_pt_left:
                dialog.sendPtzCommand((byte) 3, (byte)1);
                break;
            case R.id.btn_lv_pt_right:
                dialog.sendPtzCommand((byte)4, (byte)1);
                Log.d("Morgan", "lv1_pt_right touch");
                break;
            case R.id.btn_lv_pt_down:
            	dialog.sendPtzCommand((byte)2, (byte) 1);
                break;
            }
		} else if (event.getAction() == MotionEvent.ACTION_UP ) {
			dialog.sendStopDelayed();
		}
		// Returning false leaves the event unconsumed, so the button still shows its pressed state
		// and gets its normal click handling.
		return false;
	}
	
}

/*
 * Counts down before arming. Each tick rewrites the parent dialog's message with the camera name
 * and the whole seconds left. On finish it sets the activity's defense state to 1 and puts the
 * armed drawable on spareButton3. It then sends command 8531 with an 8-byte payload and dismisses
 * the dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.Arrays;

class ArmCountDownTimer extends CountDownTimer {
	final ActivitySmartHome activity;
	final AlertDialog parentDlg;

	ArmCountDownTimer(ActivitySmartHome holder, long millisInFuture, long millisInterval,
			AlertDialog alertDlg) {
		super(millisInFuture, millisInterval);
		this.activity = holder;
		this.parentDlg = alertDlg;
	}

	public void onFinish() {
		Log.v("CountDownTimer", "onFinish");
		byte[] data = new byte[8];
		Arrays.fill(data, (byte) 0);
		activity.defenseState = 1;
		// Only the low byte of the state goes into the payload; the other seven bytes stay zero.
		data[0] = (byte) (activity.defenseState & 0xFF);
		if (activity.defenseState >= 1) {
			activity.spareButton3
					.setBackgroundDrawable(this.activity.getResources()
							.getDrawable(R.drawable.btn_lv_defense));
		} else {
			activity.spareButton3
					.setBackgroundDrawable(this.activity.getResources()
							.getDrawable(R.drawable.btn_lv_defense_off));
		}
		int length = data.length;
		activity.ioCamera.sendIoCtrl(8531, data, length);
		this.parentDlg.dismiss();
	}

	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 2900 ms left shows as 2 seconds.
		this.parentDlg.setMessage(" [ " + activity.ioCamera.name + " ] 將在 "
				+ millisUntilFinished / 1000L + " 秒後佈防!");
	}
}

/*
 * Drives the allow-join dialog. Each tick rewrites the message with the whole seconds left;
 * finishing cancels the activity's countdown and dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.os.CountDownTimer;

class JoinCountDownTimer extends CountDownTimer {
	final MainButtonClickListener parent;

	JoinCountDownTimer(MainButtonClickListener parent2,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.parent = parent2;
	}

	@Override
	public void onFinish() {
		this.parent.activity.countDownTimer.cancel();
		this.parent.activity.dialog.dismiss();
	}

	public void onTick(long millisUntilFinished) {
		this.parent.activity.dialog
				.setMessage("The Zigbee network allow join now. ("
						+ (millisUntilFinished / 1000L) + " sec)");
	}
}

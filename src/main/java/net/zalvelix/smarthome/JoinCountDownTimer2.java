/*
 * Counts down the Zigbee allow-join window that MenuClickListener opens, rewriting the shared
 * dialog's message on each tick and dismissing the dialog at the end.
 */
package net.zalvelix.smarthome;

import android.os.CountDownTimer;

class JoinCountDownTimer2 extends CountDownTimer {
	final MenuClickListener menu;

	JoinCountDownTimer2(MenuClickListener menu, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.menu = menu;
	}

	@Override
	public void onFinish() {
		menu.activity.countDownTimer.cancel();
		menu.activity.dialog.dismiss();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division rounds down, so 59,400 ms left shows 59 sec.
		menu.activity.dialog.setMessage("The Zigbee network allow join now. (" + millisUntilFinished / 1000 + " sec)");
	}
}

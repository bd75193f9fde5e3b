/*
 * Retries the connection while a reconnect dialog is shown. Each tick calls connect(5) and
 * refreshes the message. The timer stops and the dialog closes once the camera status reaches 2110
 * or the camera is null; finishing only dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.Arrays;

class ReconnectCountDownTimer extends CountDownTimer {
	final SmartHomeHandler handler;
	final AlertDialog dialog;

	ReconnectCountDownTimer(SmartHomeHandler mainHandler,
			long millisInFuture, long countDownInterval, AlertDialog reconnectDialog) {
		super(millisInFuture, countDownInterval);
		handler = mainHandler;
		dialog = reconnectDialog;
	}

	@Override
	public void onFinish() {
		Log.v("CountDownTimer", "onFinish");
		byte[] data = new byte[8];
		Arrays.fill(data, (byte) 0);
		this.dialog.dismiss();
	}

	public void onTick(long millisUntilFinished) {
		// A null camera cannot reconnect, so the countdown ends at once.
		if (this.handler.activity.ioCamera == null) {
			this.handler.activity.countdownTimer.cancel();
			this.dialog.dismiss();
		} else {
			handler.activity.ioCamera.connect(5);
			int bitRate = this.handler.activity.ioCamera.status;
			P2PDevice device = this.handler.activity.ioCamera;
			// SmartHomeHandler shows 2110 as connected; any status at or above it ends the
			// retries.
			if (bitRate >= 2110) {
				this.dialog.dismiss();
				this.handler.activity.countdownTimer.cancel();
			}
			this.dialog.setMessage(" [ "
					+ this.handler.activity.ioCamera.name + " ] reconnecting!");
		}
	}
}

/*
 * Dialog button handler that ends the QR-code alarm creation screen by calling finish on it when
 * pressed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class QrcodeFinishListener implements DialogInterface.OnClickListener {
	QrcodeFinishListener(CreateAlarmQrcode activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface di, int arg1) {
		activity.finish();
	}

	final  CreateAlarmQrcode activity;
}

/*
 * Click handler that dismisses the activity's dialog, resets scanResult to empty and launches
 * zBarActivity to scan a code.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import zbar.android.zBarActivity;

class QrcodeScanClickListener implements View.OnClickListener {
	QrcodeScanClickListener(CreateAlarmQrcode activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.scanResult = "";
		Intent intent = new Intent(activity, zBarActivity.class);
		// Uses request code 0, so the activity's result callback must expect that code.
		activity.startActivityForResult(intent, 0);
	}

	final  CreateAlarmQrcode activity;
}

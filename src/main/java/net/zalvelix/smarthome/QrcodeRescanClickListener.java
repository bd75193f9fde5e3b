/*
 * Click handler that closes the activity's open dialog, clears the previous scan result and starts
 * zBarActivity for a new scan.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import zbar.android.zBarActivity;

class QrcodeRescanClickListener implements View.OnClickListener {
	QrcodeRescanClickListener(CreateAlarmQrcode activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.scanResult = "";
		Intent intent = new Intent(activity, zBarActivity.class);
		// The result comes back to the activity's onActivityResult with request code 0.
		activity.startActivityForResult(intent, 0);
	}

	final  CreateAlarmQrcode activity;
}

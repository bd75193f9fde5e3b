/*
 * Handles two main-screen buttons. SIP launches another installed app's launcher activity.
 * Allow-join sends command 8466 with a one-byte payload, shows a dialog and starts a 60-second
 * countdown that refreshes the dialog each second.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

class MainButtonClickListener implements View.OnClickListener {
	final ActivitySmartHome activity;

	MainButtonClickListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSIP:
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.setClass(this.activity.getApplicationContext(), ActivitySmartHome.class);
			// getLaunchIntentForPackage returns null when the package is absent, which the check
			// below handles.
			intent = this.activity.getPackageManager().getLaunchIntentForPackage("com.dnake");
			// the SIP app may not be installed
			if (intent == null) {
				break;
			}
			intent.addCategory("android.intent.category.LAUNCHER");
			activity.startActivityForResult(intent, 0);
			break;
		case R.id.btnAllowJoin:
			ByteArrayBuffer buffer = new ByteArrayBuffer(1);
			// The payload byte 60 matches the 60 shown in the dialog text and the 60000 ms timer
			// below.
			buffer.append(new byte[] { (byte) 60 }, 0, 1);
			activity.ioCamera
					.sendIoCtrl(8466, buffer.toByteArray(),
							buffer.toByteArray().length);
			// The dialog and timer are stored on the activity so JoinCancelListener and
			// JoinCountDownTimer can reach them through this listener.
			activity.dialog = new AlertDialog.Builder(activity).create();
			activity.dialog.setTitle("Zigbee Allow Join");
			activity.dialog
					.setMessage("The Zigbee network allow join now. (in 60 sec)");
			activity.dialog.setButton(DialogInterface.BUTTON_POSITIVE,
					"Cancel", new JoinCancelListener(this));
			activity.dialog.show();
			// The timer is assigned before start because its own callbacks cancel
			// activity.countDownTimer; 1000 ms ticks give one message update per second.
			this.activity.countDownTimer = new JoinCountDownTimer(this, 60000L, 1000L);
			activity.countDownTimer.start();
			break;
		default:
			break;
		}
	}
}

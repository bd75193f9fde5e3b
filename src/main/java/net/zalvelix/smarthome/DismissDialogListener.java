/*
 * Dialog button handler that closes the dialog whose button was clicked and does nothing else.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ActivitySmartHome activity;

	DismissDialogListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

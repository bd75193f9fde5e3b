/*
 * Dialog button handler whose click body is empty, so the button adds nothing beyond the dialog's
 * own handling.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final ActivitySmartHome activity;

	NoOpDialogListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	public void onClick(DialogInterface dialog, int id) {
	}
}

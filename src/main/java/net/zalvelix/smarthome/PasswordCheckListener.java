/*
 * Checks the typed password against the camera's securityPassword. A match closes the dialog and
 * opens the delay picker; a mismatch shows a toast.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

class PasswordCheckListener implements DialogInterface.OnClickListener {
	final ActivitySmartHome activity;
	final EditText passwordField;

	PasswordCheckListener(ActivitySmartHome holder,
			EditText editText) {
		this.activity = holder;
		this.passwordField = editText;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		// The match ignores case, so "abc" equals "ABC".
		if (this.passwordField.getText().toString()
				.equalsIgnoreCase(activity.ioCamera.securityPassword)) {
			dialog.dismiss();
			activity.showDelayPicker();
		} else {
			ToastHelper.show(activity, "Wrong Password!");
		}
	}
}

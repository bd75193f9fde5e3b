/*
 * OK on the password-length dialog only closes it, so the user can correct the password and save
 * again.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CreateSwManualPassErrorDialogListener implements android.content.DialogInterface.OnClickListener {
	final CreateSwManualClickListener parent;

	CreateSwManualPassErrorDialogListener(
			CreateSwManualClickListener createswmanualclicklistener) {
		super();
		parent = createswmanualclicklistener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}

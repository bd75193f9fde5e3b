/*
 * Handles OK on the empty-name dialog; the body is empty, so the dialog just closes and the form
 * stays open for a name.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CreateSwManualNameEmptyDialogListener implements android.content.DialogInterface.OnClickListener {
	final CreateSwManualClickListener parent;

	CreateSwManualNameEmptyDialogListener(
			CreateSwManualClickListener createswmanualclicklistener) {
		super();
		parent = createswmanualclicklistener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}

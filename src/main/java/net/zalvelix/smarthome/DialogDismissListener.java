/*
 * Closes the switch rename dialog on its cancel button, so the switch keeps its old name and
 * nothing is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Cancel button of the switch rename dialog.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final SwitchListAdapter adapter;

	DialogDismissListener(SwitchListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

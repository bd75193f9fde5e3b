/*
 * Does nothing when the DVD preset dialog's cancel button is pressed; AlertDialog dismisses
 * itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DvdPresetCancelListener implements DialogInterface.OnClickListener {
	final DvdNameLongClickListener parent;

	DvdPresetCancelListener(DvdNameLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

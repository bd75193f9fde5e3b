/*
 * Cancel listener for the DVD training dialog; its click handler is empty, so the dialog just
 * closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DvdTrainCancelListener implements DialogInterface.OnClickListener {
	final DvdNameLongClickListener parent;

	DvdTrainCancelListener(DvdNameLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

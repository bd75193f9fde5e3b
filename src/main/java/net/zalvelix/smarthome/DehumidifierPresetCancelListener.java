/*
 * Cancel listener for the dehumidifier preset dialog; it does nothing, and AlertDialog dismisses
 * itself after the click.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DehumidifierPresetCancelListener implements DialogInterface.OnClickListener {
	final DehumidifierNameLongClickListener parent;

	DehumidifierPresetCancelListener(DehumidifierNameLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

/*
 * Cancel listener for the preset dialog; the empty handler leaves AlertDialog to dismiss itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PresetCancelListener implements DialogInterface.OnClickListener {
	final PresetButtonLongClickListener parent;

	PresetCancelListener(PresetButtonLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

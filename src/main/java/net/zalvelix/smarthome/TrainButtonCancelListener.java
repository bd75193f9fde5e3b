/*
 * Cancel listener for the button-training dialog; it does nothing, letting AlertDialog dismiss
 * itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainButtonCancelListener implements DialogInterface.OnClickListener {
	final PresetButtonLongClickListener parent;

	TrainButtonCancelListener(PresetButtonLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

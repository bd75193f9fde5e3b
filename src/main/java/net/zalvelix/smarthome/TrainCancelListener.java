/*
 * Cancel button handler for the save-confirmation dialog; it does nothing, so the dialog just
 * closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainCancelListener implements DialogInterface.OnClickListener {
	TrainCancelListener(TrainClickListener trainListener) {
		this.trainListener = trainListener;
	}

	public void onClick(DialogInterface dialog, int arg1) {

	}

	final  TrainClickListener trainListener;
}

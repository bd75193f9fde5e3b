/*
 * Button handler for the duplicate-address dialog; it does nothing, so pressing it just closes the
 * dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDuplicateListener implements DialogInterface.OnClickListener {
	TrainDuplicateListener(TrainClickListener trainListener) {
		this.trainListener = trainListener;
	}

	public void onClick(DialogInterface dialog, int arg1) {
	}

	final  TrainClickListener trainListener;
}

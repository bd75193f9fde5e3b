/*
 * Button handler for the "needs training" dialog; it takes no action, so the dialog simply closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainNeedDialogListener implements DialogInterface.OnClickListener {
	TrainNeedDialogListener(TrainClickListener trainListener) {
		this.trainListener = trainListener;
	}

	public void onClick(DialogInterface dialog, int arg1) {

	}

	final  TrainClickListener trainListener;
}

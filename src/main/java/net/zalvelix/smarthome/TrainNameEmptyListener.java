/*
 * Button handler for the empty-name dialog; it does nothing, so the user can enter a name.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainNameEmptyListener implements DialogInterface.OnClickListener {
	TrainNameEmptyListener(TrainClickListener trainListener) {
		this.trainListener = trainListener;
	}

	public void onClick(DialogInterface dialog, int arg1) {

	}

	final  TrainClickListener trainListener;
}

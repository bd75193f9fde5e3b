/*
 * Dialog button handler that finishes the activity held by the given TrainHandler after the save
 * result is shown.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainHandlerFinishListener implements DialogInterface.OnClickListener {
	TrainHandlerFinishListener(TrainHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int arg1) {
		handler.activity.finish();
	}

	final  TrainHandler handler;
}

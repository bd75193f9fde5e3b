/*
 * OK-button handler for the training-succeeded dialog from TrainProjectHandler; it takes no
 * action, so the dialog just closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class HandlerOkListener implements android.content.DialogInterface.OnClickListener {
    final TrainProjectHandler handler;

    HandlerOkListener(TrainProjectHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
	}
	
}

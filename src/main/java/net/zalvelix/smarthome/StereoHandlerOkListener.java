/*
 * OK-button handler for the training-succeeded dialog from StereoTrainHandler; it takes no action,
 * so the dialog simply closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoHandlerOkListener implements android.content.DialogInterface.OnClickListener {
    final StereoTrainHandler handler;

    StereoHandlerOkListener(StereoTrainHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
	}
	
}

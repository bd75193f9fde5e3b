/*
 * OK-button handler for the training-failed dialog from StereoTrainHandler; it takes no action, so
 * the dialog simply closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoHandlerFailListener implements android.content.DialogInterface.OnClickListener {
    final StereoTrainHandler handler;

    StereoHandlerFailListener(StereoTrainHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
	}

}

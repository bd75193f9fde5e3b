/*
 * Cancel button of the not-yet-trained key dialog; it does nothing, so the dialog closes and no
 * key code is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainOkCancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final TrainProjectButtonListener parentListener;

    TrainOkCancelDialogListener(TrainProjectButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
	}

}

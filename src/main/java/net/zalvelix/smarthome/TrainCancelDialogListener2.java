/*
 * Cancel button of the already-trained dialog; it does nothing, so the click only closes the
 * dialog and leaves savedIndex as set.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainCancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
    final TrainProjectButtonListener parentListener;

    TrainCancelDialogListener2(TrainProjectButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
	}

}

/*
 * Cancel button of the train prompt for an untrained mode; its click does nothing and no command
 * is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainCancelDialogListener implements DialogInterface.OnClickListener {
    final TrainButtonClickListener buttonListener;

    TrainCancelDialogListener(TrainButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Cancel button of the trained-button dialog; its click does nothing, so the dialog just closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainCancelClickListener implements DialogInterface.OnClickListener {
    final TrainButtonClickListener buttonListener;

    TrainCancelClickListener(TrainButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

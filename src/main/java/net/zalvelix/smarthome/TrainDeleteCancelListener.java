/*
 * Cancel button of the remote delete prompt; its click does nothing, so the device is kept.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDeleteCancelListener implements DialogInterface.OnClickListener {
    final TrainActionClickListener actionListener;

    TrainDeleteCancelListener(TrainActionClickListener listener) {
        this.actionListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

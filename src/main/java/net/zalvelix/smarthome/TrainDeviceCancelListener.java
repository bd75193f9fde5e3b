/*
 * Handles the Cancel button of the training prompt; the click does nothing, so no training command
 * is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDeviceCancelListener implements DialogInterface.OnClickListener {
    final CreateECOTrainClickListener parent;

    TrainDeviceCancelListener(CreateECOTrainClickListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

/*
 * OK button of the training-succeeded alert; its click does nothing beyond closing it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainSuccessOkClickListener implements DialogInterface.OnClickListener {
    final TrainMessageHandler handler;

    TrainSuccessOkClickListener(TrainMessageHandler messageHandler) {
        this.handler = messageHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * OK button of the training-failed alert; its click does nothing beyond closing it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainFailOkClickListener implements DialogInterface.OnClickListener {
    final TrainMessageHandler handler;

    TrainFailOkClickListener(TrainMessageHandler messageHandler) {
        this.handler = messageHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

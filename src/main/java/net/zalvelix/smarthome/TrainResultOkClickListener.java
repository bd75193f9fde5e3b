/*
 * OK button listener for the training-succeeded dialog; it does nothing beyond the dialog closing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainResultOkClickListener implements DialogInterface.OnClickListener {
    final TrainMessageHandler2 owner;

    TrainResultOkClickListener(TrainMessageHandler2 tmh) {
        owner = tmh;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

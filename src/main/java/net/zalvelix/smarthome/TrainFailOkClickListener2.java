/*
 * OK button listener for the training-failed dialog; it has no action beyond the dialog closing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainFailOkClickListener2 implements DialogInterface.OnClickListener {
    final TrainMessageHandler2 owner;

    TrainFailOkClickListener2(TrainMessageHandler2 tmh) {
        owner = tmh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

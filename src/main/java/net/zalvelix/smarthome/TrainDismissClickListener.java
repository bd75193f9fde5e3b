/*
 * Cancel button listener for the start-training dialog; it does nothing beyond the dialog's own
 * dismissal.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDismissClickListener implements DialogInterface.OnClickListener {
    final TrainButtonClickListener2 owner;

    TrainDismissClickListener(TrainButtonClickListener2 tbc) {
        owner = tbc;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}

/*
 * Dialog click handler tied to TrainAddClickListener whose onClick is empty, so pressing its
 * button only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
    final TrainAddClickListener owner;

    NoopDialogListener(TrainAddClickListener trainAddClickListener) {
        owner = trainAddClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

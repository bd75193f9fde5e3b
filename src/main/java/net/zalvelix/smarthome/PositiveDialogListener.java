/*
 * Dialog click handler tied to TrainAddClickListener. Pressing its button calls sendRemoteCommand
 * on that listener's activity, whichever button it is attached to.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PositiveDialogListener implements DialogInterface.OnClickListener {
    final TrainAddClickListener owner;

    PositiveDialogListener(TrainAddClickListener trainAddClickListener) {
        owner = trainAddClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.sendRemoteCommand();
    }
}

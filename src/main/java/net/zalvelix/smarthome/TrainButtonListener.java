/*
 * Train choice for a button with no trained record. It sends a mode command for pendingIndex, the
 * code ModeClickListener set before showing the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainButtonListener implements DialogInterface.OnClickListener {
    final ModeClickListener trainButtonListener;
    TrainButtonListener(ModeClickListener eventListener) {
        this.trainButtonListener = eventListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        trainButtonListener.trainActivity.sendModeCommand(trainButtonListener.trainActivity.pendingIndex);
    }
}

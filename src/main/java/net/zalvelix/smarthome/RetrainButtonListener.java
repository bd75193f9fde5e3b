/*
 * Retrain choice for an already trained button. It sends the same mode command as a first
 * training, for the code in pendingIndex.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RetrainButtonListener implements DialogInterface.OnClickListener {
    final ModeClickListener trainButtonListener;
    RetrainButtonListener(ModeClickListener eventListener) {
        this.trainButtonListener = eventListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        trainButtonListener.trainActivity.sendModeCommand(trainButtonListener.trainActivity.pendingIndex);
    }
}

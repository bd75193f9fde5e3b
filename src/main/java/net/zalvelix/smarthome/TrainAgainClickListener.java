/*
 * Retrains an already learned key by calling sendKeyCode with the key index
 * TrainButtonClickListener2 saved in savedIndex.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainAgainClickListener implements DialogInterface.OnClickListener {
    final TrainButtonClickListener2 owner;

    TrainAgainClickListener(TrainButtonClickListener2 tbc) {
        owner = tbc;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.trainView.sendKeyCode(owner.trainView.savedIndex);
    }
}

/*
 * Starts training a key that is not yet learned by calling sendKeyCode with the key index held in
 * savedIndex.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainStartClickListener implements DialogInterface.OnClickListener {
    final TrainButtonClickListener2 owner;

    TrainStartClickListener(TrainButtonClickListener2 tbc) {
        owner = tbc;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.trainView.sendKeyCode(owner.trainView.savedIndex);
    }

}

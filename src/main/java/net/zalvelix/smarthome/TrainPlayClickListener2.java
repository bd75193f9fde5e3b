/*
 * Plays a learned key by calling sendRawCommand with the key index TrainButtonClickListener2
 * stored in savedIndex.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainPlayClickListener2 implements DialogInterface.OnClickListener {
    final TrainButtonClickListener2 owner;

    TrainPlayClickListener2(TrainButtonClickListener2 tbc) {
        owner = tbc;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.trainView.sendRawCommand(owner.trainView.savedIndex);
    }
}

/*
 * Cancel button listener for the learned-key dialog; it does nothing, and the AlertDialog closes
 * itself after the press.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainCancelClickListener2 implements DialogInterface.OnClickListener {
    final TrainButtonClickListener2 owner;

    TrainCancelClickListener2(TrainButtonClickListener2 trainButtonClickListener) {
        owner = trainButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

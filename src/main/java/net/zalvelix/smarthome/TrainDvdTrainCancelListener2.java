/*
 * Handles cancel on the trained-button dialog; onClick is empty, so neither play nor retrain is
 * sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdTrainCancelListener2 implements DialogInterface.OnClickListener {
    final TrainDvdButtonListener buttonListener;
    TrainDvdTrainCancelListener2(TrainDvdButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

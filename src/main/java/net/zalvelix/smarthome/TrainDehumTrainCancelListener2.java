/*
 * Handles cancel on the trained-button dialog; onClick is empty, so neither play nor retrain is
 * sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumTrainCancelListener2 implements DialogInterface.OnClickListener {
    final TrainDehumButtonListener buttonListener;
    TrainDehumTrainCancelListener2(TrainDehumButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Handles the retrain button: it calls sendCommand with the stored pendingCommand, the same call
 * TrainDehumStartListener makes for an untrained button.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumRetrainListener2 implements DialogInterface.OnClickListener {
    final TrainDehumButtonListener buttonListener;
    TrainDehumRetrainListener2(TrainDehumButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        buttonListener.activity.sendCommand(buttonListener.activity.pendingCommand);
    }
}

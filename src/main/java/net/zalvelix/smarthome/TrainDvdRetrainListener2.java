/*
 * Handles the retrain button: it calls sendCommand with the stored pendingCommand, the same call
 * TrainDvdStartListener makes for an untrained button.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdRetrainListener2 implements DialogInterface.OnClickListener {
    final TrainDvdButtonListener buttonListener;
    TrainDvdRetrainListener2(TrainDvdButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        buttonListener.activity.sendCommand(buttonListener.activity.pendingCommand);
    }
}

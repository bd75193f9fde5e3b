/*
 * Handles the retrain button: it calls sendCommand with the activity's stored pendingCommand, so
 * the command chosen by the tapped button is the one resent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDroidSweepRetrainListener implements DialogInterface.OnClickListener {
    final TrainDroidSweepButtonListener buttonListener;
    TrainDroidSweepRetrainListener(TrainDroidSweepButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        buttonListener.activity.sendCommand(buttonListener.activity.pendingCommand);
    }
}

/*
 * Handles the play button of the trained-button dialog: it calls sendParameter with the command
 * code that TrainDroidSweepButtonListener stored when it opened the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDroidSweepPlayListener implements DialogInterface.OnClickListener {
    final TrainDroidSweepButtonListener buttonListener;
    TrainDroidSweepPlayListener(TrainDroidSweepButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        buttonListener.activity.sendParameter(buttonListener.activity.pendingCommand);
    }
}

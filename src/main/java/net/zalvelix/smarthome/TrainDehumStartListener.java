/*
 * Handles OK on the start-training dialog: it passes the activity's pendingCommand, set by the
 * button listener before the dialog opened, to sendCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumStartListener implements DialogInterface.OnClickListener {
    final TrainDehumButtonListener buttonListener;
    TrainDehumStartListener(TrainDehumButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        buttonListener.activity.sendCommand(buttonListener.activity.pendingCommand);
    }
}

/*
 * Handles the play button of the trained-button dialog: it calls sendParameter with the command
 * code that TrainDehumButtonListener stored when it opened the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumPlayListener2 implements DialogInterface.OnClickListener {
    final TrainDehumButtonListener buttonListener;
    TrainDehumPlayListener2(TrainDehumButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        buttonListener.activity.sendParameter(buttonListener.activity.pendingCommand);
    }
}

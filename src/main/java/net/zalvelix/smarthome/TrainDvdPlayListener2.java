/*
 * Handles the play button of the trained-button dialog: it calls sendParameter with the command
 * code that TrainDvdButtonListener stored when it opened the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdPlayListener2 implements DialogInterface.OnClickListener {
    final TrainDvdButtonListener buttonListener;
    TrainDvdPlayListener2(TrainDvdButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        buttonListener.activity.sendParameter(buttonListener.activity.pendingCommand);
    }
}

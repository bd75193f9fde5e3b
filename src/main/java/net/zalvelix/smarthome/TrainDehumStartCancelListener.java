/*
 * Handles cancel on the start-training dialog; it does nothing, so no command is sent and the
 * dialog closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumStartCancelListener implements DialogInterface.OnClickListener {
    final TrainDehumButtonListener buttonListener;
    TrainDehumStartCancelListener(TrainDehumButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Handles cancel on the start-training dialog; it does nothing, so no command goes out.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdStartCancelListener implements DialogInterface.OnClickListener {
    final TrainDvdButtonListener buttonListener;
    TrainDvdStartCancelListener(TrainDvdButtonListener bl){
        buttonListener = bl;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Cancel handler for the play-or-retrain dialog. Nothing is sent, and the dialog simply closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainedCancelListener implements DialogInterface.OnClickListener {
    final ModeClickListener trainButtonListener;
    TrainedCancelListener(ModeClickListener eventListener) {
        this.trainButtonListener = eventListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

/*
 * On Play in the trained-button dialog, sends the temporary command for the mode held in
 * selectedMode.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainPlayClickListener implements DialogInterface.OnClickListener {
    final TrainButtonClickListener buttonListener;

    TrainPlayClickListener(TrainButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.buttonListener.editActivity.sendTempCommand(this.buttonListener.editActivity.selectedMode);
    }
}

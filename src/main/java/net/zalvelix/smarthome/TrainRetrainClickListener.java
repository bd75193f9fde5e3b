/*
 * On Retrain in the trained-button dialog, sends the mode command again for the mode held in
 * selectedMode.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainRetrainClickListener implements DialogInterface.OnClickListener {
    final TrainButtonClickListener buttonListener;

    TrainRetrainClickListener(TrainButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.buttonListener.editActivity.sendModeCommand(this.buttonListener.editActivity.selectedMode);
    }
}

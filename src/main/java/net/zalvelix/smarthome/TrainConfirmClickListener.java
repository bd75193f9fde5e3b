/*
 * On OK in the train prompt, sends the mode command for the mode that TrainButtonClickListener
 * stored in selectedMode.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainConfirmClickListener implements DialogInterface.OnClickListener {
    final TrainButtonClickListener buttonListener;

    TrainConfirmClickListener(TrainButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.buttonListener.editActivity.sendModeCommand(this.buttonListener.editActivity.selectedMode);
    }
}

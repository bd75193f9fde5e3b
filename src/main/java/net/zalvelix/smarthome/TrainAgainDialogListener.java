/*
 * Again button of the already-trained dialog: calls sendKeyCode with savedIndex, the key that
 * TrainProjectButtonListener stored when it opened the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainAgainDialogListener implements android.content.DialogInterface.OnClickListener {
    final TrainProjectButtonListener parentListener;

    TrainAgainDialogListener(TrainProjectButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        parentListener.project.sendKeyCode(parentListener.project.savedIndex);
	}
}

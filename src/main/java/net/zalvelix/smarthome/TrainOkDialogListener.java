/*
 * OK button of the not-yet-trained key dialog: calls sendKeyCode with the savedIndex stored by
 * TrainProjectButtonListener, the same call the again button makes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainOkDialogListener implements android.content.DialogInterface.OnClickListener {
    final TrainProjectButtonListener parentListener;

    TrainOkDialogListener(TrainProjectButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        parentListener.project.sendKeyCode(parentListener.project.savedIndex);
	}
}

/*
 * Play button of the already-trained dialog: calls sendRawCommand, not sendKeyCode, with the
 * savedIndex stored by TrainProjectButtonListener when it opened the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainPlayDialogListener implements android.content.DialogInterface.OnClickListener {
    final TrainProjectButtonListener parentListener;

    TrainPlayDialogListener(TrainProjectButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        parentListener.project.sendRawCommand(parentListener.project.savedIndex);
	}

}

/*
 * Again button of the already-trained dialog: calls sendKeyCode with savedIndex, the key that
 * StereoButtonClickListener stored when it opened the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoAgainDialogListener implements android.content.DialogInterface.OnClickListener {
    final StereoButtonClickListener parentListener;

    StereoAgainDialogListener(StereoButtonClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        parentListener.stereo.sendKeyCode(parentListener.stereo.savedIndex);
	}

}

/*
 * Play button of the already-trained dialog: calls sendRawCommand, not sendKeyCode, with the
 * savedIndex stored by StereoButtonClickListener when it opened the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoPlayDialogListener implements android.content.DialogInterface.OnClickListener {
    final StereoButtonClickListener parentListener;

    StereoPlayDialogListener(StereoButtonClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        parentListener.stereo.sendRawCommand(parentListener.stereo.savedIndex);
	}

}

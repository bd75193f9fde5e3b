/*
 * OK button of the not-yet-trained key dialog: calls sendKeyCode with the savedIndex stored by
 * StereoButtonClickListener, the same call the again button makes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoOkDialogListener implements android.content.DialogInterface.OnClickListener {
    final StereoButtonClickListener parentListener;

    StereoOkDialogListener(StereoButtonClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        parentListener.stereo.sendKeyCode(parentListener.stereo.savedIndex);
	}

}

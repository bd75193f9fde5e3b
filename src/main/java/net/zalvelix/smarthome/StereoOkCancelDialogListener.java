/*
 * Cancel button of the not-yet-trained key dialog; it does nothing, so the dialog closes and no
 * key code is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoOkCancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final StereoButtonClickListener parentListener;

    StereoOkCancelDialogListener(StereoButtonClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
	}

}

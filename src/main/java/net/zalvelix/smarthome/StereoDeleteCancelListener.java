/*
 * No button of the stereo delete prompt; it is empty, so the dialog closes and the device and
 * screen stay as they were.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoDeleteCancelListener implements android.content.DialogInterface.OnClickListener {
    final StereoSettingsClickListener parentListener;

    StereoDeleteCancelListener(StereoSettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
	}
	
}

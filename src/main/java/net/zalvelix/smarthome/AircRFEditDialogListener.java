/*
 * Dialog click handler for the edit screen whose onClick does nothing, so the button only closes
 * the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AircRFEditDialogListener implements DialogInterface.OnClickListener {
    final IPCSettingAircRFEdit activity;

    AircRFEditDialogListener(IPCSettingAircRFEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

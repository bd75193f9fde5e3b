/*
 * Dialog button handler with no action of its own, so a press is left to the dialog's default
 * button handling.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener {
    final ActivitySmartHome_v3 activity;

    IgnoreDialogListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Dialog button handler for the ECO switch edit screen that does nothing on click, so the dialog
 * just closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class EcoCancelDialogListener implements DialogInterface.OnClickListener {
    final IPCSettingECOSwitchEdit editActivity;

    EcoCancelDialogListener(IPCSettingECOSwitchEdit activity) {
        this.editActivity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

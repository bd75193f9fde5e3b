/*
 * Dialog click handler bound to IPCSettingApplianceAddByTrain whose onClick is empty, so its
 * button only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CancelDialogListener
        implements DialogInterface.OnClickListener {
    final IPCSettingApplianceAddByTrain owner;

    CancelDialogListener(IPCSettingApplianceAddByTrain applianceAddByTrain) {
        owner = applianceAddByTrain;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

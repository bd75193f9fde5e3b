/*
 * Dialog click handler bound to IPCSettingAreaEdit whose onClick does nothing, leaving only the
 * dialog's own dismissal.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AreaEditDialogListener implements DialogInterface.OnClickListener {
    final IPCSettingAreaEdit owner;

    AreaEditDialogListener (IPCSettingAreaEdit areaEdit) {
        owner = areaEdit;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

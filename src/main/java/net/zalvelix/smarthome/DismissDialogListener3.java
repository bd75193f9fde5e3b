/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored activity is
 * never read.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final IPCSettingDevPass activity;

    DismissDialogListener3(IPCSettingDevPass activityIn) {
        activity = activityIn;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

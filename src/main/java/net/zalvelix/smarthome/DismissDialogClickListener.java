/*
 * Dialog button listener that only dismisses its dialog, leaving the feeder timer screen open with
 * its edits.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final IPCSettingFeederTimerEdit feederView;

    DismissDialogClickListener(IPCSettingFeederTimerEdit tv) {
        feederView = tv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

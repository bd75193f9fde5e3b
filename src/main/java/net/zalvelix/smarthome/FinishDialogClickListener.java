/*
 * Dialog button listener that discards the feeder timer edits by unregistering the screen's
 * callback and finishing it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final IPCSettingFeederTimerEdit feederView;

    FinishDialogClickListener(IPCSettingFeederTimerEdit tv) {
        feederView = tv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        feederView.unregisterCallback();
        feederView.finish();
    }
}

/*
 * Handles the OK button of the message shown after saving Wi-Fi settings; onClick has an empty
 * body, so the click only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class WifiSuccessDialogListener implements android.content.DialogInterface.OnClickListener {
    final WifiSaveTimeoutRunnable parent;

    WifiSuccessDialogListener(WifiSaveTimeoutRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

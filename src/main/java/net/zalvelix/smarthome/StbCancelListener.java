/*
 * Pressing this button of the set-top-box wait dialog sends the fixed code {0, 0} and command
 * {-85, 84} with deviceId, then closes the dialog and stops the shared timer.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StbCancelListener implements DialogInterface.OnClickListener {
    final ActSTBControl control;

    StbCancelListener(ActSTBControl app) {
        this.control = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        byte[] code = {0, 0};
        byte[] command = {-85, 84};
        this.control.deviceConnection.sendLogin(this.control.deviceId, code, command);
        dialog.dismiss();
        this.control.timer.cancel();
    }
}

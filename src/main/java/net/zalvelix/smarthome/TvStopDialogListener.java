/*
 * Dialog button handler that sends the fixed mode {0, 0} and command {-85, 84} for sectionRfid,
 * then closes the dialog and cancels learningTimer.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvStopDialogListener implements DialogInterface.OnClickListener {
    final ActTVControl control;

    TvStopDialogListener(ActTVControl control) {
        this.control = control;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        byte[] modeBytes = { 0, 0 };
        byte[] commandBytes = { -85, 84 };
        control.device.sendLogin(control.sectionRfid, modeBytes, commandBytes);
        dialog.dismiss();
        // This expects learningTimer to be set; cancelling it also drops the pending
        // TvLearnTimeoutTask.
        control.learningTimer.cancel();
    }
}

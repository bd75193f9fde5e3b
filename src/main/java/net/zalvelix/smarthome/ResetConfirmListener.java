/*
 * On OK, closes the reset dialog and sends I/O control 1002 with no payload to the current camera.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final ResetClickListener parent;

    ResetConfirmListener(ResetClickListener resetClickListener) {
        this.parent = resetClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Depends on currentDevice2 being set; the dialog is only built when it was non-null.
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(1002, (byte[]) null, 0);
    }
}

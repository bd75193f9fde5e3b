/*
 * On OK, closes the reboot dialog and sends I/O control 1000 with no payload to the current
 * camera.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RebootConfirmListener implements DialogInterface.OnClickListener {
    final RebootClickListener parent;

    RebootConfirmListener(RebootClickListener rebootClickListener) {
        this.parent = rebootClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Depends on currentDevice2 being set; the dialog is only built when it was non-null.
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(1000, (byte[]) null, 0);
    }
}

/*
 * Cancel handler of the reboot question dialog: it only dismisses the dialog, so no command
 * reaches the camera.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RebootCancelListener implements DialogInterface.OnClickListener {
    final RebootClickListener parent;

    RebootCancelListener(RebootClickListener rebootClickListener) {
        this.parent = rebootClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

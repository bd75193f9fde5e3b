/*
 * Cancel handler of the reset question dialog: it only dismisses the dialog, so nothing is sent to
 * the camera.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
    final ResetClickListener parent;

    ResetCancelListener(ResetClickListener resetClickListener) {
        this.parent = resetClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

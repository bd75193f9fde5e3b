/*
 * Dialog button listener that only dismisses the dialog; the held lock and the pressed button are
 * not used.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PasscodeDialogDismissListener implements DialogInterface.OnClickListener {

    final ActivityPasscodeLock lock;

    PasscodeDialogDismissListener(ActivityPasscodeLock lock) {
        this.lock = lock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}

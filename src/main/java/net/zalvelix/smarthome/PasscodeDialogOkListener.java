/*
 * Dialog button listener that dismisses the dialog first and then closes the passcode screen, so
 * both go away.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PasscodeDialogOkListener implements DialogInterface.OnClickListener {

    final ActivityPasscodeLock lock;

    PasscodeDialogOkListener(ActivityPasscodeLock lock) {
        this.lock = lock;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        lock.closeScreen();
    }

}

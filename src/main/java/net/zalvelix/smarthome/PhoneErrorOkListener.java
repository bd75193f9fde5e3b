/*
 * OK handler for the phone-format error alert; it does nothing itself, and the alert closes
 * through its button's default behaviour.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PhoneErrorOkListener implements DialogInterface.OnClickListener {
    final VerifySendClickListener parent;

    PhoneErrorOkListener(VerifySendClickListener verifySendClickListener) {
        this.parent = verifySendClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * OK handler for the short-code error alert; its empty body only lets the alert close, leaving the
 * verification dialog open for another try.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class VerifyErrorOkListener implements DialogInterface.OnClickListener {
    final SendVerifyCodeClickListener parent;

    VerifyErrorOkListener(SendVerifyCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

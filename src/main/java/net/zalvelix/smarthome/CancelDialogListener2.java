/*
 * Closes the dialog when its button is pressed and does nothing more; ResponseHandler attaches it
 * to the time-mismatch prompt.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final ResponseHandler handler;

    CancelDialogListener2(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

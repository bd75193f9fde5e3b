/*
 * Cancel-button handler for the DVD training dialog. Its click does nothing, so the button only
 * dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DvdTrainCancelListener2 implements DialogInterface.OnClickListener {
    final DvdClickListener owner;

    DvdTrainCancelListener2(DvdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

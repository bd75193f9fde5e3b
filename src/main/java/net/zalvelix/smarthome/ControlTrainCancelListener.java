/*
 * Cancel-button handler for the training dialog. Its click does nothing, so the button only
 * dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ControlTrainCancelListener implements DialogInterface.OnClickListener {
    final ControlLongClickListener owner;

    ControlTrainCancelListener(ControlLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

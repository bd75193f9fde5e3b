/*
 * Cancel-button handler for the fan training dialog. Its click does nothing, so the button only
 * dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanTrainCancelListener2 implements DialogInterface.OnClickListener {
    final FanClickListener owner;

    FanTrainCancelListener2(FanClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Cancel-button handler for the TV training dialog. Its click does nothing, so the button only
 * dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvTrainCancelListener3 implements DialogInterface.OnClickListener {
    final TvClickListener2 owner;

    TvTrainCancelListener3(TvClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

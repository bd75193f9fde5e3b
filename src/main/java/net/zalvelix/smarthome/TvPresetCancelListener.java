/*
 * Cancel-button handler for the TV preset dialog. Its click does nothing, so the button only
 * dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvPresetCancelListener implements DialogInterface.OnClickListener {
    final TvLongClickListener2 owner;

    TvPresetCancelListener(TvLongClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

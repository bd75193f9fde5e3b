/*
 * Cancel button of the ECO delete prompt; its click does nothing, so the dialog closes and the
 * device stays.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class EcoDeleteCancelListener implements DialogInterface.OnClickListener {
    final EcoDeleteClickListener deleteClickListener;

    EcoDeleteCancelListener(EcoDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

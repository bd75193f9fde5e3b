/*
 * Cancel handler for the delete prompt; its empty onClick leaves the device untouched and lets the
 * dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final AircRFEditDeleteClickListener parent;

    DeleteCancelListener(AircRFEditDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

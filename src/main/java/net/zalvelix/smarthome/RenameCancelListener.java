/*
 * Cancel button of a DoorListAdapter rename dialog: it closes the dialog and leaves the name as it
 * was.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener {
    final DoorListAdapter owner;
    RenameCancelListener(DoorListAdapter owner) {
        this.owner = owner;
    }
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog explicitly on click.
        dialog.dismiss();
    }
}

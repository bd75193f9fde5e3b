/*
 * OK handler for the dialog AreaEditClickListener shows when the room to delete has user ID 0;
 * clicking does nothing else.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeleteFailedDialogListener implements DialogInterface.OnClickListener {
    final AreaEditClickListener owner;

    DeleteFailedDialogListener(AreaEditClickListener clickListener) {
        owner = clickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

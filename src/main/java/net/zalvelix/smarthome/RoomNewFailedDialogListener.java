/*
 * OK button for the failed-add notice shown by RoomHandler; its empty onClick leaves the list
 * unchanged.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RoomNewFailedDialogListener implements DialogInterface.OnClickListener {

    final RoomHandler owner;

    RoomNewFailedDialogListener(RoomHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

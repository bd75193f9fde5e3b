/*
 * OK button for the notice that the room with user id 0 cannot be deleted; its empty onClick sends
 * nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RoomDelFailedDialogListener implements DialogInterface.OnClickListener {

    final RoomButtonClickListener owner;

    RoomDelFailedDialogListener(RoomButtonClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

/*
 * OK button for the still-associated notice after a refused delete; pressing it finishes the room
 * activity rather than returning to the list.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RoomStillAssociatedDialogListener implements DialogInterface.OnClickListener {

    final RoomHandler owner;

    RoomStillAssociatedDialogListener(RoomHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        owner.room.finish();
    }
}

/*
 * Cancel button of the add-room confirmation; its empty onClick sends no request and leaves the
 * typed name in place.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RoomAddCancelListener implements DialogInterface.OnClickListener {

    final RoomButtonClickListener owner;

    RoomAddCancelListener(RoomButtonClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

/*
 * Cancel button of the delete confirmation; its empty onClick sends no request and leaves the list
 * unchanged.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RoomDeleteCancelListener implements DialogInterface.OnClickListener {

    final RoomButtonClickListener owner;

    RoomDeleteCancelListener(RoomButtonClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

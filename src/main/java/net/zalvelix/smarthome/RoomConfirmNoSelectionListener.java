/*
 * OK button for the no-selection notice on confirm; its empty onClick lets the dialog close and
 * keeps the room screen open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RoomConfirmNoSelectionListener implements DialogInterface.OnClickListener {

    final RoomButtonClickListener owner;

    RoomConfirmNoSelectionListener(RoomButtonClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

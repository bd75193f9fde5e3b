/*
 * OK button for the empty-name notice; its empty onClick leaves the add panel and the typed text
 * as they were.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RoomNameEmptyDialogListener implements DialogInterface.OnClickListener {

    final RoomButtonClickListener owner;

    RoomNameEmptyDialogListener(RoomButtonClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

/*
 * OK button for the no-selection notice on delete; its empty onClick sends nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RoomNoSelectionDialogListener implements DialogInterface.OnClickListener {

    final RoomButtonClickListener owner;

    RoomNoSelectionDialogListener(RoomButtonClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

/*
 * OK button for the duplicate-name notice; its empty onClick lets the dialog close and sends
 * nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RoomNameDuplicateDialogListener implements DialogInterface.OnClickListener {

    final RoomButtonClickListener owner;

    RoomNameDuplicateDialogListener(RoomButtonClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

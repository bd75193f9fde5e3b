/*
 * Dialog button handler that only closes the dialog it belongs to; onClick does not use the
 * adapter it keeps.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissDialogListener4 implements
        android.content.DialogInterface.OnClickListener {
    final RoomListAdapter adapter;

    DismissDialogListener4(RoomListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

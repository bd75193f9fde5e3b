/*
 * OK handler for the dialog AreaAddClickListener shows when the room name field is empty; clicking
 * only closes it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class EmptyNameDialogListener implements DialogInterface.OnClickListener {
    final AreaAddClickListener owner;

    EmptyNameDialogListener(AreaAddClickListener areaAddClickListener) {
        owner = areaAddClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

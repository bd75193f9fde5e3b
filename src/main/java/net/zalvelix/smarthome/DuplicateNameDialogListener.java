/*
 * OK handler for the dialog AreaAddClickListener shows when the typed room name already exists;
 * clicking does nothing else.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DuplicateNameDialogListener implements DialogInterface.OnClickListener {
    final AreaAddClickListener owner;

    DuplicateNameDialogListener(AreaAddClickListener areaAddClickListener) {
        owner = areaAddClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

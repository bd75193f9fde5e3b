/*
 * Acts as the OK handler for the dialog AreaAddResultHandler shows when a reply's level is
 * negative; its click does nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddFailedDialogListener implements DialogInterface.OnClickListener {
    final AreaAddResultHandler owner;

    AddFailedDialogListener(AreaAddResultHandler areaAddResultHandler) {
        owner = areaAddResultHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

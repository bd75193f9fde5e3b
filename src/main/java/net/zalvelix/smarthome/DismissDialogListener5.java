/*
 * Closes the dialog whose button was tapped by calling dismiss on it, with no other effect.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
    final EcoModeClickListener host;

    DismissDialogListener5(EcoModeClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

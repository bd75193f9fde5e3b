/*
 * Cancel action of the untrained-button dialog; its handler does nothing, so the tap only closes
 * the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AcCancelListener implements DialogInterface.OnClickListener {
    final AcButtonListener host;

    AcCancelListener(AcButtonListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

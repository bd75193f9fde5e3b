/*
 * Cancel handler for the create-room confirmation dialog built by AreaAddClickListener; it does
 * nothing, so cancelling only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AreaCreateCancelListener implements DialogInterface.OnClickListener {
    final AreaAddClickListener owner;

    AreaCreateCancelListener(AreaAddClickListener areaAddClickListener) {
        this.owner = areaAddClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

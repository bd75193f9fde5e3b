/*
 * Dialog button handler whose click does nothing, so pressing its button only lets the dialog
 * close; it keeps a reference to the listener that built it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ChannelSelectCancelListener implements DialogInterface.OnClickListener {
    final DehumidifierNameLongClickListener owner;

    ChannelSelectCancelListener(DehumidifierNameLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

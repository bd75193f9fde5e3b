/*
 * Cancel button handler for the reconnect dialog that ActivityMessageHandler builds; a click runs
 * no code of its own.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ReconnectCancelListener2 implements DialogInterface.OnClickListener {
    final ActivityMessageHandler owner;

    ReconnectCancelListener2(ActivityMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * No button of the delete confirm dialog; it does nothing, so the dialog closes and the alarm is
 * kept.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PositiveNoOpListener implements DialogInterface.OnClickListener {
    final AlarmEditClickListener2 owner;

    PositiveNoOpListener(AlarmEditClickListener2 ownerIn) {
        owner = ownerIn;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}

/*
 * OK button of the empty-threshold alert; it does nothing, so the dialog closes and the form stays
 * open for editing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ThresholdEmptyListener2 implements DialogInterface.OnClickListener {
    final AlarmEditClickListener2 owner;

    ThresholdEmptyListener2(AlarmEditClickListener2 ownerIn) {
        owner = ownerIn;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}

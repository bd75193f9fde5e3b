/*
 * OK button of the empty-name alert; it does nothing, so the dialog simply closes and the edit
 * screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class NeutralNoOpListener implements DialogInterface.OnClickListener {
    final AlarmEditClickListener2 owner;

    NeutralNoOpListener(AlarmEditClickListener2 ownerIn) {
        owner = ownerIn;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}

/*
 * Empty handler for the SOS dialog's Cancel button, so the dialog closes without any command being
 * sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SosCancelClickListener2 implements DialogInterface.OnClickListener {
    final SosTriggerClickListener parent;

    SosCancelClickListener2(SosTriggerClickListener parentIn) { parent = parentIn; }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

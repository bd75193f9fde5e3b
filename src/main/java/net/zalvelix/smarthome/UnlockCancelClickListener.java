/*
 * Empty handler for the unlock dialog's Cancel button, so the dialog closes without sending
 * anything.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class UnlockCancelClickListener implements DialogInterface.OnClickListener {
    final UnlockDialogClickListener parent;

    UnlockCancelClickListener(UnlockDialogClickListener parentIn) { parent = parentIn; }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}

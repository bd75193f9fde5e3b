/*
 * Cancel handler for the unlock confirmation dialog: it does nothing, so closing the dialog sends
 * no unlock command.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class UnlockCancelListener implements DialogInterface.OnClickListener{
    UnlockCancelListener(UnlockClickListener dialog) {
        super();
        parent = dialog;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
   }
    final UnlockClickListener parent;
}

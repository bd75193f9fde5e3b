/*
 * Cancel handler for the lock confirmation dialog: it does nothing, so closing the dialog sends no
 * lock command.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class LockCancelListener implements DialogInterface.OnClickListener{
    LockCancelListener(LockClickListener dialog) {
        super();
        parent = dialog;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
   }
    final LockClickListener parent;
}

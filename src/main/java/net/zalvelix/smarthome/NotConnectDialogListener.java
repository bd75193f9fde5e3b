/*
 * Positive button of StatusClickListener's not-connected alert; a press cancels the dialog and
 * does nothing more.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class NotConnectDialogListener implements DialogInterface.OnClickListener{
	final StatusClickListener owner;
	
	NotConnectDialogListener(StatusClickListener ow)
	{
		owner = ow;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();

	}
}

/*
 * Positive button of StatusClickListener's wrong-full alert; a press cancels the dialog and does
 * nothing more.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class WrongFullDialogListener implements DialogInterface.OnClickListener{
	final StatusClickListener owner;
	
	WrongFullDialogListener(StatusClickListener ow)
	{
		owner = ow;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}

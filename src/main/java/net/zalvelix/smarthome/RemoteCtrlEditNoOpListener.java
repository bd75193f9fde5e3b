/*
 * Listener for the No button of the delete prompt; it does nothing, so the AlertDialog just
 * dismisses and the remote is kept.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Listener for DialogInterface
 *
 */
class RemoteCtrlEditNoOpListener implements DialogInterface.OnClickListener
{ 

	final RemoteCtrlEditClickListener owner;
	
	RemoteCtrlEditNoOpListener(RemoteCtrlEditClickListener clickListener)
	{
		owner = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

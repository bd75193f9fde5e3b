/*
 * Dialog button listener that does nothing, so the AlertDialog simply dismisses itself after the
 * click; the activity reference is kept but never read.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Listener of DialogInterface
 *
 */
class RemoteCtrlAddNoOpListener implements DialogInterface.OnClickListener
{
	final IPCSettingRemoteCtrlAdd activity;
	
	RemoteCtrlAddNoOpListener(IPCSettingRemoteCtrlAdd addActivity)
	{
		activity = addActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

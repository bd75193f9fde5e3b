/*
 * Records the index picked in a choice dialog in lastType; RemoteCtrlAddTypeListener later reads
 * it and applies it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * onClick  Listener of DialogInterface
 *
 */
class RemoteCtrlAddSelectListener implements DialogInterface.OnClickListener
{

	final IPCSettingRemoteCtrlAdd activity;
	
	RemoteCtrlAddSelectListener(IPCSettingRemoteCtrlAdd addActivity)
	{
		activity = addActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.lastType = which;
	}

}

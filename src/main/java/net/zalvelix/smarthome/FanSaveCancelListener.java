/*
 * Cancel handler for the save-appliance dialog; clicking closes it without sending the name or
 * leaving the screen.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanSaveCancelListener
	implements DialogInterface.OnClickListener
{
	final FanSettingClickListener owner;

	FanSaveCancelListener(FanSettingClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

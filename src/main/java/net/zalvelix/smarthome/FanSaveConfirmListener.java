/*
 * Confirm handler for the save-appliance dialog: it sends the entered remote name, then
 * unregisters the listener and finishes the fan screen, in that order.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanSaveConfirmListener
	implements DialogInterface.OnClickListener
{
	final FanSettingClickListener owner;

	FanSaveConfirmListener(FanSettingClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.fan.sendRemoteText();
		this.owner.fan.unregisterListener();
		this.owner.fan.finish();
	}
}

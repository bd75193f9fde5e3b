/*
 * Confirm handler for the stereo save-appliance dialog: it sends the entered remote name, then
 * unregisters the listener and finishes the stereo screen, in that order.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoSaveConfirmListener
	implements DialogInterface.OnClickListener
{
	final StereoSettingClickListener owner;

	StereoSaveConfirmListener(StereoSettingClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.stereo.sendRemoteText();
		this.owner.stereo.unregisterListener();
		this.owner.stereo.finish();
	}
}

/*
 * Cancel handler for the stereo save-appliance dialog; clicking closes it without sending the name
 * or finishing the screen.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoSaveCancelListener
	implements DialogInterface.OnClickListener
{
	final StereoSettingClickListener owner;

	StereoSaveCancelListener(StereoSettingClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

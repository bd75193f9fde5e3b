package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoSaveCancelListener
	implements DialogInterface.OnClickListener
{
	final StereoSettingClickListener owner;

	StereoSaveCancelListener(StereoSettingClickListener paramStereoSettingClickListener)
	{
		this.owner = paramStereoSettingClickListener;
	}

	/**
	 * Nothing is sent; closing the dialog leaves the screen and its text unchanged.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoNameEmptyListener
	implements DialogInterface.OnClickListener
{
	final StereoSettingClickListener owner;

	StereoNameEmptyListener(StereoSettingClickListener paramStereoSettingClickListener)
	{
		this.owner = paramStereoSettingClickListener;
	}

	/**
	 * Only closes the notice; the screen stays open so a name can be entered.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}

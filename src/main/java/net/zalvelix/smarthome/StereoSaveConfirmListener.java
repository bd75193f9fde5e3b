package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoSaveConfirmListener
	implements DialogInterface.OnClickListener
{
	final StereoSettingClickListener owner;

	StereoSaveConfirmListener(StereoSettingClickListener paramStereoSettingClickListener)
	{
		this.owner = paramStereoSettingClickListener;
	}

	/**
	 * Sends the name before unregistering and finishing, while the activity is still open.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.owner.stereo.sendRemoteText();
		this.owner.stereo.unregisterListener();
		this.owner.stereo.finish();
	}
}

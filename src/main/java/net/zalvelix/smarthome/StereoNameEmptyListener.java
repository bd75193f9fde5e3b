/*
 * OK handler for StereoSettingClickListener's empty-name warning; clicking closes the dialog and
 * the stereo screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoNameEmptyListener
	implements DialogInterface.OnClickListener
{
	final StereoSettingClickListener owner;

	StereoNameEmptyListener(StereoSettingClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

/*
 * OK handler for FanSettingClickListener's empty-name warning; clicking closes the dialog and the
 * screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanNameEmptyListener
	implements DialogInterface.OnClickListener
{
	final FanSettingClickListener owner;

	FanNameEmptyListener(FanSettingClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

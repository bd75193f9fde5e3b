/*
 * OK handler for FanTrainHandler's success dialog; the record was marked before the dialog was
 * shown, so clicking only closes it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanTrainSuccessListener
	implements DialogInterface.OnClickListener
{
	final FanTrainHandler owner;

	FanTrainSuccessListener(FanTrainHandler owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanTrainSuccessListener
	implements DialogInterface.OnClickListener
{
	final FanTrainHandler owner;

	FanTrainSuccessListener(FanTrainHandler paramFanTrainHandler)
	{
		this.owner = paramFanTrainHandler;
	}

	/**
	 * Only dismisses; AlertDialog closes itself after the click.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}

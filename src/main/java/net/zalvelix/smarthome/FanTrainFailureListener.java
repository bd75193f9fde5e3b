package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanTrainFailureListener
	implements DialogInterface.OnClickListener
{
	final FanTrainHandler owner;

	FanTrainFailureListener(FanTrainHandler paramFanTrainHandler)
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

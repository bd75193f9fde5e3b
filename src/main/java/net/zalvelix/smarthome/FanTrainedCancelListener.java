package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanTrainedCancelListener
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanTrainedCancelListener(FanTrainButtonClickListener paramFanTrainButtonClickListener)
	{
		this.owner = paramFanTrainButtonClickListener;
	}

	/**
	 * Leaves the button's trained state as is; the dialog closes itself.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}

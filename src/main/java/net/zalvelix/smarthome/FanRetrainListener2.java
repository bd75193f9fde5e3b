package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanRetrainListener2
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanRetrainListener2(FanTrainButtonClickListener paramFanTrainButtonClickListener)
	{
		this.owner = paramFanTrainButtonClickListener;
	}

	/**
	 * Retraining sends the same control command as first-time training in FanStartTrainListener.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.owner.fan.sendControlCommand(this.owner.fan.lastCode);
	}
}

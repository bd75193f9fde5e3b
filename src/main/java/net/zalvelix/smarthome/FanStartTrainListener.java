package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanStartTrainListener
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanStartTrainListener(FanTrainButtonClickListener paramFanTrainButtonClickListener)
	{
		this.owner = paramFanTrainButtonClickListener;
	}

	/**
	 * lastCode is read when OK is pressed, not when the dialog was built.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.owner.fan.sendControlCommand(this.owner.fan.lastCode);
	}
}

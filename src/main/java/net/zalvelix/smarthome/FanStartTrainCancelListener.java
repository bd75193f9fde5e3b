package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanStartTrainCancelListener
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanStartTrainCancelListener(FanTrainButtonClickListener paramFanTrainButtonClickListener)
	{
		this.owner = paramFanTrainButtonClickListener;
	}

	/**
	 * Nothing is sent; deviceInfo and lastCode keep the values from the button press.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}

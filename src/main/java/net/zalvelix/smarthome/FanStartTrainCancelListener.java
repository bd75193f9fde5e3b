/*
 * Cancel handler for the start-training dialog; it closes the dialog without sending lastCode, so
 * the button's record is left unchanged.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanStartTrainCancelListener
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanStartTrainCancelListener(FanTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

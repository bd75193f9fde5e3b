/*
 * OK handler for the start-training dialog: it sends the fan screen's lastCode, chosen by the
 * press that opened the dialog, through sendControlCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanStartTrainListener
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanStartTrainListener(FanTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.fan.sendControlCommand(this.owner.fan.lastCode);
	}
}

/*
 * Play handler for the already-trained dialog: it sends the fan screen's lastCode, set by the
 * button press that opened the dialog, through sendPayloadCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanPlayTrainedListener
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanPlayTrainedListener(FanTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.fan.sendPayloadCommand(this.owner.fan.lastCode);
	}
}

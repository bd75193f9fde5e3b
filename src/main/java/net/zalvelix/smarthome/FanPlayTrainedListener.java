package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanPlayTrainedListener
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanPlayTrainedListener(FanTrainButtonClickListener paramFanTrainButtonClickListener)
	{
		this.owner = paramFanTrainButtonClickListener;
	}

	/**
	 * Replays via sendPayloadCommand, unlike training, which uses sendControlCommand with the same
	 * code.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.owner.fan.sendPayloadCommand(this.owner.fan.lastCode);
	}
}

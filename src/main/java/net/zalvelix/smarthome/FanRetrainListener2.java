/*
 * Train-again handler for the already-trained dialog: it resends lastCode through
 * sendControlCommand, the same call used to train a button the first time.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanRetrainListener2
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanRetrainListener2(FanTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.fan.sendControlCommand(this.owner.fan.lastCode);
	}
}

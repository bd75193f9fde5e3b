/*
 * Dialog button handler that sends the activity's pendingCommand through sendCommand, reading the
 * value when clicked rather than when the dialog was built.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SweepRemoveListener
	implements DialogInterface.OnClickListener
{
	final TrainDroidSweepButtonListener owner;

	SweepRemoveListener(TrainDroidSweepButtonListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.activity.sendCommand(this.owner.activity.pendingCommand);
	}
}

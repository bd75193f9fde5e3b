package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SweepRemoveListener
	implements DialogInterface.OnClickListener
{
	final TrainDroidSweepButtonListener owner;

	SweepRemoveListener(TrainDroidSweepButtonListener paramTrainDroidSweepButtonListener)
	{
		this.owner = paramTrainDroidSweepButtonListener;
	}

	/**
	 * Sends whatever pendingCommand holds when the button is pressed, read through the owner's
	 * activity.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.owner.activity.sendCommand(this.owner.activity.pendingCommand);
	}
}

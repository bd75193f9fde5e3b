package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SweepCancelListener
	implements DialogInterface.OnClickListener
{
	final TrainDroidSweepButtonListener owner;

	SweepCancelListener(TrainDroidSweepButtonListener paramTrainDroidSweepButtonListener)
	{
		this.owner = paramTrainDroidSweepButtonListener;
	}

	/**
	 * Nothing is sent here; the dialog dismisses itself and pendingCommand is left as is.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}

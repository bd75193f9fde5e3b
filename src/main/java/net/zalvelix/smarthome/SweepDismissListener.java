package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SweepDismissListener
	implements DialogInterface.OnClickListener
{
	final TrainDroidSweepButtonListener owner;

	SweepDismissListener(TrainDroidSweepButtonListener paramTrainDroidSweepButtonListener)
	{
		this.owner = paramTrainDroidSweepButtonListener;
	}

	/**
	 * AlertDialog closes itself after a button click, so this button only dismisses.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}

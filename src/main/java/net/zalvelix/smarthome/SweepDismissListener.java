/*
 * Button handler for a dialog from TrainDroidSweepButtonListener; it closes the dialog without
 * sending a command or changing any state.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SweepDismissListener
	implements DialogInterface.OnClickListener
{
	final TrainDroidSweepButtonListener owner;

	SweepDismissListener(TrainDroidSweepButtonListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

/*
 * Cancel handler for a dialog from TrainDroidSweepButtonListener; clicking only closes the dialog
 * and sends nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SweepCancelListener
	implements DialogInterface.OnClickListener
{
	final TrainDroidSweepButtonListener owner;

	SweepCancelListener(TrainDroidSweepButtonListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

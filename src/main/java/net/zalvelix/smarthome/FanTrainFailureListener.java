/*
 * OK handler for FanTrainHandler's training-failed dialog; clicking only closes it, and no record
 * is changed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanTrainFailureListener
	implements DialogInterface.OnClickListener
{
	final FanTrainHandler owner;

	FanTrainFailureListener(FanTrainHandler owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

/*
 * Dismiss handler for the training-failed dialog shown by DroidSweepTrainHandler; its button only
 * closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DroidSweepTrainFailureListener
	implements DialogInterface.OnClickListener
{
	final DroidSweepTrainHandler owner;

	DroidSweepTrainFailureListener(DroidSweepTrainHandler owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

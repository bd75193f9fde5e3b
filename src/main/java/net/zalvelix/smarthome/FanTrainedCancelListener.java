/*
 * Cancel handler for the already-trained dialog; it closes the dialog without replaying or
 * retraining lastCode.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanTrainedCancelListener
	implements DialogInterface.OnClickListener
{
	final FanTrainButtonClickListener owner;

	FanTrainedCancelListener(FanTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

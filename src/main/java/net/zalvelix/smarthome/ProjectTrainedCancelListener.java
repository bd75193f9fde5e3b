/*
 * Cancel handler for the project already-trained dialog; it closes the dialog without replaying or
 * retraining lastCode.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectTrainedCancelListener
		implements DialogInterface.OnClickListener
{
	final ProjectTrainButtonClickListener owner;

	ProjectTrainedCancelListener(ProjectTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

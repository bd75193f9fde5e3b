package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectTrainedCancelListener
		implements DialogInterface.OnClickListener
{
	final ProjectTrainButtonClickListener owner;

	ProjectTrainedCancelListener(ProjectTrainButtonClickListener paramProjectTrainButtonClickListener)
	{
		this.owner = paramProjectTrainButtonClickListener;
	}

	/**
	 * Leaves the button's trained state as is; the dialog closes itself.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}

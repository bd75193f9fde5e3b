package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectRetrainListener
		implements DialogInterface.OnClickListener
{
	final ProjectTrainButtonClickListener owner;

	ProjectRetrainListener(ProjectTrainButtonClickListener paramProjectTrainButtonClickListener)
	{
		this.owner = paramProjectTrainButtonClickListener;
	}

	/**
	 * Retraining sends the same control command as first-time training in
	 * ProjectStartTrainListener.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.owner.project.sendControlCommand(this.owner.project.lastCode);
	}
}

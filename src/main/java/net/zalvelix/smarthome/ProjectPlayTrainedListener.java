package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectPlayTrainedListener
		implements DialogInterface.OnClickListener
{
	final ProjectTrainButtonClickListener owner;

	ProjectPlayTrainedListener(ProjectTrainButtonClickListener paramProjectTrainButtonClickListener)
	{
		this.owner = paramProjectTrainButtonClickListener;
	}

	/**
	 * Replays via sendPayloadCommand, while training uses sendControlCommand with the same code.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.owner.project.sendPayloadCommand(this.owner.project.lastCode);
	}
}

/*
 * Train-again handler for the already-trained dialog: it resends the project screen's lastCode
 * through sendControlCommand, the same call used for first-time training.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectRetrainListener
		implements DialogInterface.OnClickListener
{
	final ProjectTrainButtonClickListener owner;

	ProjectRetrainListener(ProjectTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.project.sendControlCommand(this.owner.project.lastCode);
	}
}

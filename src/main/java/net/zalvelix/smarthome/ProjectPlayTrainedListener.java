/*
 * Play handler for the already-trained dialog: it sends the project screen's lastCode, set by the
 * press that opened the dialog, through sendPayloadCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectPlayTrainedListener
		implements DialogInterface.OnClickListener
{
	final ProjectTrainButtonClickListener owner;

	ProjectPlayTrainedListener(ProjectTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.project.sendPayloadCommand(this.owner.project.lastCode);
	}
}

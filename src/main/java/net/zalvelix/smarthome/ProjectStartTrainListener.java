/*
 * OK handler for the project start-training dialog: it sends the project screen's lastCode, chosen
 * by the press that opened the dialog, through sendControlCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectStartTrainListener
		implements DialogInterface.OnClickListener
{
	final ProjectTrainButtonClickListener owner;

	ProjectStartTrainListener(ProjectTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.project.sendControlCommand(this.owner.project.lastCode);
	}
}

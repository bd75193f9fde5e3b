/*
 * Cancel handler for the project start-training dialog; it closes the dialog without sending
 * lastCode, leaving the record as it was.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectStartTrainCancelListener
		implements DialogInterface.OnClickListener
{
	final ProjectTrainButtonClickListener owner;

	ProjectStartTrainCancelListener(ProjectTrainButtonClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

/*
 * OK handler for ProjectTrainHandler's success dialog; the record was marked before the dialog
 * appeared, so clicking only closes it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectTrainSuccessListener
		implements DialogInterface.OnClickListener
{
	final ProjectTrainHandler owner;

	ProjectTrainSuccessListener(ProjectTrainHandler owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

/*
 * Cancel handler for the project save-appliance dialog; clicking closes it without sending the
 * name or finishing the screen.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectSaveCancelListener
		implements DialogInterface.OnClickListener
{
	final ProjectSettingClickListener owner;

	ProjectSaveCancelListener(ProjectSettingClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

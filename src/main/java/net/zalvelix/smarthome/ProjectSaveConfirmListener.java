/*
 * Confirm handler for the project save-appliance dialog: it sends the entered remote name, then
 * unregisters the listener and finishes the screen, in that order.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectSaveConfirmListener
		implements DialogInterface.OnClickListener
{
	final ProjectSettingClickListener owner;

	ProjectSaveConfirmListener(ProjectSettingClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.project.sendRemoteText();
		this.owner.project.unregisterListener();
		this.owner.project.finish();
	}
}

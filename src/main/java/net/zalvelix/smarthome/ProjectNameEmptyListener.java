/*
 * OK handler for ProjectSettingClickListener's empty-name warning; clicking closes the dialog and
 * the projector screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectNameEmptyListener
		implements DialogInterface.OnClickListener
{
	final ProjectSettingClickListener owner;

	ProjectNameEmptyListener(ProjectSettingClickListener owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectSaveConfirmListener
		implements DialogInterface.OnClickListener
{
	final ProjectSettingClickListener owner;

	ProjectSaveConfirmListener(ProjectSettingClickListener paramProjectSettingClickListener)
	{
		this.owner = paramProjectSettingClickListener;
	}

	/**
	 * Sends the name first, then unregisters and finishes, while the activity is still open.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.owner.project.sendRemoteText();
		this.owner.project.unregisterListener();
		this.owner.project.finish();
	}
}

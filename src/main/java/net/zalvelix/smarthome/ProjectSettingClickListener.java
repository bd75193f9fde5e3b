/*
 * Handles the project screen's back and save buttons. Back unregisters the listener and finishes
 * the screen. Save needs currentDevice2 and a non-empty remote name, then asks for confirmation
 * and leaves the actual send to ProjectSaveConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class ProjectSettingClickListener
		implements View.OnClickListener
{
	final IPCSettingTrainProject project;

	ProjectSettingClickListener(IPCSettingTrainProject project)
	{
		this.project = project;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			return;
		case R.id.btn_back:
			this.project.unregisterListener();
			this.project.finish();
			return;
		// The save case falls through to the checks below the switch; all other ids have already
		// returned.
		case R.id.tv_btn_save:
		}
		if (ActivityLiveView_v3.currentDevice2 == null)
			return;
		if (this.project.remoteText.getText().toString().length() == 0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.project);
			builder.setMessage(R.string.txt_name_empty);
			builder.setNeutralButton(this.project.getText(R.string.btn_ok), new ProjectNameEmptyListener(this));
			builder.show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.project);
		builder.setTitle(this.project.getText(R.string.txt_save_appliance_title));
		builder.setMessage(R.string.txt_save_appliance);
		// OK goes in the negative slot and Cancel in the positive slot, so the confirm listener is
		// attached to the negative button.
		builder.setNegativeButton(this.project.getText(R.string.btn_ok), new ProjectSaveConfirmListener(this));
		builder.setPositiveButton(R.string.btn_cancel, new ProjectSaveCancelListener(this));
		builder.create().show();
	}
}

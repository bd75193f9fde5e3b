/*
 * Handles the stereo screen's back and save buttons. Back unregisters the listener and finishes
 * the screen. Save needs currentDevice2 and a non-empty remote name, then asks for confirmation
 * and leaves sending and closing to StereoSaveConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class StereoSettingClickListener
	implements View.OnClickListener
{
	final IPCSettingTrainStereo stereo;

	StereoSettingClickListener(IPCSettingTrainStereo stereo)
	{
		this.stereo = stereo;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			return;
		case R.id.btn_back:
			this.stereo.unregisterListener();
			this.stereo.finish();
			return;
		// The save case falls through to the checks after the switch; any other id has already
		// returned.
		case R.id.tv_btn_save:
		}
		if (ActivityLiveView_v3.currentDevice2 == null)
			return;
		if (this.stereo.remoteText.getText().toString().length() == 0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.stereo);
			builder.setMessage(R.string.txt_name_empty);
			builder.setNeutralButton(this.stereo.getText(R.string.btn_ok), new StereoNameEmptyListener(this));
			builder.show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.stereo);
		builder.setTitle(this.stereo.getText(R.string.txt_save_appliance_title));
		builder.setMessage(R.string.txt_save_appliance);
		// OK is placed in the negative slot and Cancel in the positive slot, so the confirm
		// listener is attached to the negative button.
		builder.setNegativeButton(this.stereo.getText(R.string.btn_ok), new StereoSaveConfirmListener(this));
		builder.setPositiveButton(R.string.btn_cancel, new StereoSaveCancelListener(this));
		builder.create().show();
	}
}

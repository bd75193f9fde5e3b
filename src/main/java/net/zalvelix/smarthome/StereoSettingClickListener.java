package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class StereoSettingClickListener
	implements View.OnClickListener
{
	final IPCSettingTrainStereo stereo;

	StereoSettingClickListener(IPCSettingTrainStereo paramIPCSettingTrainStereo)
	{
		this.stereo = paramIPCSettingTrainStereo;
	}

	/**
	 * Back unregisters and then finishes; save falls through past the switch; any other id is
	 * ignored.
	 */
	public void onClick(View paramView)
	{
		switch (paramView.getId())
		{
		default:
			return;
		case R.id.btn_back:
			this.stereo.unregisterListener();
			this.stereo.finish();
			return;
		case R.id.tv_btn_save:
		}
		// Saving needs a current camera; without one the click does nothing.
		if (ActivityLiveView_v3.currentDevice2 == null)
			return;
		if (this.stereo.remoteText.getText().toString().length() == 0)
		{
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.stereo);
			localBuilder.setMessage(R.string.txt_name_empty);
			localBuilder.setNeutralButton(this.stereo.getText(R.string.btn_ok), new StereoNameEmptyListener(this));
			localBuilder.show();
			return;
		}
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.stereo);
		localBuilder.setTitle(this.stereo.getText(R.string.txt_save_appliance_title));
		localBuilder.setMessage(R.string.txt_save_appliance);
		// OK sits in the negative slot and Cancel in the positive; keep each listener with its
		// label.
		localBuilder.setNegativeButton(this.stereo.getText(R.string.btn_ok), new StereoSaveConfirmListener(this));
		localBuilder.setPositiveButton(R.string.btn_cancel, new StereoSaveCancelListener(this));
		localBuilder.create().show();
	}
}

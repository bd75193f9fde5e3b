/*
 * Handles the fan screen's back and save buttons. Back unregisters the listener and finishes the
 * screen. Save needs currentDevice2 and a non-empty name, then asks for confirmation and leaves
 * the actual send to FanSaveConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class FanSettingClickListener
	implements View.OnClickListener
{
	final IPCSettingTrainFAN fan;

	FanSettingClickListener(IPCSettingTrainFAN fan)
	{
		this.fan = fan;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			return;
		case R.id.btn_back:
			this.fan.unregisterListener();
			this.fan.finish();
			return;
		// The save case falls through to the checks after the switch.
		case R.id.tv_btn_save:
		}
		if (ActivityLiveView_v3.currentDevice2 == null)
			return;
		if (this.fan.remoteText.getText().toString().length() == 0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.fan);
			builder.setMessage(R.string.txt_name_empty);
			builder.setNeutralButton(this.fan.getText(R.string.btn_ok), new FanNameEmptyListener(this));
			builder.show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.fan);
		builder.setTitle(this.fan.getText(R.string.txt_save_appliance_title));
		builder.setMessage(R.string.txt_save_appliance);
		// OK sits in the negative slot and Cancel in the positive slot, so the confirm listener is
		// attached to the negative button.
		builder.setNegativeButton(this.fan.getText(R.string.btn_ok), new FanSaveConfirmListener(this));
		builder.setPositiveButton(R.string.btn_cancel, new FanSaveCancelListener(this));
		builder.create().show();
	}
}

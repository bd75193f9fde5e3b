/*
 * Handles the toolbar of the add-appliance-by-training screen: back and close unregister the
 * callback and finish the activity, and save needs a chosen type first. With no type it shows a
 * notice; otherwise it asks for confirmation, with the OK label on the negative button going to
 * PositiveDialogListener and cancel going to NoopDialogListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class TrainAddClickListener implements View.OnClickListener {

	final IPCSettingApplianceAddByTrain activity;

	TrainAddClickListener(IPCSettingApplianceAddByTrain settingApplianceAddByTrain) {
		super();
		this.activity = settingApplianceAddByTrain;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yc_btn_back:
			activity.unregisterCallback();
			activity.finish();
			break;
		case R.id.yc_btn_close:
			activity.unregisterCallback();
			activity.finish();
			break;
		case R.id.yc_btn_save:
			// selectedType -1 means no type was chosen; the notice uses the same text as title and
			// message, and its button has no listener, so it only closes.
			if(activity.selectedType == -1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.select_type_first));
				builder.setMessage(activity
						.getString(R.string.select_type_first));
				builder.setPositiveButton(R.string.btn_ok, null);
				builder.show();
			}else {

				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setTitle(this.activity
						.getText(R.string.ipc_remotectrler_add_title));
				builder.setMessage(this.activity
						.getText(R.string.ipc_remotectrler_add_msg));
				builder.setNegativeButton(
						this.activity.getText(R.string.btn_ok),
						new PositiveDialogListener(this));
				builder.setPositiveButton(R.string.btn_cancel,
						new NoopDialogListener(this));
				builder.create().show();
			}
		default:
			break;
		}
	}
}

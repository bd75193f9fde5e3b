/*
 * Handles the buttons of the health edit screen. Back and close unregister the callback and finish
 * the screen. Save copies the form into the selected DeviceSettings entry and sends it to the
 * device. Delete asks for confirmation and leaves the work to DeleteConfirmListener4. Save and
 * delete both need a non-negative alarmIndex and a current device; otherwise the tap does nothing.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DeviceSettings;

class HealthEditClickListener implements View.OnClickListener {
	final IPCSettingHealthEdit owner;
	
	HealthEditClickListener(IPCSettingHealthEdit ipcsettinghealthedit)
	{
		owner = ipcsettinghealthedit;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.yc_btn_back:
		case R.id.yc_btn_close:
			owner.unregisterCallback();
			owner.finish();
			return;

		case R.id.yc_btn_save:
			if (owner.alarmIndex >= 0 && ActivityLiveView_v3.currentDevice2 != null) {
				AlarmEditAdapter alarmeditadapter = (AlarmEditAdapter) owner.settingList
						.getAdapter();
				DeviceSettings devicesettings = ActivityLiveView_v3.currentDevice2.logList
						.get(owner.alarmIndex);
				// The progress dialog appears only for a non-empty name, which is why
				// SaveDismissThread checks it for null.
				if (!"".equals(owner.nameEdit.getText().toString().trim())) {

					owner.progressDialog = ProgressDialog.show(owner, null,
							owner.getString(R.string.settings_saving));
				}

				(new SaveDismissThread(this)).start();
				devicesettings.setName(owner.nameEdit.getText().toString());
				devicesettings.setInterval(owner.roomId);
				// A durationIndex of -1 is stored as the byte -1.
				devicesettings.setScale((byte) owner.durationIndex);
				devicesettings.setActive(alarmeditadapter.getAlarmEnabled());
				devicesettings.setOptionA(alarmeditadapter.getSoundEnabled());
				devicesettings.setOptionB(alarmeditadapter.getMotionEnabled());
				devicesettings.setOptionC(alarmeditadapter.getPushEnabled());
				devicesettings.setOptionD(alarmeditadapter.getRecordEnabled());

				if (owner.pendingCode[0] >= 0)
					devicesettings.setLevel(devicesettings.getMinValue());
				int i = ActivityMain.selectedIndex;
				if (i < 0) {
					ToastHelper.show(owner, owner.getResources().getString(
							R.string.yc_err_invalid_index));
				} else {

					P2PDevice p2pdevice = ActivityMain.allDevices
							.get(i);
					// Sent with I/O control type 205; a negative return opens IOS_Dialog and drops
					// the callback.
					byte abyte0[] = devicesettings.toBytes();
					int j = p2pdevice.sendIoCtrl(205, abyte0, abyte0.length);
					if (j < 0) {
						owner.startActivity(new Intent(owner, IOS_Dialog.class));
						owner.unregisterCallback();
					}
				}
			}
			return;

		case R.id.yc_btn_del:
			if (owner.alarmIndex >= 0 && ActivityLiveView_v3.currentDevice2 != null) {
				final DeviceSettings devicesettings1 = ActivityLiveView_v3.currentDevice2.logList
						.get(owner.alarmIndex);
				StringBuffer stringbuffer = (new StringBuffer())
						.append(owner.getText(R.string.tips_del2))
						.append(" '").append(devicesettings1.getName())
						.append("' ?");
				// "Yes" sits on the negative button and "No" on the positive one.
				AlertDialog.Builder builder = new AlertDialog.Builder(owner)
						.setTitle(owner.getText(R.string.tips_del1))
						.setMessage(stringbuffer.toString())
						.setNegativeButton(owner.getText(R.string.btn_yes),
								new DeleteConfirmListener4(this,  devicesettings1))
						.setPositiveButton(owner.getText(R.string.btn_no),
								new DeleteCancelListener3(this));
				builder.show();
			}
			return;
		}
	}
}

/*
 * Handles clicks on the RF training screen. The start button vibrates and sends training request
 * 207 with a try count to the device chosen in ActivityMain. Save checks in order for a trained
 * address, a non-empty name and no clash with codes in currentDevice2's taskList or logList. If
 * all pass, it opens a confirmation whose OK button hands off to TrainSaveConfirmListener. Back
 * and close unregister the device and then finish the activity.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.p2p.frame.DeviceSettings;

import java.util.Arrays;

class TrainClickListener implements View.OnClickListener {
	TrainClickListener(CreateAlarmTrain activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start_train:
			Vibrator vibrator = (Vibrator) activity.getApplication()
					.getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(100);

			// The target device is taken from the shared allDevices list at the index chosen in
			// ActivityMain.
			int selected_index = ActivityMain.selectedIndex;
			P2PDevice dev = ActivityMain.allDevices.get(selected_index);

			int try_count = 2;
			byte[] buffer = new byte[8];
			Arrays.fill(buffer, (byte) 0);
			int offset = 0;

			// Clears the previous result; TrainHandler sets the type and address again only when a
			// 208 message arrives.
			activity.typeText.setText("");
			activity.addressText.setText("");

			// The try count of 2 goes at the start of the zero-filled 8-byte buffer.
			byte[] try_bytes = ByteUtils.intToBytes(try_count);
			System.arraycopy(try_bytes, 0, buffer, offset, try_bytes.length);
			offset += try_bytes.length;

			int result = dev.sendIoCtrl(207,
					buffer, buffer.length);

			// On a negative send result, IOS_Dialog opens and the device is unregistered.
			if (result < 0) {
				Intent intent = new Intent(activity, IOS_Dialog.class);
				activity.startActivity(intent);
				activity.unregisterDevice();
			}
			break;

		case R.id.yc_btn_save: {
			// Save is refused while the three address bytes are all zero, which is treated as
			// untrained.
			if ((activity.addressBytes[0] == 0)
					&& (activity.addressBytes[1] == 0)
					&& (activity.addressBytes[2] == 0)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(R.string.dev_need_train);
				builder.setNeutralButton(activity.getText(R.string.btn_ok),
						new TrainNeedDialogListener(this));
				builder.show();
				return;
			}

			// An empty name stops the save before the duplicate checks run.
			if (activity.devNameInput.getText().toString().length() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(R.string.dev_name_empty);
				builder.setNeutralButton(activity.getText(R.string.btn_ok),
						new TrainNameEmptyListener(this));
				builder.show();
				return;
			}

			// reject an address already used by a known device
			boolean isDeviceCodeExist = false;
			// Each taskList entry is compared with addressBytes on its first three code bytes; any
			// match marks the address as taken.
			if (ActivityLiveView_v3.currentDevice2 != null) {
				for (DeviceSettings entry : ActivityLiveView_v3.currentDevice2.taskList) {
					byte[] code = entry.getCode();
					for (int j = 0; j < 3; j++) {
						if ((code[0] == activity.addressBytes[0])
								&& (code[1] == activity.addressBytes[1])
								&& (code[2] == activity.addressBytes[2])) {
							isDeviceCodeExist = true;
							break;
						}
					}
				}
			}

			// logList is searched only when taskList had no match; a match in either list ends
			// with the duplicate-address dialog.
			if (!isDeviceCodeExist) {
				if (ActivityLiveView_v3.currentDevice2 != null) {

					for (DeviceSettings entry : ActivityLiveView_v3.currentDevice2.logList) {
						byte[] code = entry.getCode();
						for (int j = 0; j < 3; j++) {
							if ((code[0] == activity.addressBytes[0])
									&& (code[1] == activity.addressBytes[1])
									&& (code[2] == activity.addressBytes[2])) {
								isDeviceCodeExist = true;
								break;
							}
						}
					}
				}
				if (isDeviceCodeExist) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage(R.string.add_fsk_ret_addr_duplicated);
					builder.setNeutralButton(activity.getText(R.string.btn_ok),
							new TrainDuplicateListener(this));
					builder.show();
					return;
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle(activity
							.getText(R.string.fsk_create_defense_device_title));
					builder.setMessage(activity
							.getText(R.string.fsk_create_defense_device));
					// The OK label sits in the negative button slot and triggers the save; the
					// Cancel listener does nothing.
					builder.setNegativeButton(activity
							.getText(R.string.btn_ok),
							new TrainSaveConfirmListener(this));
					builder.setPositiveButton(
							R.string.btn_cancel,
							new TrainCancelListener(this));
					builder.create().show();
				}

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(R.string.add_fsk_ret_addr_duplicated);
				builder.setNeutralButton(activity.getText(R.string.btn_ok),
						new TrainDuplicateListener(this));
				builder.show();
				return;
			}
		}
			break;

		// Both back and close unregister the device before finishing.
		case R.id.btn_back:
			activity.unregisterDevice();
			activity.finish();
			break;

		case R.id.yc_btn_close:
			activity.unregisterDevice();
			activity.finish();
			break;
		}
	}

	final  CreateAlarmTrain activity;
}

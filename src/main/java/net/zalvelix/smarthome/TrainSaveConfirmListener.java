/*
 * Builds and sends the device profile once the user confirms a save on the training screen. The
 * trained type and address come from the activity, and the five alarm options come from its
 * checkboxes. The profile is sent with control code 257, and TrainHandler shows the outcome from
 * message 258.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DeviceProfile;

class TrainSaveConfirmListener implements DialogInterface.OnClickListener {
	TrainSaveConfirmListener(TrainClickListener trainListener) {
		this.trainListener = trainListener;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		// Each checkbox becomes 1 when checked and 0 when not; for example, only push checked
		// gives 0, 0, 0, 0, 1.
		DeviceProfile settings = new DeviceProfile(
				trainListener.activity.defaultType,
				trainListener.activity.soundBox.isChecked() ? 1 : 0,
				trainListener.activity.snapshotBox.isChecked() ? 1 : 0,
				trainListener.activity.recordBox.isChecked() ? 1 : 0,
				trainListener.activity.emailBox.isChecked() ? 1 : 0,
				trainListener.activity.pushBox.isChecked() ? 1 : 0);
		settings.setName(trainListener.activity.devNameInput.getText()
				.toString());
		settings.setStatus((byte) 1);
		settings.setCode(trainListener.activity.addressBytes);
		byte[] buffer = settings.toBytes();
		int selected_index = ActivityMain.selectedIndex;
		// A negative device index shows an invalid-index toast and sends nothing.
		if (selected_index < 0) {
			ToastHelper.show(
					trainListener.activity,
					trainListener.activity.getResources().getString(
							R.string.yc_err_invalid_index));
		} else {
			P2PDevice dev = ActivityMain.allDevices.get(selected_index);
			int result = dev.sendIoCtrl(
					257, buffer,
					buffer.length);

			// A negative send result opens IOS_Dialog and unregisters the device.
			if (result < 0) {
				Intent intent = new Intent(trainListener.activity,
						IOS_Dialog.class);
				trainListener.activity.startActivity(intent);
				trainListener.activity.unregisterDevice();
			}
		}
	}

	final  TrainClickListener trainListener;
}

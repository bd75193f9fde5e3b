/*
 * Builds and sends the device profile when the user confirms a save on the second training screen.
 * Type, name, status and the trained address come from the activity, and the result is sent with
 * control code 257. Train2Handler reports the result when message 258 arrives.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DeviceProfile;

class Train2SaveConfirmListener implements DialogInterface.OnClickListener {
	Train2SaveConfirmListener(Train2ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		// Sound, snapshot, record and push are fixed at 1 and email at 0; this screen offers no
		// choice for them.
		DeviceProfile settings = new DeviceProfile(
				clickListener.activity.defaultType,
				1, // sound
				1, // snapshot
				1, // record
				0, // email
				1); //push
		settings.setName(clickListener.activity.devNameInput.getText()
				.toString());
		settings.setStatus((byte) 1);
		settings.setCode(clickListener.activity.addressBytes);
		// For type 100, typeE follows the checked remote box: ws gives 2, ws1 gives 3, wfly gives
		// 4, and no box checked falls back to 2.
		if(clickListener.activity.defaultType == 100){
			if(clickListener.activity.wsBox.isChecked()){
				settings.typeE = 2;
			} else if(clickListener.activity.ws1Box.isChecked()){
				settings.typeE = 3;
			} else if(clickListener.activity.wflyBox.isChecked()){
				settings.typeE = 4;
			} else {
				settings.typeE = 2;
			}
		}
		byte[] buffer = settings.toBytes();
		int selected_index = ActivityMain.selectedIndex;
		// A negative index means no device is chosen, so a toast is shown and nothing is sent.
		if (selected_index < 0) {
			ToastHelper.show(
					clickListener.activity,
					clickListener.activity.getResources().getString(
							R.string.yc_err_invalid_index));
		} else {
			P2PDevice dev = ActivityMain.allDevices.get(selected_index);
			int result = dev.sendIoCtrl(
					257, buffer,
					buffer.length);

			// On a failed send, IOS_Dialog opens and the device is unregistered.
			if (result < 0) {
				Intent intent = new Intent(clickListener.activity,
						IOS_Dialog.class);
				clickListener.activity.startActivity(intent);
				clickListener.activity.unregisterDevice();
			}
		}
	}

	final  Train2ClickListener clickListener;
}

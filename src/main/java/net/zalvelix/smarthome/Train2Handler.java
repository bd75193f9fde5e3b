/*
 * Handles device messages for the second RF training screen. Each message carries its bytes under
 * the bundle key "data". Message 208 carries a trained sensor's type and three-byte address, which
 * are shown on screen, stored in defaultType and addressBytes, and used to propose a default name.
 * Message 258 reports the outcome of the save sent by Train2SaveConfirmListener, and its dialog
 * finishes the activity. Message 101 opens IOS_Dialog and unregisters the device.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.p2p.frame.ChannelConfig2;
import com.p2p.frame.DeviceProfile;

class Train2Handler extends Handler {
	Train2Handler(CreateAlarmTrain2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		byte[] buffer = null;
		Bundle data = msg.getData();
		if (data != null) {
			buffer = data.getByteArray("data");
		}

		switch (msg.what) {
		case 101:
			Intent intent = new Intent(activity, IOS_Dialog.class);
			activity.startActivity(intent);
			activity.unregisterDevice();
			break;

		// IOCTRL_TYPE_RF_TRAINED_DATA
		case 208: {
			// dataLength is used as the device type and data holds the address bytes.
			ChannelConfig2 channelConfig2 = new ChannelConfig2(buffer, 0);
			Log.i("CreateAlarmTrain", "IOCTRL_TYPE_RF_TRAINED_DATA addr: 0x"
					+ (channelConfig2.data[0] & 0xff) + " 0x"
					+ (channelConfig2.data[1] & 0xff) + " 0x"
					+ (channelConfig2.data[2] & 0xff));
			// Only types 100 to 180 inclusive are accepted. A value such as 99 or 181 leaves the
			// screen unchanged, and the save check still sees the old address.
			if ((channelConfig2.dataLength < 100)
					|| (channelConfig2.dataLength > 180)) {
				break;
			}

			String addressText = "0x"
					+ Integer.toHexString(channelConfig2.data[0] & 0xff)
					+ "-0x"
					+ Integer.toHexString(channelConfig2.data[1] & 0xff)
					+ "-0x"
					+ Integer.toHexString(channelConfig2.data[2] & 0xff);
			/*这里类型返回130时，动态更改为110*/
			if (channelConfig2.dataLength == 130) {
				channelConfig2.dataLength = 110;
			}
			// A 130 has already become 110 at this point, so the type name, defaultType and the
			// proposed name all use 110.
			activity.typeText.setText(CreateAlarmTrain2.getDeviceTypeName(
					activity, channelConfig2.dataLength,
					(byte) 0));
			activity.addressText.setText(addressText);
			activity.defaultType = channelConfig2.dataLength;
			activity.addressBytes[0] = channelConfig2.data[0];
			activity.addressBytes[1] = channelConfig2.data[1];
			activity.addressBytes[2] = channelConfig2.data[2];
			
			// The remote-type checkbox row is shown only for type 100, the only type for which the
			// save step sets typeE.
			if(activity.defaultType == 100){
				activity.remoteContainer.setVisibility(View.VISIBLE);
			} else {
				activity.remoteContainer.setVisibility(View.GONE);
			}
			// The default name is the type name plus the task count plus one. With 3 tasks it
			// becomes the type name followed by 4.
			if (ActivityLiveView_v3.currentDevice2 != null) {
				int count = ActivityLiveView_v3.currentDevice2.taskList.size() + 1;
				activity.devNameInput.setText(CreateAlarmTrain2.getDeviceTypeName(activity,
						channelConfig2.dataLength, (byte) 0) + count);
			}
		}
			break;

		case 258: {
			DeviceProfile settings = new DeviceProfile(buffer, 0);
			// The save result is carried in the profile's sequence number field; codes 0 to -6
			// each map to a message.
			int result = settings.getSequenceNumber();

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			if (result == 0) {
				builder.setMessage(R.string.Store_Success);
			} else if (result == -1) {
				builder.setMessage(R.string.add_fsk_ret_wait);
			} else if (result == -2) {
				builder.setMessage(R.string.add_fsk_ret_exist);
			} else if (result == -3) {
				builder.setMessage(R.string.add_fsk_ret_password);
			} else if (result == -4) {
				builder.setMessage(R.string.add_fsk_ret_communication);
			} else if (result == -5) {
				builder.setMessage(R.string.add_fsk_ret_internal);
			} else if (result == -6) {
				builder.setMessage(R.string.add_fsk_ret_no_idle_error);
			}

			// OK finishes the activity for every result, including failures.
			builder.setNeutralButton(activity.getText(R.string.btn_ok),
					new Train2HandlerFinishListener(this));
			builder.show();
		}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	final  CreateAlarmTrain2 activity;
}

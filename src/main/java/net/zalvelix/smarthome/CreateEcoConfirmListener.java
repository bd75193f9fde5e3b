/*
 * Runs when the user confirms creation. It builds a request from the selected device, the typed
 * name and the password, and the device protocol decides the record type. Protocols 0x7E and 0x7F
 * go as a DeviceProfile, type 257, to the device at ActivityMain.selectedIndex. Protocol 0x1D goes
 * as a DeviceRecord, type 243, to ActivityLiveView_v3.currentDevice2. Any other protocol sends
 * nothing, and a failed send opens IOS_Dialog and unbinds.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.p2p.frame.DeviceProfile;
import com.p2p.frame.DeviceRecord;

/** 确认创建ECO。 */
class CreateEcoConfirmListener implements DialogInterface.OnClickListener
{

	CreateEcoClickListener activity;

	CreateEcoConfirmListener(CreateEcoClickListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (activity.activity.selectedDevice.protocol == 0x7E
				|| activity.activity.selectedDevice.protocol == 0x7F)
		{
			// 添加设备
			DeviceProfile deviceProfile = new DeviceProfile(
					activity.activity.selectedDevice.protocol, 0, 0,
					0, 0, 0);
			deviceProfile.setName(activity.activity.nameEdit.getText().toString());
			// 把密码做为类型标识设置下去
			deviceProfile.setLabel(activity.activity.passwordEdit.getText().toString());
			deviceProfile.setCode(activity.activity.selectedDevice.address);
			// Sets the top bit of the status byte and keeps the other bits.
			deviceProfile.setStatus((byte) (deviceProfile.getStatus() | 0x80));

			byte[] req = deviceProfile.toBytes();
			int selIdx = ActivityMain.selectedIndex;
			// A negative index means no device is selected. A toast is shown and nothing is sent.
			if (selIdx < 0)
			{
				ToastHelper.show(activity.activity,
						activity.activity.getResources().getString(
								R.string.yc_err_invalid_index));
				return;
			}
			P2PDevice dev = ActivityMain.allDevices.get(selIdx);
			int ret = dev.sendIoCtrl(
					257,
					req, req.length);
			if (ret < 0)
			{
				Intent intent = new Intent();
				intent.setClass(activity.activity, IOS_Dialog.class);
				activity.activity.startActivity(intent);
				activity.activity.unbindDevice();
			}
		}
		else if (activity.activity.selectedDevice.protocol == 0x1D)
		{

			DeviceRecord record = new DeviceRecord();
			record.setDeviceName(activity.activity.nameEdit.getText().toString());
			// 用bssid来保存密码
			record.setBssid(activity.activity.passwordEdit.getText().toString());
			record.setSubType((byte) 1);
			// The device's channel goes into the mask, and its protocol is its device type; the
			// room (server id) stays 0, the hub's default room.
			record.setMask(activity.activity.selectedDevice.channel);
			record.setChannel((byte) 2);
			record.setDeviceType(activity.activity.selectedDevice.protocol);
			record.setEndTime(activity.activity.selectedDevice.address);

			byte[] endt = record.getEndTime();
			// Bytes print as signed decimals, so an address byte of 0xF0 logs as -16.
			Log.i("CreateSwManual",
					"create device"
							+ " addr " + endt[0] + " " + endt[1]
							+ " " + endt[2]);
			byte[] req = record.toBytes();
			// With no current device, nothing is sent and no error is shown, because the && stops
			// before sendIoCtrl is called.
			if (ActivityLiveView_v3.currentDevice2 != null
					&& ActivityLiveView_v3.currentDevice2
							.sendIoCtrl(
									243,
									req, req.length) < 0)
			{
				Intent intent = new Intent();
				intent.setClass(activity.activity, IOS_Dialog.class);
				activity.activity.startActivity(intent);
				activity.activity.unbindDevice();
			}
		}
	}
}

/*
 * Runs when the create-device confirmation is accepted: builds a DeviceRecord from the screen's
 * fields and sends it as request 243 through ActivityLiveView_v3.currentDevice2, falling back to
 * IOS_Dialog on a negative status.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.p2p.frame.DeviceRecord;

class CreateSwManualConfirmListener implements android.content.DialogInterface.OnClickListener 
{
	final CreateSwManualClickListener manual;
	CreateSwManualConfirmListener(CreateSwManualClickListener parent){
		super();
		manual = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		DeviceRecord deviceRecord = new DeviceRecord();
		deviceRecord.setDeviceName(manual.manual.deviceName.getText().toString());
		// The password text is stored through setBssid. The selected device's channel goes into
		// the mask, narrowed to a byte, while the record's own channel is fixed at 2.
		deviceRecord.setBssid(manual.manual.devicePassword.getText().toString());
		deviceRecord.setSubType((byte) 1);
		int chan = manual.manual.currentDevice.channel;
		deviceRecord.setMask((byte) chan);
		deviceRecord.setChannel((byte) 2);
		deviceRecord.setServerId(manual.manual.currentRoomId);
		deviceRecord.setDeviceType(manual.manual.deviceType);
		// These three address bytes are what the duplicate check in CreateSwManualClickListener
		// compares for sub type 0 or 1 records.
		deviceRecord.setEndTime(manual.manual.currentDevice.address);
		byte[] abyte0 = deviceRecord.getEndTime();
		Log.i("CreateSwManual", 
				"create device addr " + abyte0[0] + " " +  abyte0[1] + " " + abyte0[2]);
		abyte0 = deviceRecord.toBytes();
		if (ActivityLiveView_v3.currentDevice2 != null) {
			int istatus = ActivityLiveView_v3.currentDevice2.sendIoCtrl(243, abyte0, abyte0.length);
			if (istatus < 0) {
				Intent intent = new Intent(manual.manual,
						IOS_Dialog.class);
				manual.manual.startActivity(intent);
				manual.manual.unregisterListener();
			}
		}
	}
}

/*
 * Sends a switch command to the host when a switch icon is tapped. The view's tag gives a serial,
 * and the device with that serial is looked up in the host's alarm or event list. A 20-byte
 * payload is then sent as command 154, and the device's local state is not changed.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

import com.p2p.frame.DevicePacket;

import org.apache.http.util.ByteArrayBuffer;

/**
 * One click the switch icon here, send the command to the host.
 *
 */
class SwitchClickListener3 implements View.OnClickListener 
{
	/* Adapter */
	final SwitchListAdapter3 adapter;
		
	SwitchClickListener3(final SwitchListAdapter3 _adapter) 
	{
		adapter = _adapter;
	}

	@Override
	public void onClick(View v) 
	{
		ActivityLiveView_v3.vibrator.vibrate(150);
		// get the device serial from the tag
		int serial = ((Integer) v.getTag()).intValue();
		DevicePacket device = null;
		// With no host, nothing is sent, but the vibration has already played.
		if(ActivityLiveView_v3.currentDevice2 == null)
			return;
		
		// Mode 0 searches alarmList and any other mode searches eventList, and the first serial
		// match is used.
		if( adapter.mode == 0) {
			for( DevicePacket tempDevice :ActivityLiveView_v3.currentDevice2.alarmList)  {				
				if((tempDevice.getSerial()) == serial) {
					device = tempDevice;
					break;
				}
			}
		}else{
			for( DevicePacket tempDevice :ActivityLiveView_v3.currentDevice2.eventList) {				
				if((tempDevice.getSerial() ) == serial) {
					device = tempDevice;
					break;						
				}
			}
		}
		int mode;
		if(device != null) 
		{
			ByteArrayBuffer dataBuff = new ByteArrayBuffer(20);
			dataBuff.append(ActivityMain.intToBytes(device.getSerial()), 0, 4);

			// A checksum of 1 gives mode 2 and any other value gives mode 1, so a checksum of 2
			// gives mode 1.
			if(device.getChecksum() == 1)
				mode = 0x02;
			else
				mode = 0x01;
			Log.i("onClick", device.getName()+" set to "+mode);
			//send to host 
			byte bytes[] = new byte [1];
			bytes[0] = (byte) mode;
			dataBuff.append(bytes,0,1);
			// 15 reserved zero bytes
			bytes = new byte [1];
			bytes[0] = 0x00;
			for(int i=0;i<15;i++)
				dataBuff.append(bytes,0,1);
			// The payload is 4 serial bytes, 1 mode byte and 15 zeros, 20 bytes in all.
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, dataBuff.toByteArray(), dataBuff.toByteArray().length);								
		}
	}
}

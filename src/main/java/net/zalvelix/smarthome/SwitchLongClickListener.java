/*
 * Toggles a switch on a long press. The view's tag serial picks a device from the host's alarm or
 * event list by adapter mode. The device's checksum is flipped locally, and the same 20-byte
 * command 154 that a tap builds is sent.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

import com.p2p.frame.DevicePacket;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Toggle the switch and its local state when long clicking the switch icon.
 *
 */
class SwitchLongClickListener implements View.OnLongClickListener 
{
	/* Adapter */
	final SwitchListAdapter3 adapter;
	
	SwitchLongClickListener(final SwitchListAdapter3 _adapter)
	{	
		adapter = _adapter;
	}

	@Override
	public boolean onLongClick(View v) 
	{
		ActivityLiveView_v3.vibrator.vibrate(150);
		
		// get the device serial from the tag
		int serial = ((Integer) v.getTag()).intValue();
		DevicePacket device = null;
		// Returns true even with no host, so the long press still counts as handled.
		if(ActivityLiveView_v3.currentDevice2 == null)
			return true;

		if( adapter.mode == 0) {
			for( DevicePacket tempDevice : ActivityLiveView_v3.currentDevice2.alarmList)  {				
				if((tempDevice.getSerial()) == serial) {
					device = tempDevice;
					break;
				}
			}
		}else{
			for( DevicePacket tempDevice : ActivityLiveView_v3.currentDevice2.eventList) {				
				if((tempDevice.getSerial()) == serial) {
					device = tempDevice;
					break;						
				}
			}
		}
		int mode;
		if(device != null) 
		{
			ByteArrayBuffer dataLongBuff = new ByteArrayBuffer(20);
			dataLongBuff.append(ActivityMain.intToBytes(device.getSerial()), 0, 4);
			// mode 
			if(device.getChecksum() == 1)
				mode = 0x02;
			else
				mode = 0x01;
			// Writes the new mode back into the device before sending, so a checksum of 1 becomes
			// 2, and the tap handler skips this step.
			device.setChecksum(mode);
		    Log.i("onClick", device.getName()+" set to "+mode);
			//send to host 
			byte bytes[] = new byte [1];
			bytes[0] = (byte) mode;
			dataLongBuff.append(bytes,0,1);
			// 15 reserved zero bytes
			bytes = new byte [1];
			bytes[0] = 0x00;
			for(int i=0;i<15;i++)
				dataLongBuff.append(bytes,0,1);
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, dataLongBuff.toByteArray(), dataLongBuff.toByteArray().length);								
		}
		// True consumes the long press, so the view does not also fire its click listener.
		return true;
	}
}

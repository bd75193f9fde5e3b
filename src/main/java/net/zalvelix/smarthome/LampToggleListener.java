/*
 * Toggles a lamp when its icon is tapped: the lamp is found by the serial tag, brightness 0
 * becomes 255 and any other value becomes 0. Type 192 stores the new value locally and sends it
 * through sendDeviceCommand. Other types get a 20-byte command 154 packet made of the serial, the
 * value and 15 zero bytes, and their local checksum is left unchanged.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

import com.p2p.frame.DevicePacket;

import org.apache.http.util.ByteArrayBuffer;

class LampToggleListener implements View.OnClickListener {
// ListAdapter_Light
	final LampListAdapter2 adapter;
	
	LampToggleListener(LampListAdapter2 a){
		adapter = a;
	}
	
	@Override
	public void onClick(View v) {	
		int id = (Integer)v.getTag();
		DevicePacket packet = null;
		
		for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.cameraList){
			if (pkt.getSerial() == id){
				packet = pkt;
				break;
			}
		}

		if (packet != null) {
			ActivityLiveView_v3.vibrator.vibrate(150);
			int value = 0;
			int brightness = packet.getChecksum() & 0xff;
			
			if (brightness == 0)
				value = 255;
			else 
				value = 0;

			if (packet.getType()==192 ){ // on/off type
				packet.setChecksum(value);
				ActivityLiveView_v3.sendDeviceCommand(packet.getSerial(), (byte)value);
			}
			else{ // lamp
				ByteArrayBuffer buffer = new ByteArrayBuffer(20);
	 
				byte[] sn = ActivityMain.intToBytes(packet.getSerial());
				buffer.append(sn, 0, 4);
				Log.i("ActivityListView_v3", "ListAdapter_Light item_onoff onClick, play adjlamp " + value);
				byte[] item = new byte[1];
				item[0] = (byte)value;
				buffer.append(item, 0, 1);
				byte[] tmp = new byte[1];
				tmp[0] = 0;
				for ( int i=0; i<15; i++ )
					buffer.append(tmp, 0, 1);
	
				ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, buffer.toByteArray(), buffer.toByteArray().length);
			}
		}
	}
}

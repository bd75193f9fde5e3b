/*
 * Sends an automatic-start request for one lamp. It first finds the lamp whose serial matches the
 * view tag in wifiList, then vibrates briefly and sends command 319 with a 20-byte body. Nothing
 * is sent when no lamp matches.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Arrays;
import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

class AutoStartClickListener implements OnClickListener {
	final LampListAdapter adapter;

	AutoStartClickListener(LampListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		int serial = ((Integer)view.getTag()).intValue();
		Iterator iterator = ActivityLiveView_v3.currentDevice2.wifiList.iterator();

		com.p2p.frame.DevicePacket found;
		while(true) {
			if(!iterator.hasNext()) {
				found = null;
				break;
			}

			com.p2p.frame.DevicePacket packet = (com.p2p.frame.DevicePacket)iterator.next();
			if(packet.getSerial() == serial) {
				found = packet;
				break;
			}
		}

		if(found != null) {
			ActivityLiveView_v3.vibrator.vibrate(150L);
			// The body is 4 serial bytes from ActivityMain.intToBytes, then the bytes 0, 0, 17, 0,
			// then 12 zero bytes: 4 + 4 + 12 = 20. AutoStopClickListener builds the same body with
			// 18 in place of 17.
			ByteArrayBuffer buffer = new ByteArrayBuffer(20);
			byte[] serialBytes = ActivityMain.intToBytes(serial);
			buffer.append(serialBytes, 0, 4);
			Log.i("ActivityListView_v3", "ESD_COLOR_ADJLAMP item_auto_start");
			byte[] zero = new byte[]{(byte)0};
			buffer.append(zero, 0, 1);
			byte[] field = new byte[]{(byte)0};
			buffer.append(field, 0, 1);
			field = new byte[]{(byte)17};
			buffer.append(field, 0, 1);
			buffer.append(zero, 0, 1);
			field = new byte[12];
			Arrays.fill(field, (byte)0);
			buffer.append(field, 0, 12);
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(319, buffer.toByteArray(), buffer.toByteArray().length);
		}

	}
}

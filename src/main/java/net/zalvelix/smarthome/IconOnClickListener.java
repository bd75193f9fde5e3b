/*
 * Sends command 154 for one lamp from the row icon that LampListAdapter stores as stateIcon. It
 * needs a lamp in wifiList whose serial matches the view tag; only then does the phone vibrate and
 * a 20-byte body go out. Without a matching lamp nothing happens.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Arrays;
import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

class IconOnClickListener implements OnClickListener {
	final LampListAdapter adapter;

	IconOnClickListener(LampListAdapter adapter) {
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
			// serial, four header bytes, then a 12-byte payload
			ByteArrayBuffer buffer = new ByteArrayBuffer(20);
			// intToBytes supplies the 4 serial bytes at offsets 0 to 3, and header bytes 0, 4, 5,
			// 0 follow at offsets 4 to 7.
			byte[] serialBytes = ActivityMain.intToBytes(serial);
			buffer.append(serialBytes, 0, 4);
			Log.i("ActivityListView_v3", "ESD_COLOR_ADJLAMP item_icon_on");
			byte[] field = new byte[]{(byte)0};
			buffer.append(field, 0, 1);
			field = new byte[]{(byte)4};
			buffer.append(field, 0, 1);
			field = new byte[]{(byte)5};
			buffer.append(field, 0, 1);
			field = new byte[]{(byte)0};
			buffer.append(field, 0, 1);
			field = new byte[12];
			Arrays.fill(field, (byte)0);
			// Only the first payload byte, at offset 8, is -1 (0xFF); the off request leaves it at
			// 0.
			field[0] = -1;
			buffer.append(field, 0, 12);
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, buffer.toByteArray(), buffer.toByteArray().length);
		}

	}
}

/*
 * Sends a command-154 request for one lamp from the view this listener is bound to. It first finds
 * the lamp whose serial matches the view tag in wifiList and vibrates. Nothing is sent when no
 * lamp matches.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Arrays;
import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

class IconOffClickListener implements OnClickListener {
	final LampListAdapter adapter;

	IconOffClickListener(LampListAdapter adapter) {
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
			// The body is 20 bytes: 4 serial bytes, then 0, 4, 5, 0, then 12 zero bytes.
			// IconOnClickListener sends the same body except that payload byte 0 is -1 (0xFF).
			ByteArrayBuffer buffer = new ByteArrayBuffer(20);
			byte[] zero = new byte[]{(byte)0};
			byte[] field = ActivityMain.intToBytes(serial);
			buffer.append(field, 0, 4);
			Log.i("ActivityListView_v3", "ESD_COLOR_ADJLAMP item_icon_off");
			buffer.append(zero, 0, 1);
			field = new byte[]{(byte)4};
			buffer.append(field, 0, 1);
			field = new byte[]{(byte)5};
			buffer.append(field, 0, 1);
			buffer.append(zero, 0, 1);
			field = new byte[12];
			Arrays.fill(field, (byte)0);
			buffer.append(field, 0, 12);
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, buffer.toByteArray(), buffer.toByteArray().length);
		}

	}
}

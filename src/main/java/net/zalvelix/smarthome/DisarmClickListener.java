/*
 * Vibrates, then sends command 178 for the tapped row's device in the same 12-byte layout as
 * ArmClickListener, except that the first int is 4. It sends only for a non-negative sessionId and
 * a status of at least 2110.
 */
package net.zalvelix.smarthome;

import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

class DisarmClickListener implements View.OnClickListener {
	final DeviceListAdapter2 adapter;

	DisarmClickListener(DeviceListAdapter2 ad) {
		adapter = ad;
	}

	@Override
	public void onClick(View v) {

		//震動
		ActivityMain.vibrator.vibrate(150);
		// The tag holds the row position that getView set.
		int index = (Integer) v.getTag();
		if (index >= 0) {
			P2PDevice camera = adapter.items.get(index);
			if (camera.sessionId >= 0)
				if (camera.status >= 2110) {
					ByteArrayBuffer bBuf = new ByteArrayBuffer(12);
					bBuf.append(ActivityMain.intToBytes(4), 0, 4);
					bBuf.append(ActivityMain.intToBytes(0), 0, 4);
					bBuf.append(ActivityMain.intToBytes(0), 0, 4);
					// send the message
					camera.sendIoCtrl(178, bBuf.toByteArray(), bBuf.toByteArray().length);
				}
		}
	}
}

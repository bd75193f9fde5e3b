/*
 * Handles taps on a device row of a LiveViewBedAdapter. It looks up the tapped serial in
 * pendingCameras, then sends an open or close frame or opens the settings screen for that packet.
 * Nothing happens when there is no current device or no packet matches.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.DevicePacket;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

class CurtainClickListener3 implements View.OnClickListener {
	final LiveViewBedAdapter owner;
	CurtainClickListener3(LiveViewBedAdapter liveViewBedAdapter) {
		owner = liveViewBedAdapter;
	}
	
	@Override
	public void onClick(View v) {
		Integer devId = (Integer) v.getTag(R.id.tag_dev_id);
		if (ActivityLiveView_v3.currentDevice2 != null) {
			v.playSoundEffect(SoundEffectConstants.CLICK);
			DevicePacket devpkt = null;
			Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.pendingCameras.iterator();
			while (iterator.hasNext()) {
				DevicePacket tmpPkt = iterator.next();
				if (tmpPkt.getSerial() == devId) {
					devpkt = tmpPkt;
					break;
				}
			}
			if (devpkt == null) return;

			// Frame layout is 4 serial bytes, one action byte, three zero bytes, then twelve bytes
			// of 1, which gives 4+1+3+12 = 20, the buffer's initial capacity.
			ByteArrayBuffer buf = new ByteArrayBuffer(20);
			byte[] b0 = new byte[1];
			b0[0] = 0;
			byte[] b1 = new byte[1];
			b1[0] = 1;
			buf.append(ActivityMain.intToBytes(devId), 0, 4);

			byte[] b = new byte[1];
			switch (v.getId()) {
			case R.id.tv_open:
				ActivityLiveView_v3.vibrator.vibrate(150);
				b[0] = 0x01;
				buf.append(b, 0, 1);
				buf.append(b0, 0, 1);
				buf.append(b0, 0, 1);
				buf.append(b0, 0, 1);
				// Records the last command on the cached packet; the close case below stores 0x02
				// the same way.
				devpkt.setChecksum(0x01);
				break;
			case R.id.tv_close:
				ActivityLiveView_v3.vibrator.vibrate(150);
				b[0] = 0x02;
				buf.append(b, 0, 1);
				buf.append(b0, 0, 1);
				buf.append(b0, 0, 1);
				buf.append(b0, 0, 1);
				devpkt.setChecksum(0x02);
				break;
			case R.id.item_icon_time: {
				Intent i = new Intent(owner.context, IPCSettingSwitchEdit.class);
				i.putExtra("intent_smartdevice_object", devpkt);
				// The settings tap returns before the send, so no frame goes out; the result comes
				// back to the activity under request code 10.
				ActivityLiveView_v3.instance.startActivityForResult(i, 10);
				}
				return;
			default:
				return;
			}
			
			for (int j=0; j<12; j++)
				buf.append(b1, 0, 1);
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, buf.toByteArray(), buf.toByteArray().length);
		}
	}
}

/*
 * Handles a lamp's brightness seek bar. During a drag, a value is sent only when it differs by 10
 * or more from the last sent one, and the final value is sent on release. With adjLightSync set,
 * it calls sendRawCommand with 16 and 22 instead of sending a packet to the lamp. Drag state lives
 * in the shared adapter, and view pager scrolling is off from touch start until release.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import org.apache.http.util.ByteArrayBuffer;

import com.p2p.frame.DevicePacket;

class LampSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final LampListAdapter2 adapter;
	final LampViewHolder2 holder;
	final DevicePacket lamp;
	
	LampSeekBarListener(LampListAdapter2 a, LampViewHolder2 h, DevicePacket p) {
		adapter = a;
		holder = h;
		lamp = p;
	}
	
	@Override
	public void onProgressChanged(SeekBar cmdbar, int progress, 
			boolean fromUser) {
		if (fromUser) {
			int id = (Integer)cmdbar.getTag();
			DevicePacket packet = null;
			
			for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.cameraList){
				if (pkt.getSerial() == id){
					packet = pkt;
					break;
				}
			}
			
			if (packet == null)
				return;
			
			// A drag never reports 0; dragging to the left end gives 1.
			if (progress==0) progress =1;
			int flux = 0;
			
			// If 100 was last sent, progress 105 gives flux 5 and only updates the label, while
			// progress 112 gives 12 and is sent.
			if (adapter.lastSentValue>=0) flux = Math.abs(progress - adapter.lastSentValue);
			
			String b = String.format("%d", progress);
			if (holder.valueView.getVisibility() == View.VISIBLE)
				holder.valueView.setText(b);
			adapter.currentValue = progress;
			// only send when the value moved far enough from the last sent one
			if (flux < 10) return;
			adapter.lastSentValue = progress;
			
			if (ActivityLiveView_v3.adjLightSync)
				{
				lamp.setChecksum((byte)adapter.currentValue);
				adapter.owner.sendRawCommand((byte)16, (byte)(adapter.lastSentValue), (byte) 0, (byte)0);
				adapter.owner.sendRawCommand((byte)22, (byte)(adapter.lastSentValue), (byte) 0, (byte)0);
				return ;
				}
			
			// 20-byte payload for command 154: 4 serial bytes, the brightness byte, a 0, 0x80,
			// then 13 zero bytes.
			ByteArrayBuffer buffer = new ByteArrayBuffer(20);

			byte[] sn = ActivityMain.intToBytes(packet.getSerial());
			buffer.append(sn, 0, 4);
			Log.i("ActivityListView_v3", "SeekBar onProgressChanged, play adjlamp " + adapter.lastSentValue);
			byte[] item = new byte[1];
			item[0] = (byte)adapter.lastSentValue;
			buffer.append(item,0,1);

			byte[] tmp = new byte[1];
			tmp[0] = 0;
			buffer.append(tmp,0,1);
			tmp[0] = (byte) 0x80;
			buffer.append(tmp,0,1);
			tmp[0] = 0;
			for ( int i=0; i<13; i++ )
				buffer.append(tmp,0,1);
			
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, buffer.toByteArray(), buffer.toByteArray().length);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar cmdbar) {
		if (ActivityLiveView_v3.adjLightSync)
			ActivityLiveView_v3.vibrator.vibrate(150);
		adapter.owner.viewPager.setScanScroll(false);
	}

	@Override
	public void onStopTrackingTouch(SeekBar cmdbar) {
		int id = (Integer)cmdbar.getTag();
		DevicePacket packet = null;
		
		for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.cameraList){
			if (pkt.getSerial() == id){
				packet = pkt;
				break;
			}
		}
		
		if (packet == null){
			// Scrolling is restored even when the lamp is gone, since onStartTrackingTouch
			// disabled it.
			adapter.owner.viewPager.setScanScroll(true);
			return;
		}

		// The released value becomes the baseline for the next drag's flux.
		adapter.lastSentValue = adapter.currentValue;
		
		adapter.owner.viewPager.setScanScroll(true);
		
		if (ActivityLiveView_v3.adjLightSync){
			adapter.owner.sendRawCommand((byte)16, (byte)adapter.currentValue, (byte)1, (byte) 0);
			adapter.owner.sendRawCommand((byte)22, (byte)adapter.currentValue, (byte)1, (byte) 0);
			return ;
		}
		
		// Same 20-byte layout as during a drag, but 15 zero bytes follow the brightness with no
		// 0x80 byte.
		ByteArrayBuffer buffer = new ByteArrayBuffer(20);
		 
		byte[] sn = ActivityMain.intToBytes(packet.getSerial());
		buffer.append(sn, 0, 4);
		Log.i("ActivityListView_v3", "SeekBar onStopTrackingTouch, play adjlamp " + adapter.currentValue);
		byte[] item = new byte[1];
		item[0] = (byte)adapter.currentValue;
		buffer.append(item,0,1);
		byte[] tmp = new byte[1];
		tmp[0] = 0;
		for ( int i=0; i<15; i++ )
			buffer.append(tmp,0,1);
		ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, buffer.toByteArray(), buffer.toByteArray().length);

	}

}

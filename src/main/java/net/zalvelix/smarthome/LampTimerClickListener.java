/*
 * Opens IPCSettingSwitchEdit for the lamp whose serial is in the timer icon's tag, passing the
 * DevicePacket as an extra with request code 5. An unknown serial or another view id does nothing.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

class LampTimerClickListener implements View.OnClickListener {
	final LampListAdapter2 adapter;
	
	LampTimerClickListener(LampListAdapter2 a){
		adapter = a;
	}
	
	@Override
	public void onClick(View v) {
		DevicePacket packet = null;
	    int id = (Integer)v.getTag();

	    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.cameraList){
			if (pkt.getSerial() == id){
				packet = pkt;
				break;
			}
		}
		
		if (packet == null)
			return;
		
		int viewid = v.getId();
		if (viewid==R.id.item_icon_time){
	    	Intent intent = new Intent(adapter.context, IPCSettingSwitchEdit.class);
	    	intent.putExtra("intent_smartdevice_object", packet);

	    	ActivityLiveView_v3.instance.startActivityForResult(intent, 5);
	    }
	}
}

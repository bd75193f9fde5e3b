/*
 * Applies an arm checkbox tap. It finds the zone in currentDevice2.taskList by the min value
 * tagged on the box and stores 1 or 0 in the zone's tag. It then sends that value with sendIoCtrl
 * command 268 and level 0, and only the first matching zone changes.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.ModePacket;
import com.p2p.frame.DeviceSettings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

class ArmStateClickListener implements View.OnClickListener {

	final AlarmZoneAdapter4 adapter;

	ArmStateClickListener(AlarmZoneAdapter4 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		int zoneId = (Integer)cb.getTag();
		
		if(ActivityLiveView_v3.currentDevice2 != null) {
			for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.taskList) {
				if(zone.getMinValue() == zoneId){
					// A CheckBox toggles before onClick runs, so isChecked already holds the new
					// state.
					zone.tag=cb.isChecked()?(byte)1:0;
					
					//send arm set command to IPC
					ModePacket md = new ModePacket();
					md.id = zone.getMinValue();
					md.level = 0; //arm id
					md.mode = zone.tag; 
					Log.i("ListAdapter_Alarm", "item_arm_state zoneId "+zoneId+" arm "+(int)md.mode);
					byte[] tmp=md.toBytes();
					ActivityLiveView_v3.currentDevice2.sendIoCtrl(268, tmp, tmp.length);
					return;
				}
			}
		}		
	}
}

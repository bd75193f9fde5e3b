/*
 * Applies a sound checkbox tap in AlarmZoneAdapter4 rows. It finds the zone in
 * currentDevice2.taskList by the tagged min value, sets its version to 1 or 0 and sends that value
 * with sendIoCtrl command 268. Level 1 here and level 0 in ArmStateClickListener tell the two
 * settings apart on the one command.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.ModePacket;
import com.p2p.frame.DeviceSettings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

class SoundClickListener implements View.OnClickListener {

	final AlarmZoneAdapter4 adapter;

	SoundClickListener(AlarmZoneAdapter4 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		int zoneId = (Integer)cb.getTag();
		
		if(ActivityLiveView_v3.currentDevice2 != null) {
			for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.taskList) {
				if(zone.getMinValue() == zoneId){
					// The box has already toggled when onClick runs, so isChecked is the new
					// state, and only the first matching zone changes.
					zone.version=cb.isChecked()?(byte)1:0;
					
					//send arm set command to IPC
					ModePacket md = new ModePacket();
					md.id = zone.getMinValue();
					md.level = 1; //sound id
					md.mode = zone.version;
					Log.i("ListAdapter_Alarm", "item_arm_sound zoneId "+zoneId+" sound "+(int)md.mode);
					byte[] tmp=md.toBytes();
					ActivityLiveView_v3.currentDevice2.sendIoCtrl(268, tmp, tmp.length);
					return;
				}
			}
		}		
	}
}

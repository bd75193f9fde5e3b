/*
 * Turns a zone's arm sound on or off from a checkbox. The first zone in logList whose getMinValue
 * equals the checkbox tag gets version 1 when checked or 0 when not. A ModePacket carrying the
 * zone id, level 1 and that value is then sent to the device as command 268. With no device or no
 * matching zone, nothing changes and nothing is sent.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import java.util.Iterator;

class ArmSoundClickListener implements OnClickListener {
	final BabyNurseAdapter owner;

	ArmSoundClickListener(BabyNurseAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		CheckBox box = (CheckBox)view;
		int zoneId = ((Integer)box.getTag()).intValue();
		if(ActivityLiveView_v3.currentDevice2 != null) {
			Iterator iterator = ActivityLiveView_v3.currentDevice2.logList.iterator();

			while(iterator.hasNext()) {
				com.p2p.frame.DeviceSettings zone = (com.p2p.frame.DeviceSettings)iterator.next();
				if(zone.getMinValue() == zoneId) {
					zone.version = (byte)(box.isChecked()?1:0);
					com.p2p.frame.ModePacket packet = new com.p2p.frame.ModePacket();
					packet.id = zone.getMinValue();
					packet.level = 1;
					packet.mode = zone.version;
					Log.i("ListAdapter_BabyNurse", "item_arm_sound zoneId " + zoneId + " sound " + (int)packet.mode);
					byte[] data = packet.toBytes();
					ActivityLiveView_v3.currentDevice2.sendIoCtrl(268, data, data.length);
					break;
				}
			}
		}

	}
}

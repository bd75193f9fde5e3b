/*
 * Handles a tap on a row's sound checkbox. The zone whose getMinValue matches the box's tag gets
 * item.version set to 1 if checked or 0 if not, and a ModePacket with that value and the zone
 * number goes to the device. Only the first match changes; with no device set, the tap is ignored.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.ModePacket;

import java.util.Iterator;

/**
 * Same flow as ArmCheckListener2, but both use command 268 and are told apart only by mp.level.
 */
class SoundCheckListener2 implements View.OnClickListener {
	
	final AlarmListAdapter adapt;
	
	 SoundCheckListener2(AlarmListAdapter al) {
		adapt = al;
	}
	public void onClick(View view) {
		CheckBox cb = (CheckBox) view;
		int zoneId = (Integer) cb.getTag();

		if (ActivityLiveView_v3.currentDevice2 == null)
			return;

		Iterator<DeviceSettings> it = ActivityLiveView_v3.currentDevice2.taskList.iterator();
		while (it.hasNext()) {
			DeviceSettings item = it.next();
			if (item.getMinValue() == zoneId) { // found
				item.version = cb.isChecked() ? (byte) 1 : (byte) 0;
				
				ModePacket mp = new ModePacket();

				mp.id = item.getMinValue();
				mp.level = (byte) 1; // sound state
				mp.mode = item.version;
				
				Log.i("ListAdapter_Alarm", "item_arm_sound zoneId " +zoneId+
						" sound "+mp.mode );				
				
				byte[] array = mp.toBytes();
				ActivityLiveView_v3.currentDevice2.sendIoCtrl(268, array, array.length);

				break;
			}
		}
	}
}

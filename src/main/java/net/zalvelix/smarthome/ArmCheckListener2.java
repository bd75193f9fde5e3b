/*
 * Handles a tap on a row's arm checkbox. It finds the zone whose getMinValue equals the box's tag
 * in the shared task list, stores the new state in item.tag (1 if checked, 0 if not) and sends it
 * to the device as a ModePacket under command 268 with level 0. Only the first matching zone
 * changes, and with no device selected the tap does nothing.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.ModePacket;

import java.util.Iterator;

class ArmCheckListener2 implements View.OnClickListener {
	
	final AlarmListAdapter adapt;
	
	ArmCheckListener2(AlarmListAdapter al) {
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
				item.tag = cb.isChecked() ? (byte) 1 : (byte) 0;
				
				ModePacket mp = new ModePacket();

				mp.id = item.getMinValue();
				mp.level = (byte) 0; // arm state
				mp.mode = item.tag;
				
				Log.i("ListAdapter_Alarm", "item_arm_state zoneId " +zoneId+
						" arm "+mp.mode );				
				byte[] array = mp.toBytes();
				ActivityLiveView_v3.currentDevice2.sendIoCtrl(268, array, array.length);

				break;
			}
		}
	}
}

/*
 * Opens IPCSettingAlarmEdit for the zone whose number is on the tapped type icon, after finding it
 * in the shared task list and storing it in adapt.selectedZone. The intent_alarmzone_index extra
 * holds the zone number, not a list position, and liveView starts the activity with request code
 * 1.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.p2p.frame.DeviceSettings;

import java.util.Iterator;

class ZoneIconClickListener implements View.OnClickListener {
	
	final AlarmListAdapter adapt;
	
	ZoneIconClickListener(AlarmListAdapter al) {
		adapt = al;
	}
	public void onClick(View view) {
		int zoneId = (Integer) view.getTag();
		adapt.selectedZone = null;
		
		if (ActivityLiveView_v3.currentDevice2 == null)
			return;

		Iterator<DeviceSettings> it = ActivityLiveView_v3.currentDevice2.taskList.iterator();
		int index = 0;
		while (it.hasNext()) {
			DeviceSettings item = it.next();
			if (item.getMinValue() == zoneId) { // found
				adapt.selectedZone = item;
				Log.i("ListAdapter_Alarm", "item_icon zoneId " +zoneId);				
				break;
			}
			index++;
		}
		
		if (adapt.selectedZone != null) {

			Intent intent = new Intent(adapt.liveView, IPCSettingAlarmEdit.class);
			intent.putExtra("intent_alarmzone_index", adapt.selectedZone.getMinValue());
			adapt.liveView.startActivityForResult(intent, 1);	
		}
	}
}

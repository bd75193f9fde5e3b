/*
 * Opens IPCSettingAlarmEdit for the zone whose min value is tagged on the tapped type glyph,
 * finding it again in currentDevice2.taskList and keeping it in the adapter's selectedZone. With
 * no camera or no match, nothing opens.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.DeviceSettings;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class AlarmZoneIconClickListener implements View.OnClickListener {

	final AlarmZoneAdapter4 adapter;

	AlarmZoneIconClickListener(AlarmZoneAdapter4 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int zoneId = (Integer)v.getTag();

		adapter.selectedZone = null;		
		
		if(ActivityLiveView_v3.currentDevice2 != null) {
			for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.taskList) {
				if(zone.getMinValue() == zoneId){
					adapter.selectedZone = zone;
					Log.i("ListAdapter_Alarm", "item_icon zoneId "+zoneId);
					break;
				}
			}
		}

		if(adapter.selectedZone != null){
			Intent intent = new Intent(adapter.activity, IPCSettingAlarmEdit.class);
			// The editor receives the zone's min value, not its row position, and request code 1
			// comes back to the activity when it returns.
			intent.putExtra("intent_alarmzone_index", adapter.selectedZone.getMinValue());
			adapter.activity.startActivityForResult(intent, 1);	
		}
	}
}

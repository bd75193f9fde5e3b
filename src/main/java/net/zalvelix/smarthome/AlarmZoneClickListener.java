/*
 * Opens the edit screen for a tapped zone. The zone whose getMinValue equals the view's Integer
 * tag is found in the current device's logList and kept as the adapter's selectedZone. Its list
 * position is then passed to IPCSettingHealthEdit, which is started for result with request code
 * 1.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Iterator;

class AlarmZoneClickListener implements OnClickListener {
	final BabyNurseAdapter owner;

	AlarmZoneClickListener(BabyNurseAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		int zoneId = ((Integer)view.getTag()).intValue();
		this.owner.selectedZone = null;
		if(ActivityLiveView_v3.currentDevice2 != null) {
			int index = 0;
			Iterator iterator = ActivityLiveView_v3.currentDevice2.logList.iterator();

			while(iterator.hasNext()) {
				com.p2p.frame.DeviceSettings zone = (com.p2p.frame.DeviceSettings)iterator.next();
				if(zone.getMinValue() == zoneId) {
					this.owner.selectedZone = zone;
					Log.i("ListAdapter_BabyNurse", "item_icon zoneId " + zoneId);
					break;
				}
				// The break skips this increment, so index counts only the entries before the
				// match; a match at the third entry passes index 2.
				++index;
			}

			if(this.owner.selectedZone != null) {
				Intent intent = new Intent(this.owner.activity, IPCSettingHealthEdit.class);
				intent.putExtra("intent_alarmzone_index", index);
				this.owner.activity.startActivityForResult(intent, 1);
			}
		}

	}
}

/*
 * Handles a tap on a lock row's lock icon. It selects the first task-list entry whose min value
 * matches the icon's tag and opens IPCSettingAlarmEdit for it, passing that min value as
 * intent_alarmzone_index. The adapter's context must be an ActivityLiveView_v3, which receives the
 * result under request code 1.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.p2p.frame.DeviceSettings;

class SceneIconClickListener implements View.OnClickListener {
	SceneIconClickListener(FingerprintLockAdapter foo) {
		adapter = foo;
	}

	final FingerprintLockAdapter adapter;
	
    @Override
	public void onClick(android.view.View v) {
		int zoneId = ((Integer) v.getTag()).intValue();
		FingerprintLockAdapter.selectedItem = null;
		if (ActivityLiveView_v3.currentDevice2 != null) {
	        for (DeviceSettings ds :ActivityLiveView_v3.currentDevice2.taskList) {
	            if (ds.getMinValue() == zoneId) {
	            	FingerprintLockAdapter.selectedItem = ds;
	            	Log.i("ListAdapter_Alarm", "item_icon_scene zoneId " + zoneId);
	                break;
	            }
	        }
	        if(FingerprintLockAdapter.selectedItem!=null){
				Intent i = new Intent(adapter.context, IPCSettingAlarmEdit.class);
				// If an IPCSettingAlarmEdit already runs in the task, any activities above it are
				// closed.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("intent_alarmzone_index", FingerprintLockAdapter.selectedItem.getMinValue());
				
		        ((ActivityLiveView_v3) adapter.context).startActivityForResult(i,1);
	        }
		}

	}
}

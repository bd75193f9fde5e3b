package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;

/**
 * Opens a picker dialog for the tapped alarm row; the view's tag must hold the row's index in
 * schedule (the ECO rows).
 */
class AlarmItemClickListener implements View.OnClickListener {
// ListAdapter_Alarm
	final EcoListAdapter adapter;
	
	AlarmItemClickListener(EcoListAdapter a) {
		adapter = a;
	}
	
	@Override
	public void onClick(View v) { // alarm list, open time picker
		View v1 = null;
		int index = (Integer)v.getTag();
		Response res = ActivityLiveView_v3.currentDevice2.schedule.get(index);
		String text = null;
		// Only rows with code 0 carry DeviceSettings data; other rows get no dialog.
		if (res.code == 0){
			DeviceSettings item_digital = (DeviceSettings)res.data;
			// The device type selects the picker: 120 temperature, 121 humidity, 126 and 127 idle
			// duration.
			if (item_digital.getDeviceType() == 120) {
				v1 = adapter.createRangePicker(item_digital.getDelay());
				text = adapter.liveView.getResources().getString(R.string.txt_ac_temp);
			}
			else if (item_digital.getDeviceType() == 121) {
				v1 = adapter.createPercentPicker(item_digital.getDelay());
				text = adapter.liveView.getResources().getString(R.string.txt_humidity);
			}
			else if (item_digital.getDeviceType() == 126) {
				int oldmode  = item_digital.getMode();
				// Stored modes of 13 or more are seconds-based; 100 shows as picker entry 13 and
				// any other such value as 14. When buildType is 0 they show as 0.
				if ( oldmode >= 13 ){
					if (wiflyhome.buildType==0)
						oldmode = 0;
					else if (oldmode==100)
						oldmode = 13;
					else
						oldmode = 14;
				}
				v1 = adapter.createIdleDurationPicker(oldmode);
				text = adapter.liveView.getResources().getString(R.string.txt_idle_duration);
			}	
			else if (item_digital.getDeviceType() == 127) {
				v1 = adapter.createIdleDurationPicker(item_digital.getMode());
				text = adapter.liveView.getResources().getString(R.string.txt_idle_duration);
			}	

			// Any other device type has no picker, so return before the state update below.
			if ( v1==null || text==null )
				return;

			String s = adapter.liveView.getResources().getString(R.string.btn_ok);
			String s2 = adapter.liveView.getResources().getString(R.string.btn_cancel);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
			// OK sits on the negative button and carries the confirm listener; Cancel has no
			// listener, so only OK sends a change.
			builder.setTitle(text).setView(v1).setNegativeButton(s, new AlarmConfirmListener(this,item_digital)).setPositiveButton(s2, null).show();
		}
		ActivityLiveView_v3.statusValue = 1;
	}
}

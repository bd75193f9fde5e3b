/*
 * Opens a value dialog when the number on a temperature or humidity row is tapped. It finds the
 * zone by the tag and keeps it in adapt.selectedZone. It then builds the matching picker through
 * the adapter, which also replaces adapt.timePicker, and shows an AlertDialog whose OK button runs
 * DigitalConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.p2p.frame.DeviceSettings;

import java.util.Iterator;

class DigitalClickListener implements View.OnClickListener {
	
	final AlarmListAdapter adapt;
	
	DigitalClickListener(AlarmListAdapter al) {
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

			String title = null;
			View v = null; // TimePicker
			if (adapt.selectedZone.getDeviceType() == 120) {
				v = adapt.createTempPicker(adapt.selectedZone.getDelay());
				title = adapt.liveView.getResources().getString(R.string.txt_ac_temp);
			}
			else	if (adapt.selectedZone.getDeviceType() == 121) {
				v = adapt.createHumidityPicker(adapt.selectedZone.getDelay());
				title = adapt.liveView.getResources().getString(R.string.txt_humidity);
			}		
			
			// Only types 120 and 121 get a picker; for any other type the method returns here, and
			// selectedZone stays set.
			if ((v == null) || (title == null)) return;
			
			String ok = adapt.liveView.getResources().getString(R.string.btn_ok);
			String cancel = adapt.liveView.getResources().getString(R.string.btn_cancel);
			// OK sits on the negative button and carries the confirm listener; Cancel sits on the
			// positive button with no listener, so it only closes the dialog.
			new AlertDialog.Builder( ActivityLiveView_v3.instance)
					.setTitle( title)
					.setView(v)
					.setNegativeButton( ok,
							new DigitalConfirmListener(this))
					.setPositiveButton(cancel, null)
					.show();
			
			ActivityLiveView_v3.statusValue = 1;
		}
	}
}

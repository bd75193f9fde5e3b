/*
 * Applies the value chosen in the alarm picker dialog to one DeviceSettings row when the dialog's
 * OK button is pressed. It reads the adapter's shared picker and converts the value for the row's
 * device type. It writes the result into the row and rewrites the adapter's holder subtitle and
 * time text. It then sends the serialised row to the current device with command 0xcd and
 * refreshes the list.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;

import com.p2p.frame.DeviceSettings;

class AlarmConfirmListener implements DialogInterface.OnClickListener{ // alarm list, click ok
	final AlarmItemClickListener parent;
	final DeviceSettings item;
	
	AlarmConfirmListener(AlarmItemClickListener p, DeviceSettings i){
		parent = p;
		item = i;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String t = null;
		if (item.getDeviceType()==120 && item.getDelay() != parent.adapter.timePicker.getValue()){
			item.setDelay(parent.adapter.timePicker.getValue());
			t = item.getName() + " [" + item.getDelay() + "˚c " + parent.adapter.liveView.getString(R.string.txt_zone_label) + item.getMinValue()+"]";
			int delay = item.getDelay();
			parent.adapter.holder.timeText.setText(Integer.toString(delay));
		}
		else if (item.getDeviceType()==121 && item.getDelay() != parent.adapter.timePicker.getValue()+10){
			int delay = parent.adapter.timePicker.getValue()+10;
			item.setDelay(delay);
			t = item.getName() + " [" + item.getDelay() + "% " + parent.adapter.liveView.getString(R.string.txt_zone_label) + item.getMinValue()+"]";
			parent.adapter.holder.timeText.setText(Integer.toString(item.getDelay()));
		}
		else if ((item.getDeviceType()==127 || item.getDeviceType()==126) && item.getMode() != parent.adapter.timePicker.getValue()){
			int duration = parent.adapter.timePicker.getValue();
			// Picker values 13 and 14 are stored as 100 (5 s) and 101 (10 s), and any higher value
			// keeps 5 s. For type 126, AlarmItemClickListener maps 100 back to 13 and other stored
			// values of 13 or more to 14.
			if (duration>=13){
				int secs = 5;
				if (duration==13)
					duration=100;
				else if (duration==14){
					duration=101;
					secs = 10;
				}
				
				t =  item.getName()+" [" + parent.adapter.liveView.getString(R.string.fsk_dev_idle) + secs + parent.adapter.liveView.getString(R.string.txt_sec_label)+ " " + parent.adapter.liveView.getString(R.string.txt_zone_label) + item.getMinValue()+"]";
				parent.adapter.holder.timeText.setText(Integer.toString(secs)+parent.adapter.liveView.getString(R.string.txt_sec_label));
			}
			else{
				int mins = 1;
				// Below 13 each step is five minutes, and 0 shows as 1 minute: picker 3 stores
				// mode 3 and displays 15 minutes.
				if (duration>0) mins = 5*duration;
				t =  item.getName()+" [" + parent.adapter.liveView.getString(R.string.fsk_dev_idle) + mins + parent.adapter.liveView.getString(R.string.txt_min_label)+ " " + parent.adapter.liveView.getString(R.string.txt_zone_label) + item.getMinValue() +"]";
				parent.adapter.holder.timeText.setText(Integer.toString(mins)+parent.adapter.liveView.getString(R.string.txt_min_label));
			}
			
			item.setMode(duration);
		}

		if (t != null)
			parent.adapter.holder.subtitleText.setText(t);

		// This runs even when no branch changed the row, so confirming an unchanged value still
		// resends the settings.
		byte[] b = item.toBytes();
		ActivityLiveView_v3.currentDevice2.sendIoCtrl(0xcd, b, b.length);
		Log.i("ActivityLiveView_v3", "ListAdapter_Alarm item_digital to "+ item.getDelay());
		parent.adapter.notifyDataSetChanged();
	}
}

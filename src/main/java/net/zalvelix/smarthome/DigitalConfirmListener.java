/*
 * Applies the picker value when OK is pressed in the value dialog. It reads the zone and picker
 * that the adapter kept from DigitalClickListener, and does nothing if the value is unchanged.
 * Otherwise it stores the new delay and rewrites the number and label text in adapt.currentHolder.
 * It then sends the whole DeviceSettings under command 205 and asks the activity's list adapter to
 * refresh.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;

import com.p2p.frame.DeviceSettings;

class DigitalConfirmListener implements DialogInterface.OnClickListener {

	final DigitalClickListener digitalClickListener;

	DigitalConfirmListener(DigitalClickListener dcl) {
		digitalClickListener = dcl;
	}
	public void onClick(DialogInterface dialog, int when) {
		DeviceSettings ds = digitalClickListener.adapt.selectedZone;
		
		// The humidity picker's entries start at 10 %, so its entry is compared with 10 added.
		if (ds.getDelay() != digitalClickListener.adapt.timePicker.getValue() + (ds.getDeviceType() == 121 ? 10 : 0)) {

			String ch = null;
			if (ds.getDeviceType() == 120) {
				// A temperature is stored as picked, e.g. picker value 23 gives delay 23.
				ds.setDelay(digitalClickListener.adapt.timePicker.getValue());
				ch = ds.getName() + " ["
						+ ds.getDelay() +"˚c "
						+ digitalClickListener.adapt.liveView.getString(R.string.txt_zone_label)
						+ ds.getMinValue() + "]";
				digitalClickListener.adapt.currentHolder.digitalView.setText(Integer.toString(ds.getDelay()));

			}
			else if (ds.getDeviceType() == 121) {
				// humidity picker value is offset by 10
				int hp = digitalClickListener.adapt.timePicker.getValue() + 10;
				// For example, picker value 35 is stored as 45 %.
				ds.setDelay(hp);
				ch = ds.getName() + " ["
						+ ds.getDelay() +"% "
						+ digitalClickListener.adapt.liveView.getString(R.string.txt_zone_label)
						+ ds.getMinValue() + "]";
				digitalClickListener.adapt.currentHolder.digitalView.setText(Integer.toString(ds.getDelay()));
			}
			
			if (ch != null) {
				digitalClickListener.adapt.currentHolder.nameView.setText(ch);				
			}
			byte[] array = ds.toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(205, array, array.length);
			Log.i("ActivityLiveView_v3", "ListAdapter_Alarm item_digital to "+ ds.getDelay());
			
			// The refresh rebinds the visible rows from the updated DeviceSettings.
			digitalClickListener.adapt.liveView.listAdapter.notifyDataSetChanged();				
		}
	}

}

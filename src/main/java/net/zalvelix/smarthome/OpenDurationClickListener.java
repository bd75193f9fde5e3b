/*
 * Mirrors the close-duration flow for the open duration. onClick shows the CURT_DURATION_STR
 * choices in a dialog, OpenDurationItemListener calls setDuration with the pick, and setDuration
 * stores it as ratioA on matching packets and sends it. Unlike the close listener, the dialog and
 * strings come from ActivityLiveView_v3.instance rather than the adapter's context, so that
 * activity must exist. The dialog field is read back by the item listener to dismiss it.
 */
package net.zalvelix.smarthome;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.CommandHeader2;
import com.p2p.frame.DevicePacket;

class OpenDurationClickListener implements View.OnClickListener {
	final CurtainListAdapter adapter;
	Dialog dialog;
	
	OpenDurationClickListener(CurtainListAdapter curtainListAdapter) {
		adapter = curtainListAdapter;
	}

	/**
	 * Every packet with a matching serial is updated, not just the first. The frame carries devId
	 * and the duration byte and goes out even if nothing matched.
	 */
	public void setDuration(int devId, int duration) {
		if (ActivityLiveView_v3.currentDevice2 == null) return;
		
		if (adapter.listType == 8) {
			for (DevicePacket devpkt : ActivityLiveView_v3.currentDevice2.roomList) {
				if (devpkt.getSerial() == devId) {
					devpkt.setRatioA((byte) duration);
				}
			}
		} else if (adapter.listType == 27) {
			for (DevicePacket devpkt : ActivityLiveView_v3.currentDevice2.presetList) {
				if (devpkt.getSerial() == devId) {
					devpkt.setRatioA((byte) duration);
				}
			}
		} else if (adapter.listType == 30) {
			for (DevicePacket devpkt : ActivityLiveView_v3.currentDevice2.fileList) {
				if (devpkt.getSerial() == devId) {
					devpkt.setRatioA((byte) duration);
				}
			}
		}
		
		CommandHeader2 hdr = new CommandHeader2();
		hdr.senderAddress = devId;
		hdr.subCommand = (byte) duration;
		hdr.commandType = 0x00;	// open duration
		byte[] b = hdr.toBytes();
		ActivityLiveView_v3.currentDevice2.sendIoCtrl(245, b, b.length);
	}



	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		Integer devId = (Integer) v.getTag();
		dialog = new Dialog(ActivityLiveView_v3.instance);
		dialog.setTitle(ActivityLiveView_v3.instance.getResources().getString(R.string.fsk_set_curt_duration));
		dialog.setContentView(R.layout.search_criteria_dialog);
		ListView lv = (ListView) dialog.findViewById(R.id.listView5);
		String[] durations = ActivityLiveView_v3.instance.getResources().getStringArray(R.array.CURT_DURATION_STR);
		ArrayAdapter<String> aa = new ArrayAdapter<String>(ActivityLiveView_v3.instance, R.layout.simple_list_item, R.id.textView13, durations);
		lv.setAdapter(aa);
		lv.setOnItemClickListener(new OpenDurationItemListener(this, devId, tv));
		dialog.show();
	}

}

/*
 * Opens a single-choice dialog for a lamp's automatic colour speed. The lamp whose serial equals
 * the view tag is looked up in wifiList and kept as the adapter's selectedItem. Its current speed
 * preselects a row, and each row tap is stored through AutoSpeedChoiceListener until the OK or
 * cancel listener runs.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Iterator;

class AutoSpeedClickListener implements OnClickListener {
	final LampViewHolder holder;
	final LampListAdapter adapter;

	AutoSpeedClickListener(LampListAdapter adapter, LampViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onClick(View view) {
		int serial = ((Integer)view.getTag()).intValue();
		// Reset first so that a serial with no matching lamp leaves nothing selected and shows no
		// dialog.
		this.adapter.selectedItem = null;
		Iterator iterator = ActivityLiveView_v3.currentDevice2.wifiList.iterator();

		while(iterator.hasNext()) {
			com.p2p.frame.DevicePacket packet = (com.p2p.frame.DevicePacket)iterator.next();
			if(packet.getSerial() == serial) {
				this.adapter.selectedItem = packet;
				break;
			}
		}

		if(this.adapter.selectedItem != null) {
			ActivityLiveView_v3.vibrator.vibrate(150L);
			// A stored speed outside 1..4, such as 0 or 9, falls back to 1, so the preselected row
			// speedValue - 1 is never negative.
			this.adapter.speedValue = this.adapter.selectedItem.getWeight(0) & 255;
			if(this.adapter.speedValue < 1 || this.adapter.speedValue > 4) {
				this.adapter.speedValue = 1;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
			builder.setTitle(this.adapter.activity.getText(R.string.txt_select_auto_color_speed));
			builder.setSingleChoiceItems(this.adapter.activity.rgbColorSpeedItems, this.adapter.speedValue - 1, new AutoSpeedChoiceListener(this));
			builder.setNegativeButton(this.adapter.activity.getText(R.string.btn_ok), new AutoSpeedClickListener2(this));
			builder.setPositiveButton(R.string.btn_cancel, new NoOpClickListener3(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}

	}
}

/*
 * Applies the time picked in the feeder timer dialog. It parses the adapter's timerView text and
 * copies the hour and minute into the selected slot. The slot is flagged as changed only if a
 * value differs, and then the list is refreshed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TimeDialogOkListener implements DialogInterface.OnClickListener {
	final TimeItemClickListener parent;

	TimeDialogOkListener(TimeItemClickListener parent) {
		this.parent = parent;
	}

	public void onClick(final DialogInterface arg0, final int arg1) {
		final int[] timearr = new int[2];
		String timestr = parent.adapter.timerView.getTime();

		parent.adapter.parseTime(timestr, timearr);

		// hours
		if(parent.adapter.hours[parent.adapter.selectedItem] != timearr[0]){
			parent.adapter.hours[parent.adapter.selectedItem] = timearr[0];
			parent.adapter.changed[parent.adapter.selectedItem] = true;
		}

		// minutes
		if(parent.adapter.minutes[parent.adapter.selectedItem] != timearr[1]){
			parent.adapter.minutes[parent.adapter.selectedItem] = timearr[1];
			parent.adapter.changed[parent.adapter.selectedItem] = true;
		}

		// Redraws the rows so the new time shows.
		parent.adapter.notifyDataSetChanged();
	}
}

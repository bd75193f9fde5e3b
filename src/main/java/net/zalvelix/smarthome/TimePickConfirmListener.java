/*
 * Runs on confirm: shows the picker's formatted time as the begin time and sets beginCalendar from
 * the picker's year, month minus one, day, hour and minute, leaving seconds untouched.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TimePickConfirmListener implements DialogInterface.OnClickListener {
	final ShowTimePickerListener parent;

	TimePickConfirmListener(ShowTimePickerListener showDatePickerListener) {
		this.parent = showDatePickerListener;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String strTime = parent.list.timePicker.getTime();
		parent.list.beginTimeText.setText(strTime);
		int nSecond = 0;
		nSecond = parent.list.timePicker.getYear(); // year;
		nSecond = parent.list.timePicker.getMonth() - 1; // month;
		nSecond = parent.list.timePicker.getDay(); // day;
		// This reads the shared timePicker, so ShowTimePickerListener must have opened the dialog
		// first.
		parent.list.beginCalendar.set(parent.list.timePicker.getYear(), parent.list.timePicker.getMonth() - 1,
				parent.list.timePicker.getDay(), parent.list.timePicker.getHour(), parent.list.timePicker.getMinute());
	}
}

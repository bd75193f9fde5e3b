/*
 * Runs when the time dialog's OK button is pressed: copies the picker's formatted time into the
 * end-time text and the picker's fields into the activity's endCalendar.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DatePickConfirmListener implements DialogInterface.OnClickListener {
	final ShowDatePickerListener parent;

	DatePickConfirmListener(ShowDatePickerListener showDatePickerListener) {
		this.parent = showDatePickerListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String strTime = parent.list.timePicker.getTime();
		parent.list.endTimeText.setText(strTime);
		
		// Calendar.set takes a zero-based month, hence getMonth() minus one. This five-argument
		// set leaves seconds as they were.
		parent.list.endCalendar.set(parent.list.timePicker.getYear(), parent.list.timePicker.getMonth() - 1,
				parent.list.timePicker.getDay(), parent.list.timePicker.getHour(), parent.list.timePicker.getMinute());
	}
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Applies the picker to the start time shown in beginTimeText and stored in beginCalendar.
 */
class TimePickConfirmListener implements DialogInterface.OnClickListener {
	final ShowTimePickerListener parent;

	TimePickConfirmListener(ShowTimePickerListener showDatePickerListener) {
		this.parent = showDatePickerListener;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String strTime = parent.list.timePicker.a();
		parent.list.beginTimeText.setText(strTime);
		int nSecond = 0;
		nSecond = parent.list.timePicker.b(); // year;
		nSecond = parent.list.timePicker.c() - 1; // month;
		nSecond = parent.list.timePicker.d(); // day;
		// This set overload leaves seconds and milliseconds as they were in beginCalendar.
		parent.list.beginCalendar.set(parent.list.timePicker.b(), parent.list.timePicker.c() - 1,
				parent.list.timePicker.d(), parent.list.timePicker.e(), parent.list.timePicker.f());
	}
}

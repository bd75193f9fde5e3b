/*
 * Logs a chosen date when a date-time selection arrives, adding one to the zero-based month for
 * display.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

class DatePickListener implements DateTimeSetListener {
	final ActivityEventList list;
	
     DatePickListener(ActivityEventList activityEventList) {
    	 this.list = activityEventList;
	}
	@Override
	public void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, int year, int monisOfYear, int dayOfMonth, int hourOfDay, int minute ) {
		// For example, monisOfYear 0 is logged as month 1.
		Log.v("got date", "" + year + "-" + (monisOfYear+1) + "-" + dayOfMonth );
		
		String temp;
        temp = String.format("%02d", monisOfYear+1);
        temp = String.format("%02d", dayOfMonth);
        temp = String.format("%02d", hourOfDay);
        temp = String.format("%02d", minute);
	}
};

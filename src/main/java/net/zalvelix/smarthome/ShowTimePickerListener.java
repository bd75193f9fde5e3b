/*
 * Opens a date-time picker dialog preset from the activity's beginCalendar, for the start of the
 * search range. The picker is kept in the shared timePicker field. On OK, TimePickConfirmListener
 * reads that picker back into beginCalendar and the begin-time text.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Calendar;

class ShowTimePickerListener implements View.OnClickListener {
	final ActivityEventList list;
	ShowTimePickerListener(ActivityEventList list) {
		this.list = list;
	}
	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder;
		AlertDialog dialog;
		LayoutInflater inflater = LayoutInflater.from(list);
		View timepickerview = inflater.inflate(R.layout.timepicker, null);
		com.widget.time.TimeDisplayHelper helper = new com.widget.time.TimeDisplayHelper(list);

		// These are Calendar's own values, so the month is zero-based. The confirm path undoes
		// this by subtracting one from getMonth().
		int nYear = list.beginCalendar.get(Calendar.YEAR);
		int nMonth = list.beginCalendar.get(Calendar.MONTH);
		int nDay = list.beginCalendar.get(Calendar.DAY_OF_MONTH);
		int nHour = list.beginCalendar.get(Calendar.HOUR_OF_DAY);
		int nMinute = list.beginCalendar.get(Calendar.MINUTE);
		String[] strArray = list.getResources().getStringArray(R.array.DATE_TIME_STR);
		list.timePicker =  new com.widget.time.TimePickerView(timepickerview, 0, strArray);
		list.timePicker.screenHeight = helper.getScreenHeight();
		list.timePicker.initDateTimePicker(nYear, nMonth, nDay, nHour, nMinute);
		
		String title = list.getResources().getString(R.string.yc_scene_time_select);
		String ok = list.getResources().getString(R.string.btn_ok);
		String cancel = list.getResources().getString(R.string.btn_cancel);
		// OK sits on the negative button and runs TimePickConfirmListener. Cancel has no listener
		// and only dismisses the dialog.
		builder = new AlertDialog.Builder(list)
				.setTitle(title)
				.setView(timepickerview)
				.setNegativeButton(ok, new TimePickConfirmListener(this))
		        .setPositiveButton(cancel, null);
		dialog = builder.show();
	
	}
}

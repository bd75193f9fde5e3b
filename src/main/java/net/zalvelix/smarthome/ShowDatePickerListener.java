/*
 * Opens a date-time picker dialog preset from the activity's endCalendar. Confirming runs
 * DatePickConfirmListener, which writes the choice back to endCalendar and the end-time text. The
 * picker is stored in the shared timePicker field, so the confirm listener reads whichever picker
 * was opened last.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Calendar;

class ShowDatePickerListener implements View.OnClickListener {
	final ActivityEventList list;

	ShowDatePickerListener(ActivityEventList activityEventList) {
		this.list = activityEventList;
	}
	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder;
		AlertDialog dialog;
		LayoutInflater inflater = LayoutInflater.from(list);
		View timepickerview = inflater.inflate(R.layout.timepicker, null);
		com.widget.time.TimeDisplayHelper helper = new com.widget.time.TimeDisplayHelper(list);

		int nYear = list.endCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and passed unchanged; the confirm path subtracts one from
		// getMonth() on the way back.
		int nMonth = list.endCalendar.get(Calendar.MONTH);
		int nDay = list.endCalendar.get(Calendar.DAY_OF_MONTH);
		int nHour = list.endCalendar.get(Calendar.HOUR_OF_DAY);
		int nMinute = list.endCalendar.get(Calendar.MINUTE);
		String[] strArray = list.getResources().getStringArray(R.array.DATE_TIME_STR);
		list.timePicker =  new com.widget.time.TimePickerView(timepickerview, 0, strArray);
		list.timePicker.screenHeight = helper.getScreenHeight();
		list.timePicker.initDateTimePicker(nYear, nMonth, nDay, nHour, nMinute);
		
		String title = list.getResources().getString(R.string.yc_scene_time_select);
		String ok = list.getResources().getString(R.string.btn_ok);
		String cancel = list.getResources().getString(R.string.btn_cancel);
		// The OK label is on the negative button, so DatePickConfirmListener runs for it. Cancel
		// has no listener and only dismisses the dialog.
		builder = new AlertDialog.Builder(list)
				.setTitle(title)
				.setView(timepickerview)
				.setNegativeButton(ok, new DatePickConfirmListener(this))
		        .setPositiveButton(cancel, null);
		dialog = builder.show();
	
	}
}

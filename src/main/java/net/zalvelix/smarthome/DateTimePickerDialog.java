/*
 * Shows a dialog with a date picker and a time picker that starts ten minutes after the given time
 * and passes the chosen values to a DateTimeSetListener when OK is pressed. Both pickers call back
 * into the dialog. The dialog keeps its year, month, day, hour and minute fields current and
 * rewrites the title through one shared Calendar after each change. Picker values are written to
 * the saved instance state and read back from it, so they survive recreation.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private final DateFormat dateFormat;
    private final DatePicker datePicker;
    private final DateTimeSetListener listener;
    private final TimePicker timePicker;
    /**
     * Reused for every title, so no Calendar is made per change. Only the five fields that
     * updateTitle sets are replaced.
     */
    private final Calendar calendar;
    private int day;
    private int hour;
    private int minute;
    /**
     * Zero-based, as in Calendar.MONTH and DatePicker.
     */
    private int month;
    private int year;

    public DateTimePickerDialog(final Context context, final DateTimeSetListener callBack,
            final Date dateTime, final boolean is24hr) {
        super(context);
        listener = callBack;
        final GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(dateTime);
        // Adding the minutes carries across hour and day borders: 23:55 on a month's last day
        // becomes 00:05 on the next month's first day.
        cal.add(GregorianCalendar.MINUTE, 10);
        year = cal.get(GregorianCalendar.YEAR);
        month = cal.get(GregorianCalendar.MONTH);
        day = cal.get(GregorianCalendar.DAY_OF_MONTH);
        hour = cal.get(GregorianCalendar.HOUR_OF_DAY);
        minute = cal.get(GregorianCalendar.MINUTE);

        dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        calendar = Calendar.getInstance();
        updateTitle(year, month, day, hour, minute);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // With a null listener Cancel only dismisses the dialog, so onClick runs only for OK.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);

        final LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.datetimepicker, null);
        setView(view);
        datePicker = (DatePicker)view.findViewById(R.id.date_picker);
        // Passing this as the listener routes each date change to onDateChanged.
        datePicker.init(year, month, day, this);
        timePicker = (TimePicker)view.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(is24hr);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setOnTimeChangedListener(this);
    }

    private void updateTitle(final int year, final int month, final int day, final int hour,
            final int minute) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        setTitle(dateFormat.format(calendar.getTime()));
    }

    /**
     * Reads the values straight from the pickers, so the listener gets exactly what is displayed.
     */
    public void onClick(final DialogInterface dialog, final int which) {
        if (listener != null) {
            datePicker.clearFocus();
            listener.onDateTimeSet(datePicker, timePicker, datePicker.getYear(),
                    datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
    }

    public void onDateChanged(final DatePicker view, final int year, final int month,
            final int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        updateTitle(year, month, day, hour, minute);
    }

    /**
     * Expects the keys written by onSaveInstanceState. A missing key reads as 0.
     */
    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        final int year = savedInstanceState.getInt("year");
        final int month = savedInstanceState.getInt("month");
        final int day = savedInstanceState.getInt("day");
        final int hour = savedInstanceState.getInt("hourOfDay");
        final int minute = savedInstanceState.getInt("minute");
        datePicker.init(year, month, day, this);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        updateTitle(year, month, day, hour, minute);
    }

	/**
	 * Adds the picker values to the base dialog state. The hour is stored as 0–23 whether or not
	 * the 24-hour view is on.
	 */
	@Override
	public Bundle onSaveInstanceState() {
		Bundle state=super.onSaveInstanceState();
		
		state.putInt("year", datePicker.getYear());
		state.putInt("month", datePicker.getMonth());
		state.putInt("day", datePicker.getDayOfMonth());
		state.putInt("hourOfDay", timePicker.getCurrentHour());
		state.putInt("minute", timePicker.getCurrentMinute());
		
		return(state);
	}

	/**
	 * Keeps the cached date fields, so the title combines the new time with the last chosen date.
	 */
	public void onTimeChanged(final TimePicker view, final int hourOfDay, final int minute) {
        hour = hourOfDay;
        this.minute = minute;
        updateTitle(year, month, day, hour, minute);
    }

}

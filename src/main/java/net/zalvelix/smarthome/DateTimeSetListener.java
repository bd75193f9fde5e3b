/*
 * Callback receiving both pickers and the chosen date and time, with a zero-based month.
 */
package net.zalvelix.smarthome;

import android.widget.DatePicker;
import android.widget.TimePicker;

public interface DateTimeSetListener {
    void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, int year, int month, int day,
            int hour, int minute);
}

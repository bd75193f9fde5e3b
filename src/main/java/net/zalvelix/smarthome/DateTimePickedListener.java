/*
 * Receives a picked date and time, writes them into the activity's date-time text as year-MM-dd
 * HH:mm, and then calls requestStatus.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

class DateTimePickedListener implements DateTimeSetListener {
    final ActSituationSetting setting;

    DateTimePickedListener(ActSituationSetting app) {
        this.setting = app;
    }

    @Override
    public void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, int year, int month, int day, int hour, int minute) {
        Log.v("got date", year + "-" + (month + 1) + "-" + day);
        // The month arrives zero-based, so 1 is added before padding. Each part is padded to two
        // digits, so month 0 becomes "01" and minute 7 becomes "07".
        String months = String.format("%02d", month + 1);
        String days = String.format("%02d", day);
        String hours = String.format("%02d", hour);
        String minutes = String.format("%02d", minute);
        this.setting.dateTimeText.setText(year + "-" + months + "-" + days + " " + hours + ":" + minutes);
        this.setting.requestStatus();
    }
}

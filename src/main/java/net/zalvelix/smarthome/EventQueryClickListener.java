/*
 * Click handler that empties the event list, vibrates, and starts an AlarmFetchTask only when the
 * begin-to-end range, in seconds, passes two checks.
 */
package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.view.View;

class EventQueryClickListener implements View.OnClickListener {
    final ActivityEventList control;

    EventQueryClickListener(ActivityEventList control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        // The list is cleared before validation, so it stays empty even when the range is
        // rejected.
        control.events.clear();
        control.eventAdapter.notifyDataSetChanged();
        ((Vibrator) control.getApplication().getSystemService("vibrator")).vibrate(150L);
        long begin = control.beginCalendar.getTimeInMillis() / 1000L;
        // Adding 59 seconds lets equal begin and end times pass: both at 1000 s give end 1059,
        // which is greater than begin.
        long end = 59L + control.endCalendar.getTimeInMillis() / 1000L;
        // the range must be positive and at most 31 days
        if (end <= begin) {
            control.showError(control.getString(R.string.txt_time_range_warning));
        } else if ((end - 59L) - begin > 0x28de80L) {
            control.showError(control.getString(R.string.txt_time_range_warning1));
        } else {
            (new AlarmFetchTask(control, ActivityEventList.instance)).execute(new String[0]);
        }
    }
}

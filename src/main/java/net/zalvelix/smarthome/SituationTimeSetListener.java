/*
 * Stores the time picked in a dialog as the activity's hour and minute, then calls updateTimeText
 * and requestStatus, in that order.
 */
package net.zalvelix.smarthome;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class SituationTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ActSituationSetting setting;

    SituationTimeSetListener(ActSituationSetting app) {
        this.setting = app;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int min) {
        this.setting.hour = hour;
        this.setting.minute = min;
        this.setting.updateTimeText();
        this.setting.requestStatus();
    }
}

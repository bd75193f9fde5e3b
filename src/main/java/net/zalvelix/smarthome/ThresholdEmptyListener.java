/*
 * Handles the OK button of the empty-threshold dialog raised by save; onClick does nothing, so the
 * dialog closes and the edit screen stays open with the alarm unchanged.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ThresholdEmptyListener implements DialogInterface.OnClickListener {

    final AlarmEditClickListener owner;

    ThresholdEmptyListener(AlarmEditClickListener alarmzoneeditclicklistener) {
        super();
        owner = alarmzoneeditclicklistener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

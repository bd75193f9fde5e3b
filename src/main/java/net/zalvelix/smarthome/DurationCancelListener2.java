/*
 * Cancel button of the duration chooser; it does nothing, so selectedDuration keeps its old value.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DurationCancelListener2 implements DialogInterface.OnClickListener {
    final IPCSettingECOAlarmEdit activity;

    DurationCancelListener2(IPCSettingECOAlarmEdit activityIn) {
        activity = activityIn;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}

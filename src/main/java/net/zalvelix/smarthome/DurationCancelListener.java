/*
 * Cancel handler for the duration dialog: onClick does nothing, so a pick held in pendingIndex is
 * not copied to durationIndex and the list stays as it was.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DurationCancelListener implements DialogInterface.OnClickListener {

    final IPCSettingAlarmEdit activity;

    DurationCancelListener(IPCSettingAlarmEdit settingAlarmEdit) {
        super();
        this.activity = settingAlarmEdit;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

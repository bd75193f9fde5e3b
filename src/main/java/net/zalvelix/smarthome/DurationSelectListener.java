/*
 * Stores the tapped duration item as pendingIndex without applying it; DurationConfirmListener
 * copies it to durationIndex only on confirm.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DurationSelectListener implements DialogInterface.OnClickListener {

    final IPCSettingAlarmEdit activity;

    DurationSelectListener(IPCSettingAlarmEdit settingAlarmEdit) {
        super();
        this.activity = settingAlarmEdit;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.pendingIndex = which;
    }
}

/*
 * Applies a duration choice: when pendingIndex, written by DurationSelectListener, differs from
 * durationIndex it becomes the new durationIndex, and unless it is -1, entry 2 of itemValues takes
 * the matching durationOptions label and the list adapter redraws.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DurationConfirmListener implements DialogInterface.OnClickListener {

    final IPCSettingAlarmEdit activity;

    DurationConfirmListener(IPCSettingAlarmEdit settingAlarmEdit) {
        super();
        this.activity = settingAlarmEdit;
    }

    /**
     * Example: durationIndex 0 and pendingIndex 2 set durationIndex to 2 and itemValues[2] to
     * durationOptions[2]; equal indexes change nothing.
     */
    public void onClick(DialogInterface dialog, int which) {
        System.out.println("AlertDialog m_arrDurationCurSelTmp="
                + activity.pendingIndex);
        if (activity.durationIndex != activity.pendingIndex) {
            activity.durationIndex = activity.pendingIndex;
            if (activity.durationIndex != -1) {
               activity.itemValues.set(2,
                       activity.durationOptions[activity.durationIndex]);
               ((AlarmEditAdapter) activity.settingList.getAdapter())
                        .notifyDataSetChanged();
            }
        }
    }
}

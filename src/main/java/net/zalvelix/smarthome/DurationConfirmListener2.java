/*
 * Commits the duration picked in the chooser. pendingPosition, set by DurationSelectListener2 on
 * each tap, becomes selectedDuration. Unless it is -1, its label then replaces summary item 2 and
 * the settings list redraws.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DurationConfirmListener2 implements DialogInterface.OnClickListener {
    final IPCSettingECOAlarmEdit activity;

    DurationConfirmListener2(IPCSettingECOAlarmEdit activityIn) {
        activity = activityIn;
    }

    public void onClick(DialogInterface dialog, int which) {
        System.out.println("AlertDialog m_arrDurationCurSelTmp=" + activity.pendingPosition);
        // Confirming the position that is already selected changes and redraws nothing.
        if (activity.selectedDuration != activity.pendingPosition) {
            activity.selectedDuration = activity.pendingPosition;

            if (activity.selectedDuration != -1) {
                activity.summaryItems.set(2, activity.durationOptions[activity.selectedDuration]);
                AlarmEditAdapter adapter = (AlarmEditAdapter) activity.settingList.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }
}

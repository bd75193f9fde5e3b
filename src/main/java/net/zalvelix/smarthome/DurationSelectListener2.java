/*
 * Records each tapped choice in the duration chooser as pendingPosition without applying it;
 * DurationConfirmListener2 applies it on OK.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DurationSelectListener2 implements DialogInterface.OnClickListener {
    final IPCSettingECOAlarmEdit activity;

    DurationSelectListener2(IPCSettingECOAlarmEdit activityIn) {
        activity = activityIn;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.pendingPosition = which;
    }
}

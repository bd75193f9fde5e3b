/*
 * Stores the tapped choice index in selectedSection; DefenseDelayApplyListener reads it when the
 * apply button is pressed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DefenseDelaySelectListener implements DialogInterface.OnClickListener {
    final ActivitySmartHome_v3 activity;

    DefenseDelaySelectListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedSection = which;
    }
}

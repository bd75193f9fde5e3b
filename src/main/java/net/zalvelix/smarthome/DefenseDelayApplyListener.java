/*
 * Apply button of the defense-delay choice dialog: maps the index stored by
 * DefenseDelaySelectListener to a delay value and passes it on to showDefenseDelayDialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DefenseDelayApplyListener implements DialogInterface.OnClickListener {
    final ActivitySmartHome_v3 activity;

    DefenseDelayApplyListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println("AlertDialog m_arrDefenseDelayCurSelTmp=" + activity.selectedSection);
        dialog.dismiss();

        int interval = 1;
        // Index to value: 0 gives 1, 1 gives 30, 2 gives 60, 3 gives 300, 4 gives 600; any other
        // index also keeps the default of 1.
        switch (activity.selectedSection) {
            case 0:
                break;
            case 1:
                interval = 30;
                break;
            case 2:
                interval = 60;
                break;
            case 3:
                interval = 300;
                break;
            case 4:
                interval = 600;
                break;
        }

        activity.showDefenseDelayDialog(interval);
    }
}

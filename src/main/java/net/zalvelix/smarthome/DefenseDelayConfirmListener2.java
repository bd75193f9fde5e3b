/*
 * OK handler for the defense delay dialog: it closes the dialog, maps the stored row index to a
 * delay in seconds and passes that delay to liveView.showDefenseDialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DefenseDelayConfirmListener2 implements DialogInterface.OnClickListener {
    final DefenseClickListener outer;

    DefenseDelayConfirmListener2(DefenseClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        System.out.println("AlertDialog m_arrDefenseDelayCurSelTmp=" + outer.liveView.selectedRecord);
        dialog.dismiss();

        int defenseDelaySeconds;
        // Rows 0 to 4 give 1, 30, 60, 300 and 600 seconds; for example, row 3 gives 300. Any other
        // index falls back to 1.
        switch (outer.liveView.selectedRecord) {
            case 0:
                defenseDelaySeconds = 1;
                break;
            case 1:
                defenseDelaySeconds = 30;
                break;
            case 2:
                defenseDelaySeconds = 60;
                break;
            case 3:
                defenseDelaySeconds = 300;
                break;
            case 4:
                defenseDelaySeconds = 600;
                break;
            default:
                defenseDelaySeconds = 1;
                break;
        }
        outer.liveView.showDefenseDialog(defenseDelaySeconds);
    }
}

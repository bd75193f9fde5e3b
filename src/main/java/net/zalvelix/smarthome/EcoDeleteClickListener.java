/*
 * On a delete tap, asks the user in an AlertDialog to confirm removing the edited device, quoting
 * its name. Confirming hands off to EcoDeleteConfirmListener, which starts the delete; the other
 * button does nothing.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class EcoDeleteClickListener implements View.OnClickListener {
    final IPCSettingECOSwitchEdit editActivity;

    EcoDeleteClickListener(IPCSettingECOSwitchEdit activity) {
        this.editActivity = activity;
    }

    public void onClick(View v) {
        // With no device loaded, the tap is ignored.
        if (this.editActivity.device != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(this.editActivity.getText(R.string.tips_del2)).append(" '").append(this.editActivity.device.getName())
                    .append("' ?");
            // The negative button carries the yes label and is wired to the confirm listener; the
            // positive button carries the no label.
            new AlertDialog.Builder(this.editActivity).setTitle(this.editActivity.getText(R.string.tips_del1)).setMessage(sb.toString())
                    .setNegativeButton(this.editActivity.getText(R.string.btn_yes), new EcoDeleteConfirmListener(this))
                    .setPositiveButton(this.editActivity.getText(R.string.btn_no), new EcoDeleteCancelListener(this))
                    .show();
        }
    }
}

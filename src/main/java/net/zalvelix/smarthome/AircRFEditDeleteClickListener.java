/*
 * Asks the user to confirm deleting the device being edited; DeleteConfirmListener starts the
 * deletion and DeleteCancelListener does nothing, so declining leaves the device as it is.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class AircRFEditDeleteClickListener implements View.OnClickListener {
    final IPCSettingAircRFEdit activity;

    AircRFEditDeleteClickListener(IPCSettingAircRFEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no device loaded, the tap is ignored and no dialog appears.
        if (activity.device != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(activity.getText(R.string.tips_del2)).append(" '").append(activity.device.getName()).append("' ?");
            // The yes label sits on the negative button and no on the positive one, so
            // DeleteConfirmListener runs from the negative button.
            new AlertDialog.Builder(activity)
                .setTitle(activity.getText(R.string.tips_del1))
                .setMessage(sb.toString())
                .setNegativeButton(activity.getText(R.string.btn_yes), new DeleteConfirmListener(this))
                .setPositiveButton(activity.getText(R.string.btn_no), new DeleteCancelListener(this))
                .show();
        }
    }
}

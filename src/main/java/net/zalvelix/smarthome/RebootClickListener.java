/*
 * Asks the user to confirm a camera reboot. A click builds an AlertDialog with the reboot
 * question. OK goes to RebootConfirmListener, which sends the reboot command, and Cancel goes to
 * RebootCancelListener, which only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class RebootClickListener implements View.OnClickListener {
    final ActivitySettingAdvanced_v3 activity;

    RebootClickListener(ActivitySettingAdvanced_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a current camera no dialog is shown.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
            dialogBuilder.setMessage(R.string.txt_reboot_question);
            // OK is placed in the negative-button slot and Cancel in the positive one, which sets
            // where each button appears.
            dialogBuilder.setNegativeButton(this.activity.getResources().getString(R.string.btn_ok),
                    new RebootConfirmListener(this));
            dialogBuilder.setPositiveButton(R.string.btn_cancel, new RebootCancelListener(this));
            dialogBuilder.show();
        }
    }
}

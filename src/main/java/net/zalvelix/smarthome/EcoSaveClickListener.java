/*
 * Checks the name field before saving an ECO switch. A name over 32 characters or an empty one
 * shows an alert. Otherwise the room id is stored as the device key, a saving dialog appears, and
 * EcoSaveThread saves and finishes.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.view.View;

class EcoSaveClickListener implements View.OnClickListener {
    final IPCSettingECOSwitchEdit editActivity;

    EcoSaveClickListener(IPCSettingECOSwitchEdit activity) {
        this.editActivity = activity;
    }

    public void onClick(View v) {
        // A 33-character name is rejected and a 32-character one accepted.
        if (this.editActivity.textInput.length() > 32) {
            this.editActivity.showAlert(this.editActivity.getResources().getString(R.string.dev_name_too_long));
        } else if (this.editActivity.textInput.length() == 0) {
            this.editActivity.showAlert(this.editActivity.getResources().getString(R.string.dev_name_cannot_be_null));
            // An empty name is restored from the device, so the field is not left blank.
            this.editActivity.textInput.setText(this.editActivity.device.getName());
        } else {
            this.editActivity.device.setKey(this.editActivity.roomId);
            this.editActivity.progressDialog = ProgressDialog.show(this.editActivity, null,
                    this.editActivity.getString(R.string.settings_saving));
            new EcoSaveThread(this).start();
        }
    }
}

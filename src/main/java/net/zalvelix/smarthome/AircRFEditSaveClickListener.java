/*
 * Validates the device name before saving: more than 32 characters or an empty name shows an alert
 * and stops; otherwise the room id is stored as the device key, a progress dialog is shown and
 * AircRFEditSaveThread saves in the background.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.view.View;

class AircRFEditSaveClickListener implements View.OnClickListener {
    final IPCSettingAircRFEdit activity;

    AircRFEditSaveClickListener(IPCSettingAircRFEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Exactly 32 characters passes; 33 is rejected.
        if (activity.nameInput.length() > 32) {
            activity.showAlert(activity.getResources().getString(R.string.dev_name_too_long));
        } else if (activity.nameInput.length() == 0) {
            activity.showAlert(activity.getResources().getString(R.string.dev_name_cannot_be_null));
            // An empty name is reverted to the device's stored name.
            activity.nameInput.setText(activity.device.getName());
        } else {
            activity.device.setKey(activity.roomId);
            // progressDialog must be set before the thread starts, because the thread dismisses it
            // when it finishes.
            activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.settings_saving));
            new AircRFEditSaveThread(this).start();
        }
    }
}

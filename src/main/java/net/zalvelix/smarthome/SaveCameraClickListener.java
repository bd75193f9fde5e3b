/*
 * Checks the camera form on the setting screen and, when it passes, copies the input into the
 * activity's device object and asks for confirmation. The checks run in order: a name must be
 * present, the device id must have at least 11 characters, and it must not match an entry in
 * ActivityMain.allDevices. For a new camera that entry is any deviceId; in edit mode it is the
 * resetKey of every other device. Each failure shows an alert and stops; Yes hands on to
 * SaveConfirmListener3.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class SaveCameraClickListener implements View.OnClickListener {
    final ActivitySetting activity;

    SaveCameraClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.camNameInput.getText().toString().trim();
        // The id is trimmed and upper-cased, so " abc12345678 " becomes "ABC12345678" (11
        // characters) and passes the length check.
        String did = activity.devIdInput.getText().toString().trim().toUpperCase();

        if (name.length() <= 0) {
            ToastHelper.showAlert(activity, activity.getText(R.string.tips),
                    activity.getText(R.string.tips_input_camname), activity.getText(R.string.btn_ok));
        } else if (did.length() < 11 && did.length() > 0) {
            ToastHelper.showAlert(activity, activity.getText(R.string.tips),
                    activity.getText(R.string.tips_devid_incorrect), activity.getText(R.string.btn_ok));
        } else if (did.length() == 0) {
            ToastHelper.showAlert(activity, activity.getText(R.string.tips),
                    activity.getText(R.string.tips_input_devid), activity.getText(R.string.btn_ok));
        } else {
            boolean isDupRecord = false;
            StringBuffer tips = new StringBuffer();
            String title;

            if (!activity.editMode) {
                for (P2PDevice dev : ActivityMain.allDevices) {
                    if (dev.deviceId.equalsIgnoreCase(did)) {
                        isDupRecord = true;
                        break;
                    }
                }
                tips.append(activity.getText(R.string.tips_save5));
                title = activity.getText(R.string.tips_save6).toString();
            } else {
                // idx tracks each device's list position, starting at -1 so the first increment
                // gives 0 and can match deviceIndex.
                int idx = -1;
                for (P2PDevice dev : ActivityMain.allDevices) {
                    idx++;
                    // the device being edited may keep its own id
                    if (idx == activity.deviceIndex)
                        continue;
                    if (dev.resetKey.equalsIgnoreCase(did)) {
                        isDupRecord = true;
                        break;
                    }
                }
                tips.append(activity.getText(R.string.tips_save4));
                title = activity.getText(R.string.tips).toString();
            }
            if (isDupRecord == true) {
                ToastHelper.showAlert(activity, activity.getText(R.string.tips),
                        activity.getText(R.string.tips_same_did), activity.getText(R.string.btn_ok));
            } else {
                // These fields are set before the confirmation appears, so the in-memory device
                // already holds the new values even if the user answers No.
                activity.device.name = name;
                activity.device.deviceId = did;
                activity.device.password = activity.viewPwdInput.getText().toString();
                // Spinner item 0 maps to type "c", and any other item maps to "s".
                activity.device.deviceType = (activity.devTypeSpinner.getSelectedItemId() == 0) ? "c"
                        : "s";

                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(tips.toString())
                        .setNegativeButton(activity.getText(R.string.btn_yes),
                                new SaveConfirmListener3(this))
                        .setPositiveButton(activity.getText(R.string.btn_no),
                                new NoOpDialogListener2(this)).show();
            }
        }
    }
}

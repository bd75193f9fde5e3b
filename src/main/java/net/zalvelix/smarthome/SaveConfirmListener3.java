package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.parse.ParseInstallation;

import net.zalvelix.mqtt.NetworkUtils;
import net.zalvelix.signin.view.AuthIpcamVerifyActivity;

import java.util.List;

/**
 * Writes the confirmed edit of a camera to storage and returns its index to the caller; a new
 * camera goes to the account's verification first.
 */
class SaveConfirmListener3 implements DialogInterface.OnClickListener {
    final SaveCameraClickListener parent;

    SaveConfirmListener3(SaveCameraClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivitySetting activity = this.parent.activity;
        if (!activity.editMode) {
            // A new camera is first added to the account; ActivitySetting saves it when request
            // 1000 comes back.
            Intent verify = new Intent(activity, AuthIpcamVerifyActivity.class);
            verify.putExtra(activity.getString(R.string.key_auth_type), activity.getString(R.string.auth_ipcam));
            verify.putExtra(activity.getString(R.string.key_did), activity.device.deviceId);
            verify.putExtra(activity.getString(R.string.key_did_name), activity.device.name);
            verify.putExtra(activity.getString(R.string.key_did_pass), activity.device.password);
            activity.startActivityForResult(verify, 1000);
            return;
        }
        try {
            boolean hasDefaultPwd = false;
            ContentValues values = new ContentValues();
            int insertIdx = -1;

            // The name is read again from the input and trimmed, rather than taken from
            // device.name.
            values.put("cam_name", this.parent.activity.camNameInput.getText().toString().trim());
            // The id and password are stored through encryptText; the type and name are stored as
            // they are.
            values.put("dev_id1", SmartHomeDao.encryptText(this.parent.activity.device.deviceId));
            values.put("dev_id2", this.parent.activity.device.deviceType);
            values.put("view_pwd", SmartHomeDao.encryptText(this.parent.activity.device.password));

            if (this.parent.activity.editMode) {
                insertIdx = this.parent.activity.deviceIndex;
                this.parent.activity.device.resetSessionId();
                // In edit mode rowId holds the value insertCamera returned earlier, and it
                // is used here as the row key.
                SmartHomeDao.updateCamera(this.parent.activity, values, (int) this.parent.activity.device.rowId);
            } else {
                this.parent.activity.device.rowId = SmartHomeDao.insertCamera(this.parent.activity, values);
                // A negative insert result skips registration and list insertion. The result still
                // ends RESULT_OK, with index -1.
                if (this.parent.activity.device.rowId >= 0) {
                    // subscribe to push notifications for this device
                    List<String> channel_list = ParseInstallation.getCurrentInstallation().getList("channels");
                    // A null channel list counts as not subscribed. Membership is checked on the
                    // current installation, but the id is added to activity.installation.
                    if (channel_list == null || !channel_list.contains(this.parent.activity.device.deviceId)) {
                        this.parent.activity.installation.addUnique("channels", this.parent.activity.device.deviceId);
                        // Saves asynchronously; a failure here does not stop the save flow.
                        this.parent.activity.installation.saveInBackground();
                        Log.v("Tobias", "註冊 = " + this.parent.activity.device.deviceId);
                        NetworkUtils.sendRequest(this.parent.activity.getBaseContext(), this.parent.activity.device.deviceId, 1);
                    }

                    this.parent.activity.device.resetSessionId();
                    ActivityMain.allDevices.add(this.parent.activity.device);
                    // The device was appended last, so its index is size - 1.
                    insertIdx = ActivityMain.allDevices.size() - 1;

                    // Only a password exactly equal to this literal sets EqualsDefaultPWD in the
                    // result.
                    if (this.parent.activity.device.password.equals("1234")) {
                        hasDefaultPwd = true;
                    }
                }
            }

            Intent intent = new Intent();

            intent.putExtra("P2PDev_index", insertIdx);
            intent.putExtra("EqualsDefaultPWD", hasDefaultPwd);

            // If anything above throws, this is skipped: a toast shows the message and the
            // activity stays open.
            this.parent.activity.setResult(Activity.RESULT_OK, intent);
            this.parent.activity.finish();
        } catch (Exception e) {
            String errMsg = "Exception: " + e.getMessage();
            ToastHelper.show(this.parent.activity, errMsg);
        }
    }
}

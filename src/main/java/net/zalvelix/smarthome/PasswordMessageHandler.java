/*
 * Handles replies for the device password screen. For message 22, a first "data" byte of 0 means
 * the change was accepted. The shared device's password and the stored camera row are then updated
 * and a success box is shown; any other value shows a wrong-old-password box. Message 101 opens
 * IOS_Dialog, and 2106 stops the waiting thread and shows a disconnected toast.
 */
package net.zalvelix.smarthome;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PasswordMessageHandler extends Handler {
    final IPCSettingDevPass activity;

    PasswordMessageHandler(IPCSettingDevPass activityIn) {
        activity = activityIn;
    }

    public void handleMessage(Message msg) {
        // A bundle without a "data" entry leaves data null, and the 22 branch then does nothing.
        byte[] data = null;
        Bundle extra = msg.getData();
        if (extra != null) {
            data = extra.getByteArray("data");
        }

        switch (msg.what) {
        case 22:
            if (data != null && ActivityLiveView_v3.currentDevice2 != null) {
                System.out.println("====ActivitySettingAdvanced, recvMsg, data[0]=" + data[0]);
                if (data[0] == 0) {
                    // activity.oldPassword holds the password just sent, set by
                    // SavePasswordClickListener right after the send, so it becomes the
                    // connection's password.
                    ActivityLiveView_v3.currentDevice2.password = activity.oldPassword;
                    ContentValues values = new ContentValues();
                    // The column is written with encryptText's output; a failed update is only
                    // printed, and the success box still appears.
                    values.put("view_pwd", SmartHomeDao.encryptText(activity.oldPassword));

                    try {
                        SmartHomeDao.updateCamera(activity, values, (int) ActivityLiveView_v3.currentDevice2.rowId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String tip = activity.getResources().getString(R.string.tips_new_passwords_ok);
                    String title = activity.getResources().getString(R.string.tips);
                    activity.createMessageDialog(title, tip).show();
                    break;
                }

                // Reached for any non-zero first byte; the break above keeps the success path from
                // reaching it.
                String tip = activity.getResources().getString(R.string.tips_old_password_is_wrong);
                String title = activity.getResources().getString(R.string.tips);
                activity.createMessageDialog(title, tip).show();
            }

            break;
        case 101:
            Intent intent = new Intent(activity, IOS_Dialog.class);
            activity.startActivity(intent);
            activity.unregisterPage();
            break;
        case 2106:
            if (activity.modifyHandler != null) {
                activity.modifyHandler.stopWaiting();
            }

            ToastHelper.show(activity, activity.getText(R.string.tips_disconnected_dev).toString());
            break;
        }
    }
}

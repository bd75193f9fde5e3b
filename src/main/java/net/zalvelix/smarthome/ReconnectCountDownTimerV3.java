/*
 * Drives a reconnect dialog for the main camera of the handler's activity. On each tick it calls
 * connect(5) on the camera and rewrites the dialog message. It closes the dialog and cancels the
 * activity's defenseTimer once the status reaches 2110, or when the camera is null. When the time
 * runs out, the dialog is closed.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.Arrays;

class ReconnectCountDownTimerV3 extends CountDownTimer {
    final ActivityMessageHandler owner;
    final AlertDialog dialog;

    ReconnectCountDownTimerV3(ActivityMessageHandler owner, long millisInFuture, long countDownInterval, AlertDialog dialog) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        Log.v("CountDownTimer", "onFinish");
        byte[] ba_1 = new byte[8];
        Arrays.fill(ba_1, (byte) 0);
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.activity.mainCamera == null) {
            owner.activity.defenseTimer.cancel();
            dialog.dismiss();
        } else {
            owner.activity.mainCamera.connect(5);
            int status = owner.activity.mainCamera.status;
            P2PDevice targetDevice = owner.activity.mainCamera;
            // The status is read right after connect(5), so a status of 2110 or above ends the
            // wait on this same tick.
            if (status >= 2110) {
                dialog.dismiss();
                owner.activity.defenseTimer.cancel();
            }

            // The message is still set on the tick that dismissed the dialog.
            dialog.setMessage(" [ " + owner.activity.mainCamera.name + " ] reconnecting!");
        }
    }
}

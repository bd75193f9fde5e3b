/*
 * Runs the arming delay of ActivitySmartHome_v3 in an AlertDialog. Each tick shows the whole
 * seconds left; the finish sets playMode to 1, updates the defense button, sends 8531 with an
 * 8-byte payload to the main camera and closes the dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.Arrays;

/**
 * Arming delay of ActivitySmartHome_v3: shows the seconds left in the dialog, then arms the hub
 * (8531, byte 0 = 1) and closes the dialog.
 */
class DefenseCountdownTimer extends CountDownTimer {
    final ActivitySmartHome_v3 activity;
    final AlertDialog dialog;

    DefenseCountdownTimer(ActivitySmartHome_v3 activity, long millisInFuture, long countDownInterval, AlertDialog dialog) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        Log.v("CountDownTimer", "onFinish");
        byte[] data = new byte[8];
        Arrays.fill(data, (byte) 0);
        activity.playMode = 1;
        // Byte 0 takes the low byte of playMode, so the payload is 1 followed by seven zeros.
        data[0] = (byte) (activity.playMode & 0xFF);
        if (activity.spinnerButton != null) {
            activity.spinnerButton.setBackgroundDrawable(activity.getResources().getDrawable(
                    activity.playMode >= 1 ? R.drawable.btn_lv_defense : R.drawable.btn_lv_defense_off));
        }
        activity.mainCamera.sendIoCtrl(8531, data, data.length);
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4 seconds.
        dialog.setMessage(" [ " + activity.mainCamera.name + " ] 將在 " + millisUntilFinished / 1000L + " 秒後佈防!");
    }
}

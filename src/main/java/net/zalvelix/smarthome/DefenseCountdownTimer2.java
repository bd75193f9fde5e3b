/*
 * Countdown that drives the delayed-defense dialog. Each tick rewrites the dialog message with the
 * camera name and whole seconds left. On finish it sets the pending command to 1, shows the
 * btn_lv_defense drawable, sends control request 66 with an eight-byte parameter that starts with
 * that 1, and dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.Arrays;

class DefenseCountdownTimer2 extends CountDownTimer {
    final ActivityLiveView liveView;
    final AlertDialog dialog;

    DefenseCountdownTimer2(final ActivityLiveView liveView, long millisInFuture, long countDownInterval, AlertDialog dialog)
    {
        super(millisInFuture, countDownInterval);
        this.liveView = liveView;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        Log.v("CountDownTimer", "onFinish");
        byte[] bArr = new byte[8];
        Arrays.fill(bArr, (byte) 0);
        // A nonzero value makes the next defense click send the clear request instead of opening
        // the delay dialog.
        liveView.pendingCommand = (byte) 1;
        bArr[0] = liveView.pendingCommand;
        if ((int) liveView.pendingCommand == 1)
            liveView.defenseButton.setBackgroundDrawable(liveView.getResources()
                    .getDrawable(R.drawable.btn_lv_defense));
        else {
            liveView.defenseButton.setBackgroundDrawable(liveView.getResources()
                    .getDrawable(R.drawable.btn_lv_defense_off));
        }
        liveView.curCamera.sendIoCtrl(66, bArr, bArr.length);
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.v("onTick", "" + millisUntilFinished);
        // Integer division truncates, so 29500 ms left shows as 29 seconds.
        dialog.setMessage(" [ " + liveView.curCamera.name + " ] 將在 " + (millisUntilFinished / 1000) + " 秒後佈防!");
    }
}

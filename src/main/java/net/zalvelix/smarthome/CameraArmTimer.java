/*
 * Runs a countdown inside an alert dialog for a camera screen. Each tick rewrites the message with
 * the session name and the seconds left. On finish it sets the screen's volume field to 1, shows
 * the matching defense button image, sends that value in an 8-byte io-control 66 command and
 * dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.Arrays;

class CameraArmTimer extends CountDownTimer {

    final ActCamControl_v3 camera;
    final AlertDialog dialog;

    CameraArmTimer(ActCamControl_v3 camera, long millisInFuture, long countDownInterval, AlertDialog dialog){
        super(millisInFuture, countDownInterval);
        this.camera=camera;
        this.dialog=dialog;
    }

    @Override
    public void onFinish() {
        Log.v("CountDownTimer", "onFinish");
        byte[] cmdByte = new byte[8];
        Arrays.fill(cmdByte, (byte)0);
        camera.volume = 1;
        cmdByte[0] = camera.volume;
        if(camera.volume==1){
            camera.defenseButton.setBackgroundDrawable(camera.getResources().getDrawable(R.drawable.cam_btn_2_1));
        }else{
            camera.defenseButton.setBackgroundDrawable(camera.getResources().getDrawable(R.drawable.cam_btn_2_0));
        }
        camera.session.sendIoCtrl(66, cmdByte, cmdByte.length);
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.v("onTick",millisUntilFinished+"");
        // Integer division truncates, so 2999 ms left shows 2 seconds.
        dialog.setMessage(" [ "+camera.session.name+" ] 將在 "+(millisUntilFinished/1000)+" 秒後佈防!");
    }

}

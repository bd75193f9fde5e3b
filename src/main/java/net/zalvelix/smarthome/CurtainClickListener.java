/*
 * Builds and sends a curtain motor command when one of six open, stop or close views is clicked.
 * onClick plays a click sound, then lays out a 20-byte frame. The frame holds the activity's devId
 * as four bytes from ActivityMain.intToBytes, four command bytes picked by the clicked view's id,
 * and twelve bytes of 1. The frame goes to the activity's device through sendIoCtrl as type 154.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

class CurtainClickListener implements View.OnClickListener {

    CurtainClickListener(ActCurtainControl_v3 act) {

        this.activity = act;

    }

    @Override
    public void onClick(View v) {
        v.playSoundEffect(SoundEffectConstants.CLICK);
        Vibrator mVibrator = (Vibrator) this.activity.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE);
        Log.i("devid", "devid=" + this.activity.devId);

        // Capacity 20 matches a full frame: 4 id bytes, 4 command bytes and 12 filler bytes.
        ByteArrayBuffer cmdBuffer = new ByteArrayBuffer(20);

        byte[] data = new byte[1];
        data[0] = 0;

        byte[] data1 = new byte[1];
        data1[0] = 1;

        cmdBuffer.append(ActivityMain.intToBytes(this.activity.devId), 0, 4);

        byte[] dataOpen = new byte[1];
        dataOpen[0] = 1;

        byte[] dataClose = new byte[1];
        dataClose[0] = 2;

        byte[] dataStop = new byte[1];
        dataStop[0] = 0;

        // Each case appends four bytes: an action byte (1 open, 2 close, 0 stop), and a third byte
        // of 0 for the views ending in 1 or 1 for the views ending in 2. Stop1 puts its action
        // byte last, which gives 0,0,0,0. An unknown id appends nothing, so that frame is only 16
        // bytes.
        switch (v.getId()) {
            case R.id.tv_curtain_open1:
                Log.i("Curtain", "tv_curtain_open1");
                cmdBuffer.append(dataOpen, 0, 1);
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(data, 0, 1);
                break;
            case R.id.tv_curtain_stop1:
                Log.i("Curtain", "tv_curtain_stop1");
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(dataStop, 0, 1);

                break;
            case R.id.tv_curtain_close1:
                Log.i("Curtain", "tv_curtain_close1");
                cmdBuffer.append(dataClose, 0, 1);
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(data, 0, 1);

                break;
            case R.id.tv_curtain_open2:
                Log.i("Curtain", "tv_curtain_open2");
                cmdBuffer.append(dataOpen, 0, 1);
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(data1, 0, 1);
                cmdBuffer.append(data, 0, 1);
                break;
            case R.id.tv_curtain_stop2:
                Log.i("Curtain", "tv_curtain_stop2");
                cmdBuffer.append(dataStop, 0, 1);
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(data1, 0, 1);
                cmdBuffer.append(data, 0, 1);
                break;
            case R.id.tv_curtain_close2:
                Log.i("Curtain", "tv_curtain_close2");
                cmdBuffer.append(dataClose, 0, 1);
                cmdBuffer.append(data, 0, 1);
                cmdBuffer.append(data1, 0, 1);
                cmdBuffer.append(data, 0, 1);
                break;
            default:

                break;
        }
        // Filler of twelve bytes of 1; for example open2 sends [id x4][1,0,1,0][1 x12].
        for (int i = 0; i < 12; i++)
            cmdBuffer.append(data1, 0, 1);

        // Both toByteArray calls return the bytes appended so far, so the length passed equals the
        // frame size, which is 20 for any of the six views.
        this.activity.device.sendIoCtrl(154, cmdBuffer.toByteArray(), cmdBuffer
                .toByteArray().length);

    }

    final ActCurtainControl_v3 activity;

}

/*
 * Builds the key payload from the 4-byte deviceId, then the key's code, then 12 zero bytes. Power,
 * channel and volume keys write their code twice and digit keys write it once. An unknown view id
 * writes no code, so the payload is 24, 20 or 16 bytes. The sound and vibration happen on every
 * click, even when no key matches.
 */
package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Sends deviceId plus a key code for ActTVControl_v3 keys as ioctl 155.
 */
class TvV3KeyClickListener implements View.OnClickListener {
    final ActTVControl_v3 control;

    TvV3KeyClickListener(ActTVControl_v3 control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
        ((Vibrator) control.getApplication().getSystemService("vibrator")).vibrate(250L);
        Log.i("devid", "devid=" + control.deviceId);
        // 24 is the longest payload; ByteArrayBuffer grows if more is appended.
        ByteArrayBuffer buffer = new ByteArrayBuffer(24);
        byte[] zero = {0};
        buffer.append(ActivityMain.intToBytes(control.deviceId), 0, 4);
        switch (view.getId()) {
        // Each of these five keys appends the same 4-byte code twice; for example, power gives 5
        // then 5.
        case R.id.power:
            Log.i("TV", "Power On");
            buffer.append(ActivityMain.intToBytes(5), 0, 4);
            buffer.append(ActivityMain.intToBytes(5), 0, 4);
            break;
        case R.id.tv_ch_up:
            Log.i("TV", "tvChUp");
            buffer.append(ActivityMain.intToBytes(1), 0, 4);
            buffer.append(ActivityMain.intToBytes(1), 0, 4);
            break;
        case R.id.tv_ch_down:
            Log.v("TV", "tvChDown");
            buffer.append(ActivityMain.intToBytes(3), 0, 4);
            buffer.append(ActivityMain.intToBytes(3), 0, 4);
            break;
        case R.id.tv_vol_up:
            Log.v("TV", "tvVolUp");
            buffer.append(ActivityMain.intToBytes(4), 0, 4);
            buffer.append(ActivityMain.intToBytes(4), 0, 4);
            break;
        case R.id.tv_vol_down:
            Log.v("TV", "tvVolDown");
            // Volume down uses code 0, which is distinct from the digit codes 7 to 17.
            buffer.append(ActivityMain.intToBytes(0), 0, 4);
            buffer.append(ActivityMain.intToBytes(0), 0, 4);
            break;
        // Digits append one code. 0 maps to 17, and 1 to 9 map to 7 to 15, so digit n sends n + 6.
        case R.id.tv0:
            Log.v("TV", "0");
            buffer.append(ActivityMain.intToBytes(17), 0, 4);
            break;
        case R.id.tv1:
            Log.i("TV", "1");
            buffer.append(ActivityMain.intToBytes(7), 0, 4);
            break;
        case R.id.tv2:
            Log.i("TV", "2");
            buffer.append(ActivityMain.intToBytes(8), 0, 4);
            break;
        case R.id.tv3:
            Log.v("TV", "3");
            buffer.append(ActivityMain.intToBytes(9), 0, 4);
            break;
        case R.id.tv4:
            Log.v("TV", "4");
            buffer.append(ActivityMain.intToBytes(10), 0, 4);
            break;
        case R.id.tv5:
            Log.v("TV", "5");
            buffer.append(ActivityMain.intToBytes(11), 0, 4);
            break;
        case R.id.tv6:
            Log.v("TV", "6");
            buffer.append(ActivityMain.intToBytes(12), 0, 4);
            break;
        case R.id.tv7:
            Log.v("TV", "7");
            buffer.append(ActivityMain.intToBytes(13), 0, 4);
            break;
        case R.id.tv8:
            Log.v("TV", "8");
            buffer.append(ActivityMain.intToBytes(14), 0, 4);
            break;
        case R.id.tv9:
            Log.v("TV", "9");
            buffer.append(ActivityMain.intToBytes(15), 0, 4);
            break;
        }

        // The padding here is zero-valued, unlike the value-1 padding in ValveClickListener.
        for (int i = 0; i < 12; i++)
            buffer.append(zero, 0, 1);
        // The length passed is the whole payload's length, so it varies with the key type.
        control.device.sendIoCtrl(155, buffer.toByteArray(), buffer.toByteArray().length);
    }
}

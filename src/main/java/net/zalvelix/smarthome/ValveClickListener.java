/*
 * Click handler for ActValveControl_v3's on and off buttons. After a click sound and a 250 ms
 * vibration, it builds a 20-byte payload and sends it.
 */
package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Sends an on or off command for deviceId as ioctl 154.
 */
class ValveClickListener implements View.OnClickListener {
    final ActValveControl_v3 control;

    ValveClickListener(ActValveControl_v3 control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
        ((Vibrator) control.getApplication().getSystemService("vibrator")).vibrate(250L);
        Log.i("devid", "devid=" + control.deviceId);
        // The capacity matches the 20-byte on/off payload.
        ByteArrayBuffer buffer = new ByteArrayBuffer(20);
        byte[] zero = { 0 };
        // Each of the 12 trailing bytes takes this value, 1, not 0.
        byte[] padding = { 1 };
        // On sends 1 and off sends 2, the same state values SwitchClickListener puts in its ioctl
        // 154 payload.
        byte[] onCommand = { 1 };
        byte[] offCommand = { 2 };
        byte[] spare = { 0 };

        // 4-byte device id, 1 command byte, 3 zero bytes, then 12 padding bytes
        buffer.append(ActivityMain.intToBytes(control.deviceId), 0, 4);
        // Any other view id appends no command bytes, leaving a 16-byte payload of deviceId and
        // padding.
        switch (view.getId()) {
        case R.id.on:
            Log.i("Valve", "On");
            buffer.append(onCommand, 0, 1);
            buffer.append(zero, 0, 1);
            buffer.append(zero, 0, 1);
            buffer.append(zero, 0, 1);
            break;
        case R.id.off:
            Log.i("Valve", "Off");
            buffer.append(offCommand, 0, 1);
            buffer.append(zero, 0, 1);
            buffer.append(zero, 0, 1);
            buffer.append(zero, 0, 1);
            break;
        }

        for (int i = 0; i < 12; i++)
            buffer.append(padding, 0, 1);
        control.device.sendIoCtrl(154, buffer.toByteArray(), buffer.toByteArray().length);
    }
}

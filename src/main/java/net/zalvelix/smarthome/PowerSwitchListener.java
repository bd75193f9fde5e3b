/*
 * When a switch in the door list is toggled, builds a 76-byte (0x4c) payload and sends it with
 * control code 4387 through owner.owner.sender, then plays a click and vibrates for 200 ms. The
 * payload is three 4-byte fields around a zero block, in this order: device id, switch type, 64
 * zero bytes, on/off state.
 */
package net.zalvelix.smarthome;

import android.app.Service;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.widget.CompoundButton;

import org.apache.http.util.ByteArrayBuffer;

class PowerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final DoorListAdapter owner;
    PowerSwitchListener(DoorListAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked){
        /* payload: device id, switch type, 64 zero bytes, on/off state */
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(0x4c);
        byte[] idBytes = new byte[4];
        for (int j = 0; j < 4; j++)
        {
            // Low byte first: a deviceId of 0x01020304 gives the bytes 04 03 02 01.
            idBytes[j] = ((byte)(owner.owner.deviceId >>> j * 8));
        }
        byte[] typeBytes = new byte[4];
        // The tag must be an integer string, or parseInt throws; a tag of "2" gives type 10, sent
        // as 0A 00 00 00.
        int switch_type =Integer.parseInt (compoundButton.getTag().toString ())+8;
        for (int j = 0; j < 4; j++)
        {
            typeBytes[j] = ((byte)(switch_type >>> j* 8));
        }
        byte[] zeroByte = new byte[1];
        zeroByte[0] = 0;

        byteArrayBuffer.append(idBytes, 0, 4);
        byteArrayBuffer.append(typeBytes, 0, 4);
        for (int j = 0; j < 64; j++)
        {
            byteArrayBuffer.append(zeroByte, 0, 1);
        }
        Log.v("sw isChecked", "isChecked="+ (isChecked ? "true" : "false"));
        byte[] stateBytes;
        if (isChecked)
        {
            stateBytes = new byte[4];
            for (int j = 0; j < 4; j++)
            {
                // Checked sends 01 00 00 00, and unchecked sends four zero bytes.
                stateBytes[j] = ((byte)(1 >>> j * 8));
            }
        }
        else{
            stateBytes = new byte[4];
            for (int j = 0; j < 4; j++)
            {
                stateBytes[j] = ((byte)(0 >>> j * 8));
            }
        }
        byteArrayBuffer.append(stateBytes, 0, 4);
        // The length passed is 76, the sum 4+4+64+4 of the appended parts.
        owner.owner.sender.sendIoCtrl(4387, byteArrayBuffer.toByteArray (), byteArrayBuffer.toByteArray ().length);
        compoundButton.playSoundEffect (SoundEffectConstants.CLICK);
        Vibrator vibrator = (Vibrator)owner.owner.getApplication ().getSystemService (Service.VIBRATOR_SERVICE);
        vibrator.vibrate (200);
    }
}

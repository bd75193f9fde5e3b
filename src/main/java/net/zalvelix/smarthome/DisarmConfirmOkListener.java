/*
 * Once the user confirms, sends the disarm request to each device that has an open session and a
 * status of 2110 or higher, vibrating once per device sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

class DisarmConfirmOkListener implements DialogInterface.OnClickListener
{
    final DisarmConfirmClickListener owner;

    DisarmConfirmOkListener(DisarmConfirmClickListener listener)
    {
        this.owner=listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Iterator iterator = ActivityMain.allDevices.iterator();
        P2PDevice device;
        while(iterator.hasNext()) {
            device = (P2PDevice)iterator.next();
            // only devices with an open session in connected state
            if (device.sessionId >= 0 && device.status >= 2110) {
                // The payload is three 4-byte integers, 4 then 0 then 0, for exactly 12 bytes; it
                // differs from the arm request only in the first value.
                ByteArrayBuffer buffer = new ByteArrayBuffer(12);
                byte[] bytes = ActivityMain.intToBytes(4);
                buffer.append(bytes, 0, 4);
                bytes = ActivityMain.intToBytes(0);
                buffer.append(bytes, 0, 4);
                bytes = ActivityMain.intToBytes(0);
                buffer.append(bytes, 0, 4);
                // The vibration runs inside the loop, so three connected devices give three 150 ms
                // pulses.
                ActivityMain.vibrator.vibrate(150);
                device.sendIoCtrl(178, buffer.toByteArray(), buffer.toByteArray().length);
            }
        }
    }
}

/*
 * Toggles a lamp record. The clicked icon's tag holds a serial, which is matched against the
 * current device's record list. A 20-byte command is then sent with IO control type 154. The
 * payload is the serial as 4 bytes from ActivityMain.intToBytes, one state byte, then 15 zero
 * bytes.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

import com.p2p.frame.DevicePacket;

class LampToggleClickListener implements View.OnClickListener {
    final LampListAdapter3 adapter;

    LampToggleClickListener(final LampListAdapter3 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        // Unboxing throws if the tag is null or not an Integer.
        final int counter = (Integer)view.getTag();
        DevicePacket smartDevice = null;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            final Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.recordList.iterator();
            while (iterator.hasNext()) {
                final DevicePacket next = iterator.next();
                if (next.getSerial() == counter) {
                    smartDevice = next;
                    break;
                }
            }
            if (smartDevice != null) {
                final ByteArrayBuffer buffer = new ByteArrayBuffer(20);
                final byte[] array = ActivityMain.intToBytes(smartDevice.getSerial());
                // Only the first 4 bytes of the converted array are appended.
                buffer.append(array, 0, 4);
                // toggle: on (1) becomes off (2), anything else becomes on
                int n;
                // Example: checksum 1 sends 2; checksum 0 or 2 sends 1.
                if (smartDevice.getChecksum() == 1) {
                    n = 2;
                }
                else {
                    n = 1;
                }
                Log.i("onClick", smartDevice.getName() + " set to " + n);
                final byte[] array2 = { (byte)n };
                buffer.append(array2, 0, array2.length);
                final byte[] array3 = { 0 };
                // 4 + 1 + 15 gives the 20-byte payload.
                for (int i = 0; i < 15; ++i) {
                    buffer.append(array3, 0, array3.length);
                }
                // The record's checksum is left unchanged here; only the command is sent.
                ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, buffer.toByteArray(), buffer.toByteArray().length);
            }
        }
    }
}

/*
 * Applies a speed chosen in an auto-speed dialog: onClick stores the parent adapter's speedValue
 * as weight 0 of the selected lamp, writes it into the row's value label, then sends it to that
 * lamp as a 20-byte ioctrl 319 packet.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;

import java.util.Arrays;

import org.apache.http.util.ByteArrayBuffer;

final class AutoSpeedClickListener2
implements DialogInterface.OnClickListener {
    final AutoSpeedClickListener parent;

    AutoSpeedClickListener2(AutoSpeedClickListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The int is narrowed to a byte, so 200 is stored as -56; only 0 to 127 keep their value.
        this.parent.adapter.selectedItem.setWeight(0, (byte) this.parent.adapter.speedValue);
        this.parent.holder.adjustValueLabel.setText(Integer.toString(this.parent.adapter.speedValue));
        // packet: 4-byte device id, 4 header bytes, 12-byte payload
        ByteArrayBuffer bs = new ByteArrayBuffer(20);
        byte[] devid = ActivityMain.intToBytes(this.parent.adapter.selectedItem.getSerial());
        bs.append(devid, 0, 4);
        Log.i("ActivityListView_v3","ESD_COLOR_ADJLAMP item_auto_speed");
        byte[] msgType = { 0 };
        bs.append(msgType, 0, 1);
        byte[] msgNumber = { 0 };
        bs.append(msgNumber, 0, 1);
        byte[] deviceType = { 0x13 };
        bs.append(deviceType, 0, 1);
        byte[] reserved = { 0 };
        bs.append(reserved, 0, 1);
        byte[] odata = new byte[12];
        Arrays.fill(odata, (byte) 0);
        // Only payload byte 0 carries data: speedValue 25 puts 25 here, followed by 11 zero bytes.
        odata[0] = (byte) this.parent.adapter.speedValue;
        bs.append(odata, 0, 12);
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(319, bs.toByteArray(), bs.toByteArray().length);
    }
}

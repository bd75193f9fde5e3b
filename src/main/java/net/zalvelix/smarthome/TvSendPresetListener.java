/*
 * Sends the TV preset request: a zeroed 12-byte packet beginning with the bytes of selectedDid,
 * with byte 4 set to 1, under code 180.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Arrays;

class TvSendPresetListener implements DialogInterface.OnClickListener {
    final TvLongClickListener host;

    TvSendPresetListener(TvLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        byte[] packet = new byte[12];
        Arrays.fill(packet, (byte) 0);
        // selectedDid is taken when OK is tapped, as the long press left it.
        byte[] idBytes = ByteUtils.intToBytes(ActivityLiveView_v3.selectedDid);
        System.arraycopy(idBytes, 0, packet, 0, idBytes.length);
        packet[4] = 1;
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(180, packet, packet.length);
    }
}

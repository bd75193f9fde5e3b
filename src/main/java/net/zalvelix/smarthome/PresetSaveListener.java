/*
 * Sends IO control command 180 for the device last chosen by a long press, read from the static
 * selectedSerial when the button is pressed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Arrays;

class PresetSaveListener implements DialogInterface.OnClickListener {
    final ControlLongClickListener owner;

    PresetSaveListener(ControlLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Payload layout is serial bytes from offset 0, then byte 4 set to 1, with the rest left
        // zero for 12 bytes in all.
        byte[] buffer = new byte[12];

        Arrays.fill(buffer, (byte) 0);

        byte[] id = ByteUtils.intToBytes(ActivityLiveView_v3.selectedSerial);
        System.arraycopy(id, 0, buffer, 0, id.length);
        // Written after the copy, so this byte is 1 even if intToBytes returned more than four
        // bytes.
        buffer[4] = 1;

        ActivityLiveView_v3.currentDevice2.sendIoCtrl(180, buffer, buffer.length);
    }
}

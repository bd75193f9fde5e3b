/*
 * Sends the preset command for the serial chosen by the last long press. A 12-byte zeroed buffer
 * starts with ByteUtils.intToBytes of selectedSerial, byte 4 is set to 1, and the whole buffer
 * goes out as I/O control 0x00B4.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Arrays;

class DehumidifierPresetSetListener implements DialogInterface.OnClickListener {
	final DehumidifierNameLongClickListener parent;

	DehumidifierPresetSetListener(DehumidifierNameLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        byte config[] = new byte[12];
        Arrays.fill(config,(byte)0);
        byte[] s = ByteUtils.intToBytes(ActivityLiveView_v3.selectedSerial);
        System.arraycopy(s, 0, config, 0,s.length);
        config[4] = 0x01;
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(0x00B4, config, config.length);
	}
}

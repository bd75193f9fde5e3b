/*
 * Sends the 12-byte command 180 for the selected serial. The bytes from ByteUtils.intToBytes start
 * at offset 0, byte 4 is set to 1 and the rest stay zero.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Arrays;

class PresetSetConfirmListener implements DialogInterface.OnClickListener {
  final PresetLongClickListener presetListener;

  PresetSetConfirmListener(final PresetLongClickListener presetListener) {
    this.presetListener = presetListener;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    final byte[] aSetPreset = new byte[12];
    Arrays.fill(aSetPreset, (byte) 0);

    final byte[] serial = ByteUtils.intToBytes(ActivityLiveView_v3.selectedSerial);
    System.arraycopy(serial, 0, aSetPreset, 0, serial.length);

    // This write comes after the copy, so it replaces any fifth serial byte.
    aSetPreset[4] = 1;
    ActivityLiveView_v3.currentDevice2.sendIoCtrl(180, aSetPreset, aSetPreset.length);
  }
}

package net.zalvelix.smarthome;

import java.util.Arrays;

/**
 * Sends the follow-up request that AdvancedSettingHandler schedules after a Wi-Fi set response:
 * ioctrl type 27 with an 8-byte buffer whose first byte is 1, sent to the activity's current
 * camera.
 */
class WifiRefreshTask implements Runnable {
  private final AdvancedSettingHandler handler;

  WifiRefreshTask(final AdvancedSettingHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    final byte[] bt = new byte[8];
    Arrays.fill(bt, (byte) 0);
    bt[0] = 0x01;
    handler.activity.m_curCamera.sendIoCtrl(
        27, bt,
        bt.length);
  }
}

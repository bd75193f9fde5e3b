/*
 * Sends IO control type 27 to ActivityLiveView_v3.currentDevice2 when run, with an 8-byte
 * parameter whose byte 0 is 1 and whose other bytes are 0.
 */
package net.zalvelix.smarthome;

import java.util.Arrays;

class WifiRefreshRunnable implements Runnable {

    WifiRefreshRunnable(SettingWifiHandler activity) {
        this.handler = activity;
    }

    public void run() {
        byte[] param = new byte[8];

        Arrays.fill(param, (byte) 0);
        param[0] = 1;
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(27, param, param.length);
    }

    final SettingWifiHandler handler;
}

/*
 * Sends control frame (0, 1) with command 9 and length 8 when a shared device is present;
 * ZonePtzDialog posts it after a button is released.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.ControlFrame;

class PtzStopRunnable implements Runnable {
    final ZonePtzDialog dialog;

    PtzStopRunnable(ZonePtzDialog dialogIn) {
        dialog = dialogIn;
    }

    public void run() {
        if (ActivityLiveView_v3.currentDevice2 != null) {
            byte[] data = ControlFrame.buildControlFrame((byte) 0, (byte)1);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(9, data, 8);
        }
    }
}

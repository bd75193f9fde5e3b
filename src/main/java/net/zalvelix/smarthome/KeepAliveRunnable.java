/*
 * When run, sends one fixed control frame (type 9, length 8) to the live view's current camera,
 * and does nothing if no camera is set.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.ControlFrame;

class KeepAliveRunnable implements Runnable {
    final ActivityLiveView liveView;

    KeepAliveRunnable(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public void run() {
        if (this.liveView.curCamera != null) {
            this.liveView.curCamera.sendIoCtrl(9, ControlFrame.buildControlFrame(0, (byte) 1), 8);
        }
    }
}

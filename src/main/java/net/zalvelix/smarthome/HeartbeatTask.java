/*
 * When a current device exists, builds a control frame and sends it through sendIoCtrl with
 * command 9 and length 8; otherwise a run does nothing.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.ControlFrame;

class HeartbeatTask implements Runnable {
  final ActivityLiveView_v3 liveView;

  HeartbeatTask(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public void run() {
    if (ActivityLiveView_v3.currentDevice2 != null) {
      final byte[] aHeartBeat = ControlFrame.buildControlFrame(0, (byte) 1);
      ActivityLiveView_v3.currentDevice2.sendIoCtrl(9, aHeartBeat, 8);
    }
  }
}

package net.zalvelix.smarthome;

import com.p2p.frame.DevicePacket;

import java.util.Comparator;

/**
 * Raw Comparator that orders devices only by compare on their names. Anything that is not a
 * DevicePacket throws ClassCastException.
 */
class ChannelComparator implements Comparator {
  final ActivityLiveView_v3 liveView;

  ChannelComparator(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public int compare(final Object first, final Object second) {
    final DevicePacket left = (DevicePacket) first;
    final DevicePacket right = (DevicePacket) second;
    return this.liveView.compare(left.getName(), right.getName());
  }
}

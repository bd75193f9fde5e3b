/*
 * On OK in the training dialog, finds the device for the static selectedSerial in currentDevice2's
 * cache and checks that it still has a record for the channel. If so, it makes that device the
 * live view's currentDevice and sends the channel request. The device and record are looked up
 * again at click time rather than carried over from the long press.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

class TrainConfirmListener2 implements DialogInterface.OnClickListener {
  final PresetLongClickListener presetListener;
  final int channel;

  TrainConfirmListener2(final PresetLongClickListener presetListener, final int channel) {
    this.presetListener = presetListener;
    this.channel = channel;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    DevicePacket device = null;
    final Iterator deviceIterator = ActivityLiveView_v3.currentDevice2.cameraCache.iterator();

    // the first device with the selected serial is used
    while (deviceIterator.hasNext()) {
      final DevicePacket candidate = (DevicePacket) deviceIterator.next();
      if (candidate.getSerial() == ActivityLiveView_v3.selectedSerial) {
        device = candidate;
        break;
      }
    }

    // The subtype-2 check from the long press is not repeated here.
    if (device != null && device.records != null) {
      ExtraInfo record = null;
      final Iterator recordIterator = device.records.iterator();

      while (recordIterator.hasNext()) {
        final ExtraInfo candidateRecord = (ExtraInfo) recordIterator.next();
        // The channel, fixed when the dialog was built, is matched against each record's total,
        // and the last match is kept.
        if (candidateRecord.total == this.channel) {
          record = candidateRecord;
        }
      }

      if (record != null) {
        this.presetListener.liveView.currentDevice = device;
        this.presetListener.liveView.sendChannelRequest(ActivityLiveView_v3.selectedSerial, this.channel);
      }
    }
  }
}

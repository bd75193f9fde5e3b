/*
 * OK handler for the untrained-button dialog opened by SteButtonClickListener. When pressed, it
 * finds the device by serial in userCache and the record whose total equals the channel. If both
 * exist, it sets the activity's currentDevice and calls sendChannelRequest.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

class SteTrainConfirmListener implements DialogInterface.OnClickListener {
   final SteButtonClickListener owner;
   final Integer deviceId;
   final int channel;

   SteTrainConfirmListener(SteButtonClickListener owner, Integer deviceId, int channel) {
      this.owner = owner;
      this.deviceId = deviceId;
      this.channel = channel;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      DevicePacket device = null;
      // The device is looked up again at press time. If the device, its records or the matching
      // record is missing by then, the handler returns without a request.
      Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.userCache.iterator();

      while(iterator.hasNext()) {
         DevicePacket candidate = iterator.next();
         if(candidate.getSerial() == this.deviceId.intValue()) {
            device = candidate;
            break;
         }
      }

      if(device == null || device.records == null) {
         return;
      }

      ExtraInfo record = null;
      Iterator<ExtraInfo> recordIterator = device.records.iterator();

      while(recordIterator.hasNext()) {
         ExtraInfo candidate = recordIterator.next();
         if(candidate.total == this.channel) {
            record = candidate;
            break;
         }
      }

      if(record != null) {
         // Set before sendChannelRequest, so currentDevice names this device while that call runs.
         this.owner.activity.currentDevice = device;
         owner.activity.sendChannelRequest(this.deviceId, this.channel);
      }
   }
}

/*
 * OK handler for the untrained-button dialog opened by DefaultButtonClickListener. When pressed,
 * it finds the device again by serial in groupCache and the record whose total equals the channel.
 * It then points the activity's currentDevice at that device and calls sendChannelRequest.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

class DefaultTrainConfirmListener implements DialogInterface.OnClickListener {
   final DefaultButtonClickListener owner;
   final Integer deviceId;
   final int channel;

   DefaultTrainConfirmListener(DefaultButtonClickListener owner, Integer deviceId, int channel) {
      this.owner = owner;
      this.deviceId = deviceId;
      this.channel = channel;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      DevicePacket device = null;
      // The device is looked up again instead of being kept from the tap. If the device, its
      // records or the matching record is gone by the time OK is pressed, the handler returns
      // without sending.
      Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.groupCache.iterator();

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
         // Assigned before sendChannelRequest runs, so currentDevice already names this device
         // during that call.
         this.owner.activity.currentDevice = device;
         owner.activity.sendChannelRequest(this.deviceId, this.channel);
      }
   }
}

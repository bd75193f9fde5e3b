/*
 * Handles taps on a device's name button and command buttons, finding the device by the serial
 * held in the tapped view's tag within currentDevice2's groupCache. A name tap sends io-control
 * 181 with the serial as payload. A command tap maps the view id to a channel through
 * vacuumButtonCode and sends it with sendDeviceTime. Devices of sub-type 2 first need a stored
 * record for that channel; an untrained record opens a dialog whose OK handler is
 * DefaultTrainConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

class DefaultButtonClickListener implements View.OnClickListener {
   final ActivityLiveView_v3 activity;

   DefaultButtonClickListener(ActivityLiveView_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The tag must be an Integer holding the device serial; any other tag type makes the cast
      // throw.
      Integer tag = (Integer)view.getTag();
      view.playSoundEffect(SoundEffectConstants.CLICK);
      ActivityLiveView_v3.vibrator.vibrate(150L);
      // Linear search by serial; when no entry matches, device ends as null and the tap does
      // nothing after the sound and vibration.
      Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.groupCache.iterator();

      DevicePacket device;
      while(true) {
         if(!iterator.hasNext()) {
            device = null;
            break;
         }

         device = iterator.next();
         if(device.getSerial() == tag.intValue()) {
            break;
         }
      }

      if(device != null) {
         if(view.getId() == R.id.btn_name) {
            // Capacity is 8 but only the 4 bytes from intToBytes are appended, so toByteArray
            // returns 4 bytes and the length passed on is 4.
            ByteArrayBuffer buffer = new ByteArrayBuffer(8);
            buffer.append(ActivityMain.intToBytes(tag.intValue()), 0, 4);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(181, buffer.toByteArray(), buffer.toByteArray().length);
         } else {
            // -1 means the view id maps to no channel, and the tap is dropped.
            int channel = this.activity.vacuumButtonCode(view.getId());
            if(channel != -1) {
               // Only sub-type 2 goes through the record check; any other sub-type sends at once.
               if(device.getSubType() == 2) {
                  if(device.records != null) {
                     ExtraInfo record = null;
                     Iterator<ExtraInfo> recordIterator = device.records.iterator();

                     while(recordIterator.hasNext()) {
                        ExtraInfo candidate = recordIterator.next();
                        // A record is matched by its total field against the channel; the first
                        // match wins.
                        if(candidate.total == channel) {
                           record = candidate;
                           break;
                        }
                     }

                     if(record != null) {
                        // the button has already been trained
                        if(record.kind == 1) {
                           this.activity.sendDeviceTime(tag, channel);
                           return;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setTitle(this.activity.getText(R.string.txt_train_button_title));
                        builder.setMessage(R.string.txt_train_button_not_trained);
                        // The OK label sits in the negative-button slot and Cancel in the positive
                        // slot; each still fires its own listener.
                        builder.setNegativeButton(this.activity.getText(R.string.btn_ok), new DefaultTrainConfirmListener(this, tag, channel));
                        builder.setPositiveButton(R.string.btn_cancel, new DefaultTrainCancelListener(this));
                        AlertDialog dialog = builder.create();
                        dialog.show();
                     }

                     // Reached after the dialog is shown or when no record matched; neither case
                     // sends anything here. Sub-type 2 with null records skips this block and also
                     // sends nothing.
                     return;
                  }
               } else {
                  this.activity.sendDeviceTime(tag, channel);
               }
            }
         }
      }

   }
}

/*
 * Handles taps on a device's name button and command buttons, finding the device by the serial
 * held in the tapped view's tag within currentDevice2's userCache. A btn_ste_name tap sends
 * io-control 181 with the serial as payload. Other taps map the view id to a channel through
 * stereoButtonCode and send it with sendDeviceTime. For sub-type 2 a stored record for the channel
 * is checked first, and an untrained one opens a dialog handled by SteTrainConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

class SteButtonClickListener implements View.OnClickListener {
   final ActivityLiveView_v3 activity;

   SteButtonClickListener(ActivityLiveView_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The tag must be an Integer holding the device serial; any other tag type makes the cast
      // throw.
      Integer tag = (Integer)view.getTag();
      view.playSoundEffect(SoundEffectConstants.CLICK);
      ActivityLiveView_v3.vibrator.vibrate(150L);
      // Searches userCache by serial; device ends as null when nothing matches, and then the tap
      // sends nothing.
      Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.userCache.iterator();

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
         if(view.getId() == R.id.btn_ste_name) {
            // Capacity is 8 but only the 4 bytes from intToBytes are appended, so the payload
            // length passed on is 4.
            ByteArrayBuffer buffer = new ByteArrayBuffer(8);
            buffer.append(ActivityMain.intToBytes(tag.intValue()), 0, 4);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(181, buffer.toByteArray(), buffer.toByteArray().length);
         } else {
            // -1 marks a view id with no channel, and the tap is dropped.
            int channel = this.activity.stereoButtonCode(view.getId());
            if(channel != -1) {
               // Only sub-type 2 needs a stored record; other sub-types send immediately.
               if(device.getSubType() == 2) {
                  if(device.records != null) {
                     ExtraInfo record = null;
                     Iterator<ExtraInfo> recordIterator = device.records.iterator();

                     while(recordIterator.hasNext()) {
                        ExtraInfo candidate = recordIterator.next();
                        // The first record whose total equals the channel is used.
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
                        // The OK text goes in the negative-button slot and Cancel in the positive
                        // slot; each button fires its own listener.
                        builder.setNegativeButton(this.activity.getText(R.string.btn_ok), new SteTrainConfirmListener(this, tag, channel));
                        builder.setPositiveButton(R.string.btn_cancel, new SteTrainCancelListener(this));
                        AlertDialog dialog = builder.create();
                        dialog.show();
                     }

                     // Returns after the dialog is shown or when no record matched, so nothing is
                     // sent on either path. Sub-type 2 with null records skips the block and also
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

/*
 * Handles taps on a device's name button and command buttons, finding the device by the serial
 * held in the tapped view's tag within currentDevice2's eventCache. A name tap (btn_dehum_name)
 * sends io-control 181 with the serial as payload. Other taps map the view id to a channel through
 * acButtonCode and send it with sendDeviceTime. For sub-type 2 a stored record for the channel is
 * needed first, and an untrained one opens a dialog handled by DehumTrainConfirmListener and
 * DehumTrainCancelListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

class DehumButtonClickListener implements View.OnClickListener {
   final ActivityLiveView_v3 activity;

   DehumButtonClickListener(ActivityLiveView_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The tag must be an Integer holding the device serial; any other tag type makes the cast
      // throw.
      Integer tag = (Integer)view.getTag();
      // The click sound and a 150 ms vibration come before
      // the lookup, so even a tap for an unknown serial gives feedback.
      view.playSoundEffect(SoundEffectConstants.CLICK);
      ActivityLiveView_v3.vibrator.vibrate(150L);
      // Searches eventCache by serial; device stays null when no entry matches, and then nothing
      // is sent.
      Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.eventCache.iterator();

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
         if(view.getId() == R.id.btn_dehum_name) {
            // Capacity is 8 but only the 4 bytes from intToBytes are appended, so the payload
            // passed on is 4 bytes long.
            ByteArrayBuffer buffer = new ByteArrayBuffer(8);
            buffer.append(ActivityMain.intToBytes(tag.intValue()), 0, 4);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(181, buffer.toByteArray(), buffer.toByteArray().length);
         } else {
            // acButtonCode returns -1 for view ids that have no channel, and such taps are
            // dropped.
            int channel = this.activity.acButtonCode(view.getId());
            if(channel != -1) {
               // Only sub-type 2 is checked against stored records; other sub-types send straight
               // away.
               if(device.getSubType() == 2) {
                  if(device.records != null) {
                     ExtraInfo record = null;
                     Iterator<ExtraInfo> recordIterator = device.records.iterator();

                     while(recordIterator.hasNext()) {
                        ExtraInfo candidate = recordIterator.next();
                        // Records are matched on their total field; the first one equal to the
                        // channel is used.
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
                        // The OK text is attached to the negative-button slot and Cancel to the
                        // positive slot; each button keeps its own listener.
                        builder.setNegativeButton(this.activity.getText(R.string.btn_ok), new DehumTrainConfirmListener(this, tag, channel));
                        builder.setPositiveButton(R.string.btn_cancel, new DehumTrainCancelListener(this));
                        AlertDialog dialog = builder.create();
                        dialog.show();
                     }

                     // Returns whether the dialog was shown or no record matched, so neither path
                     // sends. With sub-type 2 and null records the block is skipped and nothing is
                     // sent either.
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

/*
 * Processes messages for the stereo training screen. Each message's byte payload is taken from its
 * "data" extra. Message 119 rebuilds device.records from a status reply, and
 * TrainStereoClickListener later searches that list. Message 153 reports a training outcome: on
 * success it marks the matching record as trained with kind 1, and otherwise it shows the failure
 * code. Message 101 opens the IOS_Dialog screen and unregisters the listener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.ExtraInfo;
import com.p2p.frame.StatusReply;
import com.p2p.frame.TimeSchedule;

import java.util.ArrayList;
import java.util.Iterator;

class TrainStereoHandler extends Handler {
   final IPCSettingTrainStereo stereo;

   TrainStereoHandler(IPCSettingTrainStereo stereo) {
      this.stereo = stereo;
   }

   public void handleMessage(Message message) {
      Bundle bundle = message.getData();
      Object noData = null;
      byte[] data;
      if(bundle != null) {
         data = bundle.getByteArray("data");
      } else {
         data = (byte[])noData;
      }

      switch(message.what) {
      case 101:
         this.stereo.startActivity(new Intent(this.stereo, IOS_Dialog.class));
         this.stereo.unregisterListener();
         break;
      // Any existing list is emptied and set to null before parsing, so a rejected or failing
      // reply leaves no records rather than stale ones.
      case 119:
         if(this.stereo.device != null) {
            if(this.stereo.device.records != null) {
               Iterator iterator = this.stereo.device.records.iterator();

               while(true) {
                  if(!iterator.hasNext()) {
                     this.stereo.device.records.clear();
                     this.stereo.device.records = null;
                     break;
                  }

                  ExtraInfo record = (ExtraInfo)iterator.next();
               }
            }

            try {
               // The reply's sequence number is used as the record count.
               int count = (new StatusReply(data)).getSequenceNumber();

               // A count of 0, or one above 100, returns at once. This leaves records null and
               // skips super.handleMessage.
               if(count == 0 || count > 100) {
                  return;
               }

               this.stereo.device.records = new ArrayList();

               // each record is 40 bytes, after a 12-byte header
               for(int i = 0; i < count; ++i) {
                  // For example, record 2 starts at byte 2*40+12 = 92. With a count of 100, the
                  // reads reach byte 4012.
                  this.stereo.device.records.add(new ExtraInfo(data, i * 40 + 12));
               }
            } catch (Exception e) {
               System.out.println("Exception: " + e);
            }
         }
         break;
      case 153:
         // The training outcome is read from the start of the payload. A weekdays value of 0 means
         // success, and any other value is shown as the "ret" failure code.
         TimeSchedule result = new TimeSchedule(data, 0);
         if(result.weekdays == 0) {
            // A success reply for another device id shows nothing and changes nothing.
            if(result.startTime == this.stereo.deviceId) {
               Iterator iterator = (this.stereo.device.records != null ? this.stereo.device.records : new ArrayList()).iterator();

               while(iterator.hasNext()) {
                  ExtraInfo info = (ExtraInfo)iterator.next();
                  // interval carries the trained code. Setting kind to 1 makes the next tap on
                  // that button show the trained dialog.
                  if(info.total == result.interval) {
                     info.kind = 1;
                     break;
                  }
               }

               AlertDialog.Builder builder = new AlertDialog.Builder(this.stereo);
               builder.setMessage(R.string.txt_train_button_ok);
               builder.setNeutralButton(this.stereo.getText(R.string.btn_ok), new StereoTrainSuccessOkListener(this));
               builder.show();
            }
         } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.stereo);
            builder.setMessage(this.stereo.getString(R.string.txt_train_button_failed) + " ret " + result.weekdays);
            builder.setNeutralButton(this.stereo.getText(R.string.btn_ok), new StereoTrainFailOkListener(this));
            builder.show();
         }
         break;
      default:
         break;
      }

      super.handleMessage(message);
   }
}

/*
 * Processes messages for the TV training screen, reading each payload from the "data" extra.
 * Message 101 opens IOS_Dialog and unregisters the listener. Message 119 replaces device.records
 * with the records parsed from a status reply. Message 153 reads a training outcome. On success
 * for this device it sets kind to 1 on the record whose total equals the trained code, which
 * TvTrainClickListener then treats as trained, and on failure it shows the returned code.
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

class TvTrainHandler extends Handler {
   final IPCSettingTrainTV tv;

   TvTrainHandler(IPCSettingTrainTV tv) {
      this.tv = tv;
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
         this.tv.startActivity(new Intent(this.tv, IOS_Dialog.class));
         this.tv.unregisterListener();
         break;
      // The old list is cleared and set to null first, so an invalid count or a parse error leaves
      // the records null instead of stale.
      case 119:
         if(this.tv.device != null) {
            if(this.tv.device.records != null) {
               Iterator iterator = this.tv.device.records.iterator();

               while(true) {
                  if(!iterator.hasNext()) {
                     this.tv.device.records.clear();
                     this.tv.device.records = null;
                     break;
                  }

                  ExtraInfo record = (ExtraInfo)iterator.next();
               }
            }

            try {
               int count = (new StatusReply(data)).getSequenceNumber();

               // The count must be between 1 and 100. Any other value returns early, without
               // calling super.handleMessage.
               if(count == 0 || count > 100) {
                  return;
               }

               this.tv.device.records = new ArrayList();

               // each record is 40 bytes, after a 12-byte header
               for(int i = 0; i < count; ++i) {
                  // For example, with a count of 3, records are read at offsets 12, 52 and 92.
                  this.tv.device.records.add(new ExtraInfo(data, i * 40 + 12));
               }
            } catch (Exception e) {
               System.out.println("Exception: " + e);
            }
         }
         break;
      case 153:
         TimeSchedule result = new TimeSchedule(data, 0);
         // A weekdays value of 0 means the training succeeded. Any other value appears in the
         // failure text after "ret".
         if(result.weekdays == 0) {
            // The outcome is applied only when startTime equals this screen's deviceId. A success
            // for another id is ignored silently.
            if(result.startTime == this.tv.deviceId) {
               Iterator iterator = (this.tv.device.records != null ? this.tv.device.records : new ArrayList()).iterator();

               while(iterator.hasNext()) {
                  ExtraInfo info = (ExtraInfo)iterator.next();
                  // Only the first record whose total equals the reply's interval is marked.
                  if(info.total == result.interval) {
                     info.kind = 1;
                     break;
                  }
               }

               AlertDialog.Builder builder = new AlertDialog.Builder(this.tv);
               builder.setMessage(R.string.txt_train_button_ok);
               builder.setNeutralButton(this.tv.getText(R.string.btn_ok), new TvTrainSuccessOkListener(this));
               builder.show();
            }
         } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.tv);
            builder.setMessage(this.tv.getString(R.string.txt_train_button_failed) + " ret " + result.weekdays);
            builder.setNeutralButton(this.tv.getText(R.string.btn_ok), new TvTrainFailOkListener(this));
            builder.show();
         }
         break;
      default:
         break;
      }

      super.handleMessage(message);
   }
}

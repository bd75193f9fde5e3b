/*
 * Runs on the screen's message loop and reads each reply's bytes from the Bundle key "data".
 * Message 119 rebuilds the device's record list, which the item click listener searches. Message
 * 153 reports a training result: on success it marks the matching record trained and shows an
 * alert. Message 101 opens IOS_Dialog and unregisters the screen's listener.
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

class TrainDehumHandler extends Handler
{
  final IPCSettingEditTrainDehum screen;

  TrainDehumHandler(IPCSettingEditTrainDehum screen)
  {
    this.screen = screen;
  }

  public void handleMessage(Message msg)
  {
    byte[] data = null;
    Bundle bd = msg.getData();
    if (bd != null) data = bd.getByteArray("data");
    switch (msg.what) {
    case 153:
      TimeSchedule ts = new TimeSchedule(data, 0);
      // weekdays acts as the result code: zero takes the success path, and any other value is
      // shown after " ret " in the failure alert.
      if (ts.weekdays == 0)
      {
        // A success reported for another device's serial changes nothing and shows no alert.
        if (ts.startTime == this.screen.remoteDevice.getSerial())
        {
          if (this.screen.remoteDevice.records != null)
          for (ExtraInfo c : this.screen.remoteDevice.records) {
            if (c.total == ts.interval) {
              // kind 1 makes the next tap on this button offer play, retrain or cancel instead of
              // train.
              c.kind = 1;
              break;
            }

          }

          AlertDialog.Builder b = new AlertDialog.Builder(this.screen);
          b.setMessage(R.string.txt_train_button_ok);
          b.setNeutralButton(this.screen.getText(R.string.btn_ok), new TrainDehumTrainedOkListener(this));

          b.show();
        }
      }
      else
      {
        AlertDialog.Builder b = new AlertDialog.Builder(this.screen);
        b.setMessage(this.screen.getString(R.string.txt_train_button_failed) + " ret " + ts.weekdays);

        b.setNeutralButton(this.screen.getText(R.string.btn_ok), new TrainDehumFailedOkListener(this));

        b.show();
      }

      break;
    case 101:
      this.screen.startActivity(new Intent(this.screen, IOS_Dialog.class));
      this.screen.unregisterListener();
      break;
    case 119:
      if (this.screen.remoteDevice == null) {
        break;
      }
      if (this.screen.remoteDevice.records != null) {
        for (ExtraInfo e : this.screen.remoteDevice.records);
        this.screen.remoteDevice.records.clear();
        this.screen.remoteDevice.records = null;
      }

      StatusReply rs = null;
      try {
        rs = new StatusReply(data);
        int count = rs.getSequenceNumber();

        // A count of 0 or above 100 (for example 101) returns before super.handleMessage. Records
        // then stay null, so button taps do nothing.
        if ((count == 0) || (count > 100)) {
          return;
        }
        this.screen.remoteDevice.records = new ArrayList();
        // 40-byte records following a 12-byte header
        for (int k = 0; k < count; k++)
        {
          // Record k starts at byte 12 + k*40, so k = 2 reads from byte 92.
          ExtraInfo n = new ExtraInfo(data, 12 + k * 40);
          this.screen.remoteDevice.records.add(n);
        }
      }
      catch (Exception ex) {
        // A parse failure leaves records null or holding only the entries read before it.
        System.out.println("Exception: " + ex);
      }

    }

    super.handleMessage(msg);
  }
}

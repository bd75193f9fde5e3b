/*
 * Handles device replies for the remote training screen. Message 119 rebuilds device.records from
 * a list of 40-byte ExtraInfo entries. Message 153 reports the result of a training attempt and
 * marks the key as learned on success, and 101 opens IOS_Dialog. TrainButtonClickListener2 reads
 * the records this handler builds.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.p2p.frame.ExtraInfo;
import com.p2p.frame.StatusReply;
import com.p2p.frame.TimeSchedule;

class TrainMessageHandler2 extends Handler {
    final IPCSettingEditTrainTV trainView;

    TrainMessageHandler2(IPCSettingEditTrainTV tv) {
        trainView = tv;
    }

    public void handleMessage(Message message) {
        Bundle data = message.getData();
        byte[] resp = null;
        if (data != null) {
            resp = data.getByteArray("data");
        }
        switch (message.what) {
            case 101:
                trainView.startActivity(new Intent(trainView, IOS_Dialog.class));
                trainView.unregisterListener();
                break;
            case 119:
                if (trainView.device != null) {
                    if (trainView.device.records != null) {
                        for (ExtraInfo ei : trainView.device.records) {
                        }
                        // The old list is dropped before parsing, so when a reply is rejected
                        // records stays null and key taps are ignored.
                        trainView.device.records.clear();
                        trainView.device.records = null;
                    }
                    try {
                        StatusReply reply = new StatusReply(resp);
                        int count = reply.getSequenceNumber();
                        // A count of 0 or over 100 is rejected; this early return also skips
                        // super.handleMessage.
                        if (count == 0 || count > 100)
                            return;
                        trainView.device.records = new ArrayList<ExtraInfo>();
                        for (int i = 0; i < count; i++) {
                            // Entry i starts at i * 40 + 12, so entry 3 begins at byte 132.
                            ExtraInfo ei = new ExtraInfo(resp, i * 40 + 12);
                            trainView.device.records.add(ei);
                        }
                    } catch (Exception exception) {
                        // On a parse failure the entries read so far are kept.
                        System.out.println("Exception: " + exception);
                    }
                }
                break;
            case 153:
                TimeSchedule t = new TimeSchedule(resp, 0);
                if (t.weekdays == 0) {
                    // startTime is compared with the device serial, so a result for another device
                    // shows nothing.
                    if (t.startTime == trainView.device.getSerial()) {
                        if (trainView.device.records != null)
                        for (ExtraInfo ei : trainView.device.records) {
                            // The record whose total matches interval gets kind 1, so the next tap
                            // on that key offers play and train again.
                            if (ei.total == t.interval) {
                                ei.kind = 1;
                                break;
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(trainView);
                        builder.setMessage(R.string.txt_train_button_ok);
                        builder.setNeutralButton(trainView.getText(R.string.btn_ok), new TrainResultOkClickListener(this));
                        builder.show();
                    }
                } else {
                    AlertDialog.Builder acs = new AlertDialog.Builder(trainView);
                    // A non-zero weekdays value is shown after "ret" in the failure message.
                    acs.setMessage(trainView.getString(R.string.txt_train_button_failed) + " ret " + t.weekdays);
                    acs.setNeutralButton(trainView.getText(R.string.btn_ok), new TrainFailOkClickListener2(this));
                    acs.show();
                }
                break;
        }
        super.handleMessage(message);
    }


}

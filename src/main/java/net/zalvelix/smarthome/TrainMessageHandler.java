/*
 * Handles replies for the AC training screen, reading each payload from the bundle's "data" entry.
 * Message 101 opens IOS_Dialog and unregisters the observer. Message 119 rebuilds device.records
 * from a status reply. Message 153 reports a training result and, on success, marks the matching
 * record kind 1, which TrainButtonClickListener then reads.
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

class TrainMessageHandler extends Handler {
    final IPCSettingEditTrainAC editActivity;

    TrainMessageHandler(IPCSettingEditTrainAC activity) {
        this.editActivity = activity;
    }

    public void handleMessage(Message msg) {
        byte[] data;
        Bundle bundle = msg.getData();
        if (bundle != null) {
            // Without a bundle the payload is null, and the parsers below receive null.
            data = bundle.getByteArray("data");
        } else {
            data = null;
        }
        Intent mIntent;
        switch (msg.what) {
            case 101:
                mIntent = new Intent(this.editActivity, IOS_Dialog.class);
                this.editActivity.startActivity(mIntent);
                this.editActivity.unregisterObserver();
                break;
            case 119:
                if (this.editActivity.device != null) {
                    if (this.editActivity.device.records != null) {
                        for (ExtraInfo e : this.editActivity.device.records) {
                        }
                        // The old list is cleared and dropped before parsing, so a rejected reply
                        // leaves records null and the mode buttons do nothing.
                        this.editActivity.device.records.clear();
                        this.editActivity.device.records = null;
                    }
                    try {
                        int statuscount = new StatusReply(data).getSequenceNumber();
                        // A count of 0 or above 100 is rejected, and that path returns, skipping
                        // super.handleMessage.
                        if (!(statuscount == 0 || statuscount > 100)) {
                            this.editActivity.device.records = new ArrayList();
                            // Each record is 40 bytes long and follows a 12-byte header
                            for (int i = 0; i < statuscount; i++) {
                                // e.g. record 2 starts at byte 2 * 40 + 12 = 92.
                                this.editActivity.device.records.add(new ExtraInfo(data, (i * 40) + 12));
                            }
                            break;
                        }
                        return;
                    } catch (Exception e2) {
                        // Any parse exception is printed; records keeps whatever was added before
                        // it.
                        System.out.println("Exception: " + e2);
                        break;
                    }
                }
                break;
            case 153:
                TimeSchedule tmp = new TimeSchedule(data, 0);
                // A weekdays value of 0 leads to the success path; any other value appears in the
                // failure message after " ret ".
                if (tmp.weekdays == 0) {
                    // The reply is acted on only when startTime equals the edited device's serial;
                    // otherwise nothing is shown.
                    if (tmp.startTime == this.editActivity.device.getSerial()) {
                        if (this.editActivity.device.records != null)
                        for (ExtraInfo ee : this.editActivity.device.records) {
                            // The first record whose total equals interval is flagged as trained.
                            if (ee.total == tmp.interval) {
                                ee.kind = 1;
                                break;
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.editActivity);
                        builder.setMessage(R.string.txt_train_button_ok);
                        builder.setNeutralButton(this.editActivity.getText(R.string.btn_ok), new TrainSuccessOkClickListener(this));
                        builder.show();
                        break;
                    }
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.editActivity);
                StringBuilder s = new StringBuilder();
                s.append(this.editActivity.getString(R.string.txt_train_button_failed)).append(" ret ").append(tmp.weekdays);
                builder.setMessage(s.toString());
                builder.setNeutralButton(this.editActivity.getText(R.string.btn_ok), new TrainFailOkClickListener(this));
                builder.show();
                break;
        }
        super.handleMessage(msg);
    }
}

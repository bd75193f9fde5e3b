/*
 * Processes replies for the IPCSettingEditTrainProject screen on the handler's thread, taking the
 * payload from the message's "data" bytes. Message 101 opens IOS_Dialog and unregisters the
 * screen's listener. Message 119 rebuilds the device's record list from a status reply. Message
 * 153 reports a training result. On success it marks the trained record with kind 1, which
 * TrainProjectButtonListener reads to choose its dialog; on failure it shows the returned code.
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

class TrainProjectHandler extends Handler {
    final IPCSettingEditTrainProject project;

    TrainProjectHandler(IPCSettingEditTrainProject project) {
        this.project = project;
    };

    public void handleMessage(Message msg)
    {
        Bundle bundle = msg.getData();
        Intent intent;
        byte[] bytes;

        if(bundle != null) {
            // bytes stays null when the message has no "data" entry, and the parsers below then
            // receive null.
            bytes = bundle.getByteArray("data");
        } else {
            bytes = null;
        }
        switch(msg.what)
        {
        case 101: //'e'
            intent = new Intent(project, IOS_Dialog.class);
            project.startActivity(intent);
            project.unregisterListener();
            break;

        case 119: //'w'
            if (project.device == null) 
                break;
            if (project.device.records != null) {
                for (ExtraInfo k : project.device.records) {
                }
                // Old records are dropped before parsing, so a reply rejected by the count check,
                // or one failing before the new list exists, leaves records null, and
                // TrainProjectButtonListener then ignores key presses.
                project.device.records.clear();
                project.device.records = null;
            }
            try {
                StatusReply statusReply = new StatusReply(bytes);
                int len = statusReply.getSequenceNumber();
                // A count of 0 or above 100 is rejected, and return also skips
                // super.handleMessage.
                if ((len == 0) || (len > 100))
                    return;
                project.device.records = new ArrayList();
                for (int i = 0; i < len; i++) {
                    // 40-byte records following a 12-byte header
                    int offset = 12;
                    // Record i starts at 12 + 40*i; for example, the third record (i = 2) starts
                    // at offset 92.
                    offset+=i*40;
                    ExtraInfo extraInfo = new ExtraInfo(bytes, offset);
                    project.device.records.add(extraInfo);
                }
            }
            catch (Exception e) 
            {
                // An exception partway through the loop keeps the records parsed so far in the new
                // list.
                System.out.println("Exception: " + e);
            }
            break;
            
        case 153:
            TimeSchedule timeSchedule = new TimeSchedule(bytes, 0);
            // weekdays 0 is the success code; any other value, such as 3, shows the failure text
            // followed by " ret 3".
            if(timeSchedule.weekdays == 0) {
                // Only a reply whose startTime equals this device's serial marks a record.
                if(timeSchedule.startTime == project.device.getSerial()) {
                    if (project.device.records != null)
                    for (ExtraInfo k : project.device.records) {
                        // Only the first record whose total equals the reply's interval is marked.
                        if(k.total == timeSchedule.interval) {
                            k.kind = 1;
                            break;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(project);
                    builder.setMessage(R.string.txt_train_button_ok);
                    builder.setNeutralButton(project.getText(R.string.btn_ok), new HandlerOkListener(this));
                    builder.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(project);
                builder.setMessage(project.getString(R.string.txt_train_button_failed)+" ret "+timeSchedule.weekdays);
                builder.setNeutralButton(project.getText(R.string.btn_ok), new HandlerFailListener(this));
                builder.show();
            }
            break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Handles messages for IPCSettingTrainDehum on the handler's looper and reads their payload from
 * the bundle key "data". Code 101 opens IOS_Dialog and unregisters the activity's listener, 153
 * applies a training result, and 119 rebuilds the activity's record list from a status reply.
 * TrainDehumButtonListener searches the list built here, and the kind flag set here chooses which
 * dialog it opens.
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

class TrainDehumHandler2 extends Handler {
    final IPCSettingTrainDehum activity;

    TrainDehumHandler2(IPCSettingTrainDehum activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        byte[] data = null;
        Bundle b = msg.getData();
        if (b != null)
            data = b.getByteArray("data");

        switch (msg.what) {

            case 101:
                activity.startActivity(new Intent(activity,
                        IOS_Dialog.class));
                activity.unregisterListener();
                break;

            case 153:
                TimeSchedule timeSchedule = new TimeSchedule(data, 0);

                AlertDialog.Builder builder;

                // A weekdays value of 0 takes the success branch; any other value goes into the
                // failure text, as in "... ret 3".
                if (timeSchedule.weekdays == 0) {
                    // A success reply for a different device id is ignored and shows no dialog.
                    if(timeSchedule.startTime == activity.deviceId){
                        if (activity.device.records != null)
                        for (ExtraInfo device: activity.device.records){
                            // interval is matched against the record total, which is the same key
                            // the button listener uses, so that button next opens the trained
                            // dialog.
                            if(device.total == timeSchedule.interval){
                                device.kind = 1;        /* mark as trained */
                                break;
                            }
                        }

                        builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.txt_train_button_ok);
                        builder.setNeutralButton(activity.getText(R.string.btn_ok),
                                new TrainDehumTrainedOkListener2(this));
                        builder.show();
                    }
                }
                else{
                    builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.txt_train_button_failed)+" ret "+timeSchedule.weekdays);
                    builder.setNeutralButton(activity.getText(R.string.btn_ok),
                            new TrainDehumFailOkListener(this));
                    builder.show();
                }
                break;

            case 119:
                if(activity.device==null)
                    break;

                // The old list is dropped before parsing, so a rejected count leaves records null
                // and button taps return early.
                int total=0;
                if(activity.device.records!=null){
                    for (ExtraInfo device: activity.device.records)
                        ;
                    activity.device.records.clear();
                    activity.device.records = null;
                }

                try {
                    StatusReply sr = new StatusReply(data);
                    total = sr.getSequenceNumber();
                    // A count of 0 or above 100 returns at once, which also skips
                    // super.handleMessage.
                    if(total==0 || total>100) /* ignore */
                        return;
                    activity.device.records = new ArrayList<ExtraInfo>();

                    for (int i=0; i<total; i++){
                        // Each record is 40 bytes, starting at offset 12: record 0 at 12, record 1
                        // at 52, record 2 at 92.
                        ExtraInfo device = new ExtraInfo(data, i*40+12);
                        activity.device.records.add(device);
                    }
                }catch(Exception e){
                    System.out.println("Exception: "+e);
                }
                break;
        }
        super.handleMessage(msg);
    }

}

/*
 * Handles camera-connection messages for the fan training screen, taking the payload from the
 * bundle key "data". Code 101 opens IOS_Dialog and unregisters the listener. Code 119 replaces the
 * device's record list with records parsed from the reply. Code 153 marks a matching record as
 * trained on a zero status with this device's serial, then shows a success or failure dialog.
 * FanTrainClickListener later reads these records by total and kind.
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

class FanHandler extends Handler
{
    final IPCSettingEditTrainFan owner;
    
    FanHandler(IPCSettingEditTrainFan fan)
    {
        super();
        this.owner = fan;
    }
    
    public void handleMessage(Message message)
    {
        Bundle bundle = message.getData();
        byte[] data = null;
        if (bundle != null)
        {
            // With no bundle, data stays null and is handed as is to the parsers below.
            data = bundle.getByteArray("data");
        }
        switch (message.what)
        {
            case 101:
                owner.startActivity(new Intent(this.owner, IOS_Dialog.class));
                owner.unregisterListener();
                break;
            case 119:/* Device Record Information */
                if (owner.remoteDevice == null)
                {
                    break;
                }
                // The previous record list is cleared and set to null first, so a reply rejected
                // below leaves no records.
                if  (owner.remoteDevice.records != null)
                {
                    Iterator iterator = owner.remoteDevice.records.iterator();
                    while (iterator.hasNext())
                    {
                        ExtraInfo record = (ExtraInfo)iterator.next();
                    }
                    owner.remoteDevice.records.clear();
                    owner.remoteDevice.records = null;
                }
                try {
                    int count = new StatusReply(data).getSequenceNumber();
                    // Counts of 0 or above 100 return early, skipping super.handleMessage and
                    // leaving records null.
                    if ((count == 0) || (count > 100)) {
                        return;
                    }
                    owner.remoteDevice.records = new ArrayList();
                    int index = 0;
                    while (index < count)
                    {
                        // Each record is 40 bytes, following a 12-byte header; for example, index
                        // 3 starts at byte 12 + 120 = 132.
                        ExtraInfo record = new ExtraInfo(data, 0 + 12 + (index * 40));
                        owner.remoteDevice.records.add(record);
                        index++;
                    }
                } catch (Exception e) {
                    // A parse exception is printed, and any records added before it stay in the
                    // list.
                    System.out.println( "Exception: "  + e );
                }

                break;
            case 153:
                TimeSchedule result = new TimeSchedule(data, 0);
                // weekdays holds the status in this reply; zero is success, and any other value is
                // shown after " ret " in the failure dialog.
                if (result.weekdays == 0) {
                    // A reply for another serial is dropped silently, with no dialog.
                    if (result.startTime != owner.remoteDevice.getSerial()) {
                        break;
                    }
                    // A null record list becomes an empty iterator, so nothing is marked but the
                    // success dialog still appears.
                    Iterator iterator = (owner.remoteDevice.records != null) ? owner.remoteDevice.records.iterator() : new ArrayList().iterator();
                    while (iterator.hasNext())
                    {
                        ExtraInfo record = (ExtraInfo)iterator.next();
                        // Only the first record whose total equals the reply's interval gets kind
                        // 1, which FanTrainClickListener reads as trained.
                        if (record.total == result.interval)
                        {
                            record.kind = 1;
                            break;
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                    builder.setMessage(R.string.txt_train_button_ok);
                    builder.setNeutralButton(owner.getText(R.string.btn_ok), new FanMessageOkListener(this));
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
                    String failed = owner.getString(R.string.txt_train_button_failed);
                    builder.setMessage(new StringBuilder(String.valueOf(failed)).append(" ret ").append(result.weekdays).toString());
                    builder.setNeutralButton(owner.getText(R.string.btn_ok), new FanFailOkListener(this));
                    builder.show();
                }
                break;
        }
        super.handleMessage(message);
        return;
    }
}

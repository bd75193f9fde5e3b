/*
 * Receives device replies for the training screen, with the payload in the bundle's "data" byte
 * array. Code 0x77 rebuilds the device's record list. Code 0x99 reports a training result and
 * marks the trained record. Code 0x65 opens IOS_Dialog and stops listening.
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

class ResultHandler extends Handler {
    final IPCSettingTrainAC trainActivity;
    ResultHandler(IPCSettingTrainAC activErrer) {
        this.trainActivity = activErrer;
    }
    public void handleMessage(Message msg) {
        byte[] data = null;
        Bundle b = msg.getData();
        if (b != null) {
            // A message without a bundle leaves data null.
            data = b.getByteArray("data");
        }
        switch (msg.what) {
        case 0x77: {
            // 取得遙控器紀錄
            if (trainActivity.device != null) {
                if (trainActivity.device.records != null) {
                    // 刪除以前的紀錄
                    for (ExtraInfo extraInfo : trainActivity.device.records) {
                    }
                    // Old records are dropped before parsing, so a rejected count or an early
                    // failure leaves records null.
                    trainActivity.device.records.clear();
                    trainActivity.device.records = null;
                }
                try {
                    StatusReply reply = new StatusReply(data);
                    int count = reply.getSequenceNumber();
                    // A count of 0 or above 100 returns here, which also skips
                    // super.handleMessage.
                    if (count == 0 || count > 100)
                        return;
                    // 有幾筆就有幾個 button
                    trainActivity.device.records = new ArrayList<ExtraInfo>();
                    for (int i = 0; i < count; i++) {
                        // Records are 40 bytes each after a 12-byte start; record 2 begins at 2*40
                        // + 12 = 92.
                        ExtraInfo extraInfo = new ExtraInfo(data, i * 40 + 12);
                        trainActivity.device.records.add(extraInfo);
                    }
                } catch (Exception e) {
                    // A parse error keeps whatever records were already added before it.
                    System.out.println("Exception: " + e);
                }
            }
            break;
        }
        case 0x99: {
            // 回傳訓練的狀態，0 訓練成功，其它訓練失敗
            TimeSchedule info = new TimeSchedule(data, 0);
            // Weekdays carries the status code: 0 is success, and any other value is shown after
            // "ret" in the failure notice.
            if (info.weekdays == 0) {
                // 訓練成功
                if (info.startTime == trainActivity.deviceId) {
                    // 設定紀錄按鍵的型態
                    if (trainActivity.device.records != null) {
                        for (ExtraInfo ex : trainActivity.device.records) {
                            // Interval carries the trained button code, matched against each
                            // record's total, the same field ModeClickListener compares.
                            if (ex.total == info.interval) {
                                ex.kind = 1;
                                break;
                            }
                        }
                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(trainActivity);
                    alert.setMessage(R.string.txt_train_button_ok);
                    alert.setNeutralButton(trainActivity.getText(R.string.btn_ok), 
                    		new TrainSuccessAckListener(this));
                    alert.show();
                }
                break;
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(trainActivity);
                alert.setMessage(trainActivity.getString(R.string.txt_train_button_failed)
                        + " ret " + info.weekdays);
                alert.setNeutralButton(trainActivity.getText(R.string.btn_ok), 
                		new TrainFailureAckListener(this));
                alert.show();
            }
            break;
        }
        case 0x65: {
            // Opens IOS_Dialog and then unregisters, so this screen stops listening.
            Intent i = new Intent(trainActivity, IOS_Dialog.class);
            trainActivity.startActivity(i);
            trainActivity.unregisterListener();
            break;
        }
        default:
            break;
        }
        super.handleMessage(msg);
    }
}

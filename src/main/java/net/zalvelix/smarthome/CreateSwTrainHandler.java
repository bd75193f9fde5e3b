/*
 * Handles messages for the training screen, reading an optional byte payload from the "data"
 * bundle key. A trained-data message (208) with length 37 stores three address bytes in trainCode,
 * shows them as hex and proposes a random name. A device reply (133) stores the device and its
 * serial as deviceId. If pendingAction is 1, as TrainConfirmListener sets it, the reply then
 * starts training with that id; otherwise it reports the save result from extraData. Messages 101
 * and 137 unregister the session: 101 also opens IOS_Dialog, and 137 finishes the screen.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.p2p.frame.ChannelConfig2;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.TripleRecord;

import java.util.Random;

/**
 * 消息处理类
 *
 */
class CreateSwTrainHandler extends Handler {
    final CreateSwTrain trainActivity;

    CreateSwTrainHandler(CreateSwTrain trainActivity) {
        this.trainActivity = trainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // Stays null when there is no bundle or entry; only messages 208 and 133 use it.
        byte[] pkg = null;
        AlertDialog.Builder builder;
        if (data != null)
            pkg = data.getByteArray("data");
        switch (msg.what) {
            case 101:
                Intent intent = new Intent(trainActivity, IOS_Dialog.class);
                trainActivity.startActivity(intent);
                trainActivity.unregisterSession();
                break;
            case 137:
                trainActivity.unregisterSession();
                trainActivity.finish();
                break;
            case 208:
                ChannelConfig2 config = new ChannelConfig2(pkg, 0);
                // Logs the first three data bytes as unsigned values.
                Log.i("CreateSwTrain", "IOCTRL_TYPE_RF_TRAINED_DATA addr: " + "0x" + (config.data[0] & 0xff) + " 0x" + (config.data[1] & 0xff) + " 0x" + (config.data[2] & 0xff));
                // Only a record whose dataLength is 37 is used; any other is logged and dropped.
                if (config.dataLength == 37) {
                    // Each byte is masked to 0..255 and printed in unpadded hex, e.g. bytes 0x0A,
                    // 0xFF, 0x01 give "0xa-0xff-0x1".
                    String item = "0x" + Integer.toHexString(config.data[0] & 0xff) + "-0x" + Integer.toHexString(config.data[1] & 0xff) + "-0x" + Integer.toHexString(config.data[2] & 0xff);
                    trainActivity.addressView.setText(item);
                    // deviceType takes the value 37, the same value SaveConfirmListener and
                    // TrainConfirmListener test.
                    trainActivity.deviceType = config.dataLength;
                    trainActivity.trainIndex = config.kind;
                    // Once trainCode is non-zero, SaveConfirmListener saves instead of asking for
                    // training first.
                    trainActivity.trainCode[0] = config.data[0];
                    trainActivity.trainCode[1] = config.data[1];
                    trainActivity.trainCode[2] = config.data[2];
                    Random r = new Random();
                    int nsum = r.nextInt(1000);
                    trainActivity.nameInput.setText(CreateSwTrain.deviceTypeNames[trainActivity.deviceTypeIndex] + nsum);
                }
                break;
            case 133:
                // The serial becomes deviceId, which later drives updating, removal on back and
                // training.
                DevicePacket stDevResp = new DevicePacket(pkg, 0, true);
                trainActivity.device = stDevResp;
                trainActivity.deviceId = trainActivity.device.getSerial();
                String strName = trainActivity.device.getName();
                trainActivity.nameInput.setText(strName);
                // pendingAction 1 means the add came from training, so the new id is sent at once
                // with command 146; SaveConfirmListener sets it to 0 instead.
                if (trainActivity.pendingAction == 1) {
                    TripleRecord data1 = new TripleRecord();
                    data1.first = trainActivity.deviceId;
                    byte[] pkg1 = data1.toBytes();
                    // With no current connection nothing is sent; a negative send result opens
                    // IOS_Dialog and unregisters the session.
                    if (ActivityLiveView_v3.currentDevice2 != null
                            && ActivityLiveView_v3.currentDevice2.sendIoCtrl(146, pkg1, pkg1.length) < 0) {
                        Intent intent1 = new Intent(trainActivity, IOS_Dialog.class);
                        trainActivity.startActivity(intent1);
                        trainActivity.unregisterSession();
                    }
                } else {
                    builder = new AlertDialog.Builder(trainActivity);
                    // extraData 0, -1, -2 or -3 picks a message; any other value shows an empty
                    // dialog.
                    if (trainActivity.device.extraData == 0) {
                        builder.setMessage(R.string.Store_Success);
                    } else if (trainActivity.device.extraData == -1) {
                        builder.setMessage(R.string.add_fsk_ret_internal);
                    } else if (trainActivity.device.extraData == -2) {
                        builder.setMessage(R.string.add_fsk_ret_exist);
                    } else if (trainActivity.device.extraData == -3) {
                        builder.setMessage(R.string.add_fsk_ret_password);
                    }
                    builder.show();
                }

                break;
        }
        super.handleMessage(msg);
    }

}

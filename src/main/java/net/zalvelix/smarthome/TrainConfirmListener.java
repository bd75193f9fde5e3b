/*
 * Starts training when confirmed. For deviceType 37 it forgets any device id, clears the address
 * label and sends command 207 with an eight-byte buffer that begins with the integer 2; the
 * trained address arrives later as message 208. For other types it adds the device first when none
 * exists, and the device reply then sends command 146. If the device already exists, it sends 146
 * with the known id directly.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.TripleRecord;

import java.util.Arrays;

/** 训练确定监听 */
class TrainConfirmListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    TrainConfirmListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if(parentListener.trainActivity.deviceType==37){
            parentListener.trainActivity.deviceId=-1;
            byte data[] = new byte[8];
            Arrays.fill(data, (byte) 0);
            parentListener.trainActivity.deviceTypeView.setText(CreateSwTrain.deviceTypeNames[parentListener.trainActivity.deviceTypeIndex]);
            parentListener.trainActivity.addressView.setText("");
            int pdta = 0;
            // The bytes of the integer 2 are copied at offset 0, and the rest of the buffer stays
            // zero.
            byte[] tmp = ByteUtils.intToBytes(2);
            System.arraycopy(tmp, 0, data, pdta, tmp.length);
            pdta += tmp.length;
            // With no current connection nothing is sent; a negative send result opens IOS_Dialog
            // and unregisters the session.
            if (ActivityLiveView_v3.currentDevice2 != null
                    && ActivityLiveView_v3.currentDevice2.sendIoCtrl(207, data, data.length) < 0) {
                Intent intent = new Intent(parentListener.trainActivity, IOS_Dialog.class);
                parentListener.trainActivity.startActivity(intent);
                parentListener.trainActivity.unregisterSession();
            }
        }
        else {
            if (parentListener.trainActivity.deviceId == -1) {
                // pendingAction 1 makes the 133 reply in CreateSwTrainHandler send command 146
                // with the new serial.
                parentListener.trainActivity.pendingAction=1;
                parentListener.trainActivity.sendAddDevice();
            } else {
                TripleRecord data = new TripleRecord();
                data.first = parentListener.trainActivity.deviceId;
                byte[] pkg = data.toBytes();
                if (ActivityLiveView_v3.currentDevice2 != null
                        && ActivityLiveView_v3.currentDevice2.sendIoCtrl(146, pkg, pkg.length) < 0) {
                    Intent intent = new Intent(parentListener.trainActivity, IOS_Dialog.class);
                    parentListener.trainActivity.startActivity(intent);
                    parentListener.trainActivity.unregisterSession();
                }
            }
        }
    }

}

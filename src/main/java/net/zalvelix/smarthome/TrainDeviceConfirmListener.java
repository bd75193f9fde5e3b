/*
 * Starts training once the user confirms. It clears the shown type and address, builds an 8-byte
 * parameter block holding the bytes of mode value 2 at its start, and sends it as ioctl 0xcf
 * through ActivityLiveView_v3.currentDevice2. A negative send result opens IOS_Dialog and unbinds
 * the device.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Arrays;

class TrainDeviceConfirmListener implements DialogInterface.OnClickListener {
    final CreateECOTrainClickListener parent;

    TrainDeviceConfirmListener(CreateECOTrainClickListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {

        // 清空地址
        byte[] param = new byte[8];
        Arrays.fill(param, (byte) 0);
        parent.activity.typeView.setText("");
        parent.activity.addressView.setText("");

        // 启动学习
        byte[] modeBytes = ByteUtils.intToBytes(2);
        // The mode bytes overwrite the start of the block; the remaining bytes stay zero.
        System.arraycopy(modeBytes, 0, param, 0, modeBytes.length);
        // When currentDevice2 is null, nothing is sent and no error is shown, even though the
        // fields were already cleared.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0xcf, param, param.length);
            if (result < 0) {
                parent.activity.startActivity(new Intent(parent.activity, IOS_Dialog.class));
                parent.activity.unbindDevice();
            }
        }
    }
}

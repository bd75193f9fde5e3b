/*
 * After a one-second pause, sends a delete request carrying the device serial to the selected
 * device with control code 134, then returns the device with action "delete" and result 1 if the
 * send succeeded, otherwise 0, and closes the progress dialog and the screen.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

class DeleteDeviceThread extends Thread {
    final DeleteConfirmListener parent;

    DeleteDeviceThread(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        int result = 0;
        
        try {
            sleep(1000);
        } catch (Exception e) {
            // The finally block runs whether or not the sleep is interrupted, so the request and
            // finish still happen.
            e.printStackTrace();
        } finally {
            if (ActivityMain.selectedIndex < 0) {
                ToastHelper.show(parent.parent.activity,
                        parent.parent.activity.getResources().getString(R.string.yc_err_invalid_index));
            } else {
                P2PDevice device = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
                
                // Eight-byte request. The serial's bytes go at the start, and
                // any remaining bytes stay zero.
                byte[] param = new byte[8];
                Arrays.fill(param, (byte) 0);
                byte[] bytes = ByteUtils.intToBytes(parent.parent.activity.device.getSerial());
                // The copy length is the serial's byte count, which must not exceed 8.
                System.arraycopy(bytes, 0, param, 0, bytes.length);
                
                Log.i("IPCSettingSwitchEdit", "IOCTRL_TYPE_DEL_SMART_DEVICE_REQ");
                // A send result of 0 or more counts as success; no reply from the device is
                // awaited.
                if (device.sendIoCtrl(134, param, param.length) >= 0) {
                    result = 1;
                } 
            }
            // The result is returned even when no device is selected, then with code 0.
            Intent intent = new Intent();
            intent.putExtra("intent_smartdevice_object", parent.parent.activity.device);
            intent.putExtra("action", "delete");
            parent.parent.activity.setResult(result, intent);
            parent.parent.activity.progressDialog.dismiss();
            parent.parent.activity.finish();
        }
    }
}

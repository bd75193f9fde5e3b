/*
 * Deletes the ECO device off the UI thread. After a one-second pause it removes the device from
 * the shared ActivityMain.p2pDevices list and sends request 134, an 8-byte payload with its
 * serial, through the selected main device. The result Intent carries the device and the action
 * "delete", with code 1 only if the send returned a non-negative value, otherwise 0. The progress
 * dialog set by EcoDeleteConfirmListener is dismissed and the activity finished in the finally
 * block on every path.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;

import com.p2p.frame.DevicePacket;

class EcoDeleteDeviceThread extends Thread {
    final EcoDeleteConfirmListener deleteConfirmListener;

    EcoDeleteDeviceThread(EcoDeleteConfirmListener listener) {
        this.deleteConfirmListener = listener;
    }

    public void run() {
        // Stays 0 unless the send below succeeds.
        int result = 0;
        try {
            sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A negative index means no main device is selected: nothing is removed or sent, but
            // the activity still finishes with result 0.
            if (ActivityMain.selectedIndex < 0) {
                ToastHelper.show(this.deleteConfirmListener.deleteClickListener.editActivity, this.deleteConfirmListener.deleteClickListener.editActivity
                        .getResources().getString(R.string.yc_err_invalid_index));
            } else {
                P2PDevice device = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
                // The request payload is 8 zeroed bytes with the serial copied to the start, so
                // any bytes after the serial stay zero.
                byte tmpIoCtrl[] = new byte[8];
                Arrays.fill(tmpIoCtrl, (byte) 0);
                byte[] tmpSerial = ByteUtils.intToBytes(this.deleteConfirmListener.deleteClickListener.editActivity.device.getSerial());
                byte[] endTime = this.deleteConfirmListener.deleteClickListener.editActivity.device.getEndTime();
                // No end time set: match by serial, otherwise remove every device with the same end time
                if (endTime[0] == (byte) 0 && endTime[1] == (byte) 0 && endTime[2] == (byte) 0) {
                    // Removes only the first packet with a matching serial; the break leaves the
                    // loop before the iterator advances again after the direct list removal.
                    Iterator<DevicePacket> deviceIterator = ActivityMain.p2pDevices.iterator();
                    while (deviceIterator.hasNext()) {
                        DevicePacket dsDevice = deviceIterator.next();
                        if (dsDevice.getSerial() == this.deleteConfirmListener.deleteClickListener.editActivity.device.getSerial()) {
                            ActivityMain.p2pDevices.remove(dsDevice);
                            break;
                        }
                    }
                } else {
                    // Every packet whose first three end-time bytes match is removed through the
                    // iterator's own remove, so the loop can go on; e.g. an end time starting
                    // 1,2,3 removes all packets starting 1,2,3.
                    Iterator<DevicePacket> iterator = ActivityMain.p2pDevices.iterator();
                    while (iterator.hasNext()) {
                        byte[] tmpEnTime = iterator.next().getEndTime();
                        if (endTime[0] == tmpEnTime[0] && endTime[1] == tmpEnTime[1] && endTime[2] == tmpEnTime[2]) {
                            iterator.remove();
                        }
                    }
                }

                // The serial bytes go to offset 0; if intToBytes returned more than 8 bytes,
                // arraycopy would throw.
                System.arraycopy(tmpSerial, 0, tmpIoCtrl, 0, tmpSerial.length);
                Log.i("IPCSettingSwitchEdit", "IOCTRL_TYPE_DEL_SMART_DEVICE_REQ");
                // A negative return from sendIoCtrl counts as failure and leaves the result at 0.
                if (device.sendIoCtrl(134, tmpIoCtrl, tmpIoCtrl.length) >= 0) {
                    result = 1;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("intent_smartdevice_object", this.deleteConfirmListener.deleteClickListener.editActivity.device);
            intent.putExtra("action", "delete");
            this.deleteConfirmListener.deleteClickListener.editActivity.setResult(result, intent);
            this.deleteConfirmListener.deleteClickListener.editActivity.progressDialog.dismiss();
            this.deleteConfirmListener.deleteClickListener.editActivity.finish();
        }
    }
}

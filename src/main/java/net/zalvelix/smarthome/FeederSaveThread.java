/*
 * Background job that, when currentDevice2 exists, sends command 134 with the feeder's deviceId in
 * an 8-byte buffer and sets RESULT_OK, then waits a second and finishes the screen.
 */
package net.zalvelix.smarthome;

import android.content.Intent;

import java.util.Arrays;

class FeederSaveThread extends Thread {

    final IPCSettingFeederTimerEdit feederView;

    FeederSaveThread(IPCSettingFeederTimerEdit tv) {
        feederView = tv;
    }

    public void run() {
        try {
            if (ActivityLiveView_v3.currentDevice2 != null)
            {
                byte[] arr = new byte[8];
                Arrays.fill(arr, (byte)0);
                // deviceId's bytes fill the front of the buffer; the rest stays zero.
                byte[] b = ByteUtils.intToBytes(feederView.deviceId);
                System.arraycopy(b, 0, arr, 0, b.length);
                if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(134, arr, arr.length) < 0)
                {
                    feederView.startActivity(new Intent(feederView, IOS_Dialog.class));
                    feederView.unregisterCallback();
                }
                Intent intent = new Intent();
                feederView.setResult(-1, intent);
            }
            sleep(1000L);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // finally dereferences progressDialog, so it must be assigned before this thread
            // starts.
            feederView.progressDialog.dismiss();
            feederView.finish();
        }
    }

}

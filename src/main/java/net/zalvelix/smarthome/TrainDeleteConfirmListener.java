/*
 * Runs when deleting a trained remote is confirmed. It shows a progress dialog, starts
 * TrainDeleteThread to close the screen after one second, and sends request 134 with the device
 * serial through ActivityLiveView_v3.currentDevice2.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Arrays;

import com.p2p.frame.DevicePacket;

class TrainDeleteConfirmListener implements DialogInterface.OnClickListener {
    final TrainActionClickListener actionListener;
    /**
     * The packet captured when the prompt was built; its serial fills the request.
     */
    final DevicePacket device;

    TrainDeleteConfirmListener(TrainActionClickListener listener, DevicePacket dDevice) {
        this.actionListener = listener;
        this.device = dDevice;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        this.actionListener.editActivity.progressDialog = ProgressDialog.show(this.actionListener.editActivity, null,
                this.actionListener.editActivity.getString(R.string.del_remote_tip));
        new TrainDeleteThread(this).start();
        // Without a live-view device nothing is sent and no result is set, though the thread still
        // finishes the screen.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            // The payload is 8 zero-filled bytes with the serial bytes at the start.
            byte tmpIoCtrl[] = new byte[8];
            Arrays.fill(tmpIoCtrl, (byte) 0);
            byte[] tmpSerial = ByteUtils.intToBytes(this.device.getSerial());
            System.arraycopy(tmpSerial, 0, tmpIoCtrl, 0, tmpSerial.length);
            // A failed send opens IOS_Dialog and unregisters the observer; the OK result below is
            // set either way.
            if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(134, tmpIoCtrl, tmpIoCtrl.length) < 0) {
                intent = new Intent(this.actionListener.editActivity, IOS_Dialog.class);
                this.actionListener.editActivity.startActivity(intent);
                this.actionListener.editActivity.unregisterObserver();
            }
            intent = new Intent();
            // -1 is RESULT_OK.
            this.actionListener.editActivity.setResult(-1, intent);
        }
    }
}

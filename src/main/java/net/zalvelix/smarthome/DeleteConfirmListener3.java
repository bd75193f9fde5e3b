/*
 * Runs when the user confirms deleting a device from the IPCSettingEditTrainProject screen. It
 * shows a progress dialog and starts DeleteFinishThread2, which closes the screen a second later.
 * It then sends the device's serial as command 134 over the connection in
 * ActivityLiveView_v3.currentDevice2. A failed send opens IOS_Dialog and unregisters the screen's
 * listener, and the result is then set to -1 (RESULT_OK) whether or not the send succeeded.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DevicePacket;

import java.util.Arrays;

class DeleteConfirmListener3 implements android.content.DialogInterface.OnClickListener {
	/**
	 * The packet chosen when the prompt was built; its serial tells the other end what to delete.
	 */
	final DevicePacket device;
    final ProjectSettingsClickListener parentListener;

    DeleteConfirmListener3(ProjectSettingsClickListener parentListener, DevicePacket devicePacket) {
        this.parentListener = parentListener;
        device = devicePacket;
    }

    public void onClick(DialogInterface dialog, int which) {
        // progressDialog must be assigned before the thread starts, because DeleteFinishThread2
        // dismisses it without a null check.
        parentListener.project.progressDialog = ProgressDialog.show(parentListener.project, null, parentListener.project.getString(R.string.del_remote_tip));
        Thread thread = new DeleteFinishThread2(this);
        thread.start();

        // Without a connection nothing is sent and no result is set, yet the thread still closes
        // the screen.
        if(ActivityLiveView_v3.currentDevice2 != null) {
            // 8-byte zero-padded buffer holding the encoded serial
            byte payload[] = new byte[8];
            Arrays.fill(payload, (byte)0);
            byte serialBytes[] = ByteUtils.intToBytes(device.getSerial());
            System.arraycopy(serialBytes, 0, payload, 0, serialBytes.length);
            if(ActivityLiveView_v3.currentDevice2.sendIoCtrl(134, payload, payload.length) < 0) {
                Intent intent = new Intent(parentListener.project, IOS_Dialog.class);
                parentListener.project.startActivity(intent);
                parentListener.project.unregisterListener();
            }
            Intent intent = new Intent();
            parentListener.project.setResult(-1, intent);
        }
	}

}

/*
 * Runs when a deletion is confirmed: shows a progress dialog, starts a thread that finishes the
 * screen about a second later, and asks currentDevice2 to delete the entry by sending command 134
 * with its serial.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Arrays;

import com.p2p.frame.DevicePacket;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final SettingSaveClickListener parent;
    final DevicePacket zoneSetting;

    DeleteConfirmClickListener(SettingSaveClickListener ssc, DevicePacket z) {
        parent = ssc;
        zoneSetting = z;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is stored before the wait thread starts, since that thread dismisses it.
        parent.settingView.progressDialog = ProgressDialog.show(parent.settingView, null, parent.settingView.getString(R.string.del_remote_tip));
        new DeleteWaitThread2(this).start();
        if (ActivityLiveView_v3.currentDevice2 != null) {
            byte[] buf = new byte[8];
            Arrays.fill(buf, (byte)0);
            // The serial's bytes go to the front of the 8-byte buffer; the remaining bytes stay
            // zero.
            byte[] b = ByteUtils.intToBytes(zoneSetting.getSerial());
            System.arraycopy(b, 0, buf, 0, b.length);
            if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(134, buf, buf.length) < 0) {
                parent.settingView.startActivity(new Intent(parent.settingView, IOS_Dialog.class));
                parent.settingView.unregisterListener();
            }
            Intent intent = new Intent();
            // -1 is Activity.RESULT_OK, set whether or not the send succeeded.
            parent.settingView.setResult(-1, intent);
        }
    }
}

/*
 * Runs when the user confirms deletion of a remote. It shows a progress dialog and starts
 * RemoteCtrlEditDeleteThread, which closes the screen one second later. When
 * ActivityLiveView_v3.currentDevice2 is set, it sends the remote's serial to that device as an
 * 8-byte command of type 134 and sets result -1 (RESULT_OK) for the calling activity.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DevicePacket;

import java.util.Arrays;

/**
 * Listener of DialogInterface
 *
 */
class RemoteCtrlEditDeleteListener implements DialogInterface.OnClickListener 
{
	final RemoteCtrlEditClickListener owner;
	final DevicePacket remote;
	
	RemoteCtrlEditDeleteListener(RemoteCtrlEditClickListener clickListener, 
			                     DevicePacket packet)
	{
		owner = clickListener;
		remote = packet;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        owner.activity.progressDialog = ProgressDialog.show(
        		owner.activity, 
                null, 
                owner.activity.getString(R.string.del_remote_tip));
        new RemoteCtrlEditDeleteThread(this).start();

        if (ActivityLiveView_v3.currentDevice2 != null) {
            // The buffer is zero-filled, and the serial's bytes are copied in from offset 0, so
            // any bytes after them stay zero; all 8 bytes are sent.
            byte[] data = new byte[8];

            Arrays.fill(data, (byte)0);
            byte[] id_bytes = ByteUtils.intToBytes(remote.getSerial());

            System.arraycopy(id_bytes, 0, data, 0, id_bytes.length);

            int i = ActivityLiveView_v3.currentDevice2.sendIoCtrl(134, data, data.length);
            if (i >= 0)
            {}
            else {
                Intent intent = new Intent(owner.activity, IOS_Dialog.class);
                owner.activity.startActivity(intent);
                owner.activity.unregisterListener();
            }
            Intent data_to_parent = new Intent();
            
            // The result is set even when the send fails. It is skipped when no device is
            // attached, though the thread still closes the screen.
            owner.activity.setResult(-1, data_to_parent);
        }
	}

}

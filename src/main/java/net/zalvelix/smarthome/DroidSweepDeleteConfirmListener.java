/*
 * Handles the confirm button of the delete prompt. It shows a progress dialog and starts
 * DroidSweepDeleteThread, which closes the screen a second later. It then sends command 134
 * carrying the device serial over the current camera connection.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DevicePacket;

import java.util.Arrays;

class DroidSweepDeleteConfirmListener implements DialogInterface.OnClickListener
{
    final DroidSweepEditClickListener owner;
    final DevicePacket device;
    
    DroidSweepDeleteConfirmListener(DroidSweepEditClickListener listener, DevicePacket devicePacket)
    {
        super();
        this.owner = listener;
        this.device = devicePacket;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        this.owner.owner.dialog = ProgressDialog.show(this.owner.owner, null, this.owner.owner.getString(R.string.del_remote_tip));
        new DroidSweepDeleteThread(this).start();
        if (ActivityLiveView_v3.currentDevice2 != null)
        {
            // The payload is a fixed 8-byte buffer, zero-filled, with the serial bytes from
            // intToBytes copied to the front, so any bytes past the serial's length stay zero.
            byte[] payload = new byte[8];
            Arrays.fill(payload, ((byte)0));
            byte[] serial = ByteUtils.intToBytes(this.device.getSerial());
            System.arraycopy(serial, 0, payload, 0, serial.length);
            // A negative return from sendIoCtrl opens IOS_Dialog and unregisters the owner's
            // listener, but the result below is still set.
            if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(134, payload, payload.length) < 0)
            {
                this.owner.owner.startActivity(new Intent(this.owner.owner, IOS_Dialog.class));
                this.owner.owner.unregisterListener();
            }
            Intent result = new Intent();
            // -1 is Activity.RESULT_OK, and it is set only when a camera connection exists.
            this.owner.owner.setResult(-1, result);
        }
        return;
    }
}

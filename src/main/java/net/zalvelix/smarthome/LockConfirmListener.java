/*
 * Runs when the lock dialog's OK is pressed. It sends a status packet for the zone id saved in the
 * adapter, with mode 1 and flags 1, to the current device as command 154.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.StatusPacket;

class LockConfirmListener implements DialogInterface.OnClickListener{
    LockConfirmListener(LockClickListener dialog) {
        super();
        parent = dialog;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
        StatusPacket status = new StatusPacket();
        status.id = parent.adapter.zoneId;
        status.mode = 1;
        status.flags = 0x01;
        byte args[] = status.toBytes();
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, args, args.length);

   }
    final LockClickListener parent;
}

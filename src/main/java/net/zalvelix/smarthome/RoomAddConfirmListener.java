/*
 * Confirming a new room packs the typed name into a DeviceRecord2 and sends it to the current
 * device. If the send returns a negative value, the IOS_Dialog activity opens and the room
 * screen's observer is unregistered.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DeviceRecord2;

class RoomAddConfirmListener implements DialogInterface.OnClickListener {

    final RoomButtonClickListener owner;

    RoomAddConfirmListener(RoomButtonClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        DeviceRecord2 request = new DeviceRecord2();
        request.setName(owner.room.roomNameInput.getText().toString());
        byte[] cmdByte = request.toBytes();
        // 120: add room request
        if(ActivityLiveView_v3.currentDevice2.sendIoCtrl(120, cmdByte, cmdByte.length)<0){
            owner.room.startActivity(new Intent(owner.room, IOS_Dialog.class));
            owner.room.unregisterObserver();
        }
    }
}

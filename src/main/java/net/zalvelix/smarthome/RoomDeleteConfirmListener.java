/*
 * Confirming a delete puts the selected room's user id into a SessionInfo as its session number.
 * The request goes out through the device at ActivityMain.selectedIndex. A negative send result
 * opens IOS_Dialog and unregisters the observer.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.SessionInfo;

class RoomDeleteConfirmListener implements DialogInterface.OnClickListener {

    final RoomButtonClickListener owner;

    RoomDeleteConfirmListener(RoomButtonClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        SessionInfo request = new SessionInfo();
        request.setSessionNo(owner.room.selectedRoom.getUserId());
        byte[] cmdByte = request.toBytes();
        int selected_index = ActivityMain.selectedIndex;
        // A negative index only shows a toast, and nothing is sent.
        if (selected_index < 0) {
            ToastHelper.show(owner.room, owner.room.getResources().getString(R.string.yc_err_invalid_index));
        } else {
            // 122: delete room request
            if(ActivityMain.allDevices.get(selected_index).sendIoCtrl(122, cmdByte, cmdByte.length)<0){
                owner.room.startActivity(new Intent(owner.room, IOS_Dialog.class));
                owner.room.unregisterObserver();
            }
        }
    }
}

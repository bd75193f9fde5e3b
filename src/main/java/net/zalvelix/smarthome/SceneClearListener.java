/*
 * Confirms resetting the current room. It sets the room's level to 0 and updates the first
 * UserRecord in currentDevice2.streamSegments whose user id matches roomId. It then sends a
 * LoginRequest carrying roomId and the room name to the selected device. A negative send result
 * opens the IOS_Dialog page.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import com.p2p.frame.LoginRequest;
import com.p2p.frame.UserRecord;
import java.util.Iterator;

class SceneClearListener implements DialogInterface.OnClickListener {
    final AreaEditClickListener owner;

    SceneClearListener( final AreaEditClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginRequest req = new LoginRequest();
        req.setAccountId(owner.owner.roomId);
        req.setPassword(owner.owner.currentRoom.getName());
        // The level is reset before the device check, so it stays 0 even when nothing is sent.
        owner.owner.currentRoom.setLevel(0);
        // Without a current device, neither the records are updated nor the request is sent.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            Iterator<UserRecord> it = ActivityLiveView_v3.currentDevice2.streamSegments.iterator();
            while (it.hasNext()) {
                UserRecord ur = it.next();
                // Only the first record with this id is updated; the break skips any later
                // duplicates.
                if (ur.getUserId() == owner.owner.roomId) {
                    ur.setName(owner.owner.currentRoom.getName());
                    ur.setLevel(0);
                    break;
                }
            }

            byte[] reqBytes = req.toBytes();
            int deviceIndex = ActivityMain.selectedIndex;
            // If no device is selected, the user sees a toast and the request is not sent,
            // although the local records have already changed.
            if (deviceIndex < 0) {
                ToastHelper.show(owner.owner, owner.owner.getResources().getString(R.string.yc_err_invalid_index));
                return;
            } else if (ActivityMain.allDevices.get(deviceIndex).sendIoCtrl(0x7c, reqBytes, reqBytes.length) < 0) {
                owner.owner.startActivity(new Intent(owner.owner, IOS_Dialog.class));
                owner.owner.unregisterPage();
            }
        }
    }
}

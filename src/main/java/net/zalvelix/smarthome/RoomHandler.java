/*
 * Applies device replies on the room screen. A message may carry a byte array under the key data,
 * which is parsed from offset 0. An add reply appends the new room to the current device's list,
 * and a delete reply removes the room and fixes the selection. Failures show notices, and a
 * connection error opens IOS_Dialog. The list is redrawn through roomAdapter after each change.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.DeviceRecord2;
import com.p2p.frame.SessionInfo;
import com.p2p.frame.UserRecord;

class RoomHandler extends Handler {

    final ActivityRoom room;

    RoomHandler(ActivityRoom room) {
        this.room = room;
    }

    public void handleMessage(Message msg) {
        byte[] byteBuf = null;
        Bundle bat = msg.getData();
        if (null != bat) {
            byteBuf = bat.getByteArray("data");
        }

        switch (msg.what) {
            // 121: add room response
            case 121:
                DeviceRecord2 recRes = new DeviceRecord2(byteBuf, 0);
                // A negative level reports a failed add, and only a notice is shown.
                if (recRes.getLevel() < 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(room);
                    builder.setMessage(R.string.fsk_room_new_failed);
                    builder.setNeutralButton(room.getText(R.string.btn_ok), new RoomNewFailedDialogListener(this));
                    builder.show();
                } else {
                    UserRecord ur = new UserRecord();
                    // The reply's serial becomes the new room's user id, which delete and confirm
                    // later use.
                    ur.setUserId(recRes.getSerial());
                    ur.setName(recRes.getName());
                    if (ActivityLiveView_v3.currentDevice2 != null) {
                        ActivityLiveView_v3.currentDevice2.streamSegments.add(ur);
                    }
                    room.roomAdapter.notifyDataSetChanged();
                }
                break;
            // 123: delete room response
            case 123:
                SessionInfo session = new SessionInfo(byteBuf, 0);
                int tok = session.getSessionToken();
                int ind = session.getSessionNo();
                if (ActivityLiveView_v3.currentDevice2 != null) {
                    // Tokens 0 and -2 both remove the room, -1 shows the still-associated notice,
                    // and any other token changes nothing.
                    switch (tok) {
                        case 0:
                        case -2:
                            for (UserRecord o : ActivityLiveView_v3.currentDevice2.streamSegments) {
                                if (o.getUserId() == ind) {
                                    // The break right after remove stops the for-each, so
                                    // iteration does not go on over the changed list.
                                    ActivityLiveView_v3.currentDevice2.streamSegments.remove(o);
                                    // A deleted room can no longer be confirmed.
                                    if (room.selectedRoom == o) {
                                        room.selectedRoom = null;
                                    }
                                    // roomId is recomputed because later rows shift. A selection
                                    // at index 3 moves to 2 when index 1 is removed, and a cleared
                                    // selection gives -1, so no row is highlighted.
                                    room.roomId = ActivityLiveView_v3.currentDevice2.streamSegments.indexOf(room.selectedRoom);
                                    room.roomAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            // super runs here, and the return skips the call at the end, so it
                            // runs once.
                            super.handleMessage(msg);
                            return;
                        case -1:
                            AlertDialog.Builder builder = new AlertDialog.Builder(room);
                            builder.setMessage(R.string.fsk_room_del_failed_stillAssociated);
                            builder.setNeutralButton(room.getText(R.string.btn_ok), new RoomStillAssociatedDialogListener(this));
                            builder.show();
                            break;
                    }
                }
                break;
            // 101: connection error
            case 101:
                // There is no break here, so control falls to the end, where super.handleMessage
                // still runs.
                room.startActivity(new Intent(room, IOS_Dialog.class));
                room.unregisterObserver();
        }
        super.handleMessage(msg);
    }
}

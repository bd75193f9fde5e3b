/*
 * Confirms saving a room. It sends a SessionInfo whose session number is the current room's user
 * id to the selected device. On a successful send it returns roomId under "intent_room_id" with
 * RESULT_OK, unregisters the page and finishes. Here owner.owner is the editing activity.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import com.p2p.frame.SessionInfo;

class RoomSaveListener implements DialogInterface.OnClickListener {
    final AreaEditClickListener owner;

    RoomSaveListener( final AreaEditClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionInfo session = new SessionInfo();
        session.setSessionNo(owner.owner.currentRoom.getUserId());
        byte[] requestData = session.toBytes();
        int deviceIndex = ActivityMain.selectedIndex;
        // With no selected device (index below 0), a toast is shown and the page stays open.
        if (deviceIndex < 0) {
            ToastHelper.show(owner.owner, owner.owner.getResources().getString(R.string.yc_err_invalid_index));
        } else if (ActivityMain.allDevices.get(deviceIndex).sendIoCtrl(0x7a, requestData, requestData.length) < 0) {
            owner.owner.startActivity(new Intent(owner.owner, IOS_Dialog.class));
            owner.owner.unregisterPage();
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("intent_room_id", owner.owner.roomId);
            // setResult comes before finish so the caller receives the room id.
            owner.owner.setResult(Activity.RESULT_OK, resultIntent);
            owner.owner.unregisterPage();
            owner.owner.finish();
        }
    }
}

/*
 * Handles the three buttons of a room-list dialog by their legacy ids. BUTTON3 (neutral) finishes
 * the activity, BUTTON2 (negative) sets the shared activeRoomSection to 1 and refreshes the rooms,
 * and BUTTON1 (positive) calls the activity's onResume directly. Any other id is only logged.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;

class RoomListDialogListener implements DialogInterface.OnClickListener {

    final ActSmartHomeRoomList roomList;

    RoomListDialogListener(ActSmartHomeRoomList roomList) {
        this.roomList = roomList;
    }

    public void onClick(DialogInterface dialog, int id) {
        Log.v("DialogInterface.OnClickListener", "id:" + id);
        switch(id)
        {
            case DialogInterface.BUTTON3:
                roomList.finish();
                break;
            case DialogInterface.BUTTON2:
                ActSmartHomeRoomList.activeRoomSection = 1;
                roomList.refreshRooms();
                break;
            case DialogInterface.BUTTON1:
                roomList.onResume();
                break;
        }
    }
}

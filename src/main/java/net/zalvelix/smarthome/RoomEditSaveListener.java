/*
 * Save button handler for the room edit dialog. It reads the name and location typed into the two
 * edit fields and passes them to the room list's updateRoom, together with the room index parsed
 * from roomId.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

class RoomEditSaveListener implements
        android.content.DialogInterface.OnClickListener {
    final RoomListAdapter adapter;
    final EditText nameEdit;
    final EditText locationEdit;
    final String roomId;

    /**
     * roomId is the row position as a decimal string, as passed through showRoomEditDialog; a
     * non-numeric value makes parseInt throw NumberFormatException on save.
     */
    RoomEditSaveListener(RoomListAdapter adapter, EditText nameEdit, EditText locationEdit,
                         String roomId) {
        this.adapter = adapter;
        this.nameEdit = nameEdit;
        this.locationEdit = locationEdit;
        this.roomId = roomId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取值用户输入信息
        String textName = nameEdit.getText().toString();
        String textLocation = locationEdit.getText().toString();

        // 房间信息更新
        adapter.roomList.updateRoom(Integer.parseInt(roomId), textName, textLocation);

        Log.v("alertDialog", textName + textLocation);

    }

}

/*
 * Tapping a row makes the room at that position the selection when a device is current. It then
 * stores the position as roomId through the adapter and redraws, so the highlight moves.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

class RoomItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityRoom room;

    RoomItemClickListener(ActivityRoom room) {
        this.room = room;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        System.out.println("ActivityRoom listViewOnItemClickListener");
        if (ActivityLiveView_v3.currentDevice2 != null) {
            room.selectedRoom = ActivityLiveView_v3.currentDevice2.streamSegments.get(pos);
        }
        room.roomAdapter.setSelectedPosition(pos);
        room.roomAdapter.notifyDataSetChanged();
    }
}

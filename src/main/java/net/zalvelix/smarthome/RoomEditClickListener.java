/*
 * Opens the room edit dialog for the row whose position is stored in the clicked view's tag,
 * passed on as a decimal string.
 */
package net.zalvelix.smarthome;

import android.view.View;

class RoomEditClickListener implements View.OnClickListener {
    final RoomListAdapter adapter;

    RoomEditClickListener(RoomListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.showRoomEditDialog(v.getTag().toString());
    }
}

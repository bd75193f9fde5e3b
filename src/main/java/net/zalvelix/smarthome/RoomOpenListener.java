/*
 * Opens ActivitySmartHome for one room row. It reads the row position from the clicked view's
 * Integer tag and takes the room name from field 1 of that row's "##" record. It then starts the
 * activity for a result with request code 2, passing the device index, the position as section_id,
 * and the name.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class RoomOpenListener implements View.OnClickListener {
    final RoomListAdapter adapter;

    RoomOpenListener(RoomListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        Log.v("linerLayoutOnClickListener", "index:" + index);

        if (index >= 0) {
            // 数据分割
            String[] as = adapter.roomList.roomItems.get(index).split("##");

            Intent intent = new Intent();

            intent.putExtra("index", adapter.roomList.deviceIndex);
            intent.putExtra("section_id", index);
            intent.putExtra("roomName", as[1]);
            intent.setClass(adapter.roomList, ActivitySmartHome.class);
            adapter.roomList.startActivityForResult(intent, 2);
        }
    }

}

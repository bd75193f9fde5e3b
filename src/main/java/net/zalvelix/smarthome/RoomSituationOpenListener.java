/*
 * Opens ActSmartHomeSituationList for one room row. It reads the position from the view's tag and
 * takes the room name from field 1 of the "##" record. It starts the list for a result with
 * request code 2, the same code RoomOpenListener uses, passing the device index, section_id and
 * name.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class RoomSituationOpenListener implements View.OnClickListener {
    final RoomListAdapter adapter;


    RoomSituationOpenListener(RoomListAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();

        if (index >= 0) {
            // 数据分割
            String[] as = adapter.roomList.roomItems.get(index).split("##");

            Intent intent = new Intent();

            intent.putExtra("index", adapter.roomList.deviceIndex);
            intent.putExtra("section_id", index);
            intent.putExtra("roomName", as[1]);
            intent.setClass(adapter.roomList, ActSmartHomeSituationList.class);
            adapter.roomList.startActivityForResult(intent, 2);
        }
    }

}

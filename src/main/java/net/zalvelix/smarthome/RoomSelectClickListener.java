/*
 * Opens the room picker for the training screen, passing the current room id as "room_id" with
 * request code 11, as the tv_room_set case of CreateSwTrainClickListener also does.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

/** 房间设置 */
class RoomSelectClickListener implements View.OnClickListener {
    final CreateSwTrain trainActivity;

    RoomSelectClickListener(CreateSwTrain trainActivity) {
        this.trainActivity = trainActivity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(trainActivity,
                ActivityRoom.class);
        intent.putExtra("room_id", trainActivity.currentRoomId);
        trainActivity.startActivityForResult(intent,
                11);
    }

}

/*
 * Opens ActivityRoom with the current room id as extra room_id, under request code 11, the same
 * call the tv_room_set button makes.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class CreateSwManualRoomClickListener implements
		android.view.View.OnClickListener {
	final CreateSwManual manual;
	CreateSwManualRoomClickListener(CreateSwManual create) {
		super();
		manual = create;
	}

	public void onClick(View v) {
		 Intent intent = new Intent(manual, ActivityRoom.class);
		 intent.putExtra("room_id", manual.currentRoomId);
		 manual.startActivityForResult(intent, 11);
	}
}

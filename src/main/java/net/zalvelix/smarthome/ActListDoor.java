package net.zalvelix.smarthome;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Door tab of a room (section): lists the section's doors with an on/off switch and a rename
 * button per row. The doors are asked for with 4115 and come back in reply 4115 as "&&"-separated
 * "a##b##name##state" entries; a switch or a new name goes out as 4387.
 */
public class ActListDoor extends ListActivity implements ResponseCallback {
	ArrayList<String> doorEntries = new ArrayList<String>();
	DoorListAdapter doorAdapter;
	/** Section id, the first field of the 4387 door commands. */
	int deviceId = 0;
	P2PDevice sender = null;

	private int deviceIndex = -1;
	private Handler handler = new DoorListMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		deviceId = intent.getIntExtra("section_id", 0);
		if (deviceIndex >= 0) sender = ActivityMain.allDevices.get(deviceIndex);

		doorAdapter = new DoorListAdapter(this, this);
		setListAdapter(doorAdapter);

		if (sender == null) {
			finish();
			return;
		}
		sender.addDataListener(this);
		requestDoors();
	}

	/** Asks the hub for the doors of this section (4115, section id as 4 bytes). */
	final void requestDoors() {
		byte[] id = ActivityMain.intToBytes(deviceId);
		sender.sendIoCtrl(4115, id, id.length);
	}

	/**
	 * Renames the door shown in row position. Door id is numbered after the eight switches of the
	 * section, as in the on/off command: [section id, id + 8, name in 64 bytes, state].
	 */
	final void renameDoor(int position, int id, String name) {
		String[] fields = doorEntries.get(position).split("##");
		fields[2] = name;
		StringBuilder entry = new StringBuilder(fields[0]);
		for (int i = 1; i < fields.length; i++) entry.append("##").append(fields[i]);
		doorEntries.set(position, entry.toString());
		doorAdapter.notifyDataSetChanged();

		ByteArrayBuffer buffer = new ByteArrayBuffer(76);
		buffer.append(ActivityMain.intToBytes(deviceId), 0, 4);
		buffer.append(ActivityMain.intToBytes(id + 8), 0, 4);
		byte[] nameBytes = name.getBytes();
		int len = Math.min(nameBytes.length, 64);
		buffer.append(nameBytes, 0, len);
		byte[] zero = {0};
		for (int i = len; i < 64; i++) buffer.append(zero, 0, 1);
		buffer.append(ActivityMain.intToBytes(Integer.valueOf(fields[3].trim())), 0, 4);
		Log.v("ActListDoor", "rename door " + id + " to " + name);
		sender.sendIoCtrl(4387, buffer.toByteArray(), buffer.length());
	}

	@Override
	public void onResponse(int type, Object device, byte[] data) {
		Message msg = handler.obtainMessage();
		msg.what = type;
		msg.obj = device;
		if (data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		if (sender != null) sender.removeDataListener(this);
		super.onDestroy();
	}
}

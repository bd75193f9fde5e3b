package net.zalvelix.smarthome;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Switch list of a room (section): on/off switches and dimmers, each with a rename button. The
 * section is asked for with 4114 (RF_GET_SECTION); its reply lists the switches as "&&"-separated
 * "a##b##name##state" entries after three header fields. Switching, dimming and renaming go out as
 * 4387 [section id, switch number, name in 64 bytes, state].
 */
public class ActListSwitch extends ListActivity implements ResponseCallback {
	ArrayList<String> switchItems = new ArrayList<String>();
	SwitchListAdapter sectionAdapter;
	/** Section (room) id shown here. */
	int listId = 0;
	P2PDevice camClient = null;
	Handler handler = new ActListSwitchHandler(this);

	private int deviceIndex = -1;
	private Timer pollTimer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		listId = intent.getIntExtra("section_id", 0);
		if (deviceIndex >= 0) camClient = ActivityMain.allDevices.get(deviceIndex);

		sectionAdapter = new SwitchListAdapter(this, this);
		setListAdapter(sectionAdapter);

		if (camClient == null) {
			finish();
			return;
		}
		camClient.addDataListener(this);
		refreshList(listId);

		// Asks again every 2 s while the section's switches have not arrived.
		pollTimer = new Timer(true);
		pollTimer.schedule(new ListSwitchPollTask(this), 2000, 2000);
	}

	/** Requests the switches of section id (4114, id as 4 bytes). */
	final void refreshList(int id) {
		byte[] tx = ActivityMain.intToBytes(id);
		camClient.sendIoCtrl(4114, tx, tx.length);
	}

	/** Number of requests still outstanding for section id: 1 until its switch list has come. */
	final int checkUpdates(int id) {
		return switchItems.isEmpty() ? 1 : 0;
	}

	/** Sends 4387 for switch number item: [section id, item, name (or zeros) in 64 bytes, state]. */
	final void sendItem(int item, String name, int state) {
		ByteArrayBuffer buffer = new ByteArrayBuffer(76);
		buffer.append(ActivityMain.intToBytes(listId), 0, 4);
		buffer.append(ActivityMain.intToBytes(item), 0, 4);
		byte[] nameBytes = name.getBytes();
		int len = Math.min(nameBytes.length, 64);
		buffer.append(nameBytes, 0, len);
		byte[] zero = {0};
		for (int i = len; i < 64; i++) buffer.append(zero, 0, 1);
		buffer.append(ActivityMain.intToBytes(state), 0, 4);
		camClient.sendIoCtrl(4387, buffer.toByteArray(), buffer.length());
	}

	/** Stores a new name (a leading "^" marks a dimmer) for row position and sends it. */
	final void renameSwitch(int position, int item, String name) {
		String[] fields = switchItems.get(position).split("##");
		fields[2] = name;
		StringBuilder entry = new StringBuilder(fields[0]);
		for (int i = 1; i < fields.length; i++) entry.append("##").append(fields[i]);
		switchItems.set(position, entry.toString());
		sectionAdapter.notifyDataSetChanged();
		Log.v("ActListSwitch", "rename switch " + item + " to " + name);
		sendItem(item, name, Integer.valueOf(fields[3].trim()));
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
		if (pollTimer != null) pollTimer.cancel();
		if (camClient != null) camClient.removeDataListener(this);
		super.onDestroy();
	}
}

/*
 * Shows the scene rows for the device picked in ActivityMain and asks that device for its scene
 * setup. onCreate registers this activity as the device's data listener and sends I/O-control 156.
 * The payload is four zero bytes with ByteUtils.intToBytes(2) copied to the front. Replies come in
 * through onResponse and are queued on messageHandler. loadSceneList can then relabel nine rows
 * from the static sceneInfos, writing names into sceneNames and a 0/1 flag into sceneStatus. Rows
 * 0–3 only show a dialog; other rows open the edit screen, and any return from it sends the
 * request again.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.p2p.frame.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class IPCSettingScene extends Activity implements AdapterView.OnItemClickListener, ResponseCallback {
	/**
	 * Null until the first initViews loads scene_mode_item. resolveSceneName overwrites entries by
	 * row id, and because the array is static, those names carry into later instances.
	 */
	public static String[] sceneNames = null;
	/**
	 * Holds one flag per row: 0 means not set, 1 means resolveSceneName found a device entry.
	 * initViews indexes it by sceneNames position, so scene_mode_item may hold at most 13 entries.
	 */
	public static int[] sceneStatus = new int[13];
	/**
	 * onCreate clears this list before each request, so entries from an earlier visit are dropped.
	 */
	public static Vector<DeviceInfo> sceneInfos = new Vector<DeviceInfo>();
	private List<String> listItems = null;
	private ListView sceneListView = null;
	private ImageButton backButton = null;

	/**
	 * onActivityResult ignores this code and refreshes on any result.
	 */
	private static final int SELECT_GO_DEVICE = 0;

	private View.OnClickListener backListener = new SettingSceneBackListener(this);

	private Handler messageHandler = new SettingSceneHandler(this);

	private void showMessageDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(msg.toString());
		builder.setPositiveButton(R.string.btn_ok, new SettingSceneDialogClickListener(this));

		builder.create().show();
	}

	/**
	 * Builds the label for row id from the device entry whose serial equals sense. Only the first
	 * match counts. With no match the label gets the "not set" suffix and sceneNames[id] is the
	 * default name again.
	 */
	public String resolveSceneName(int id, int sense) {
		String[] names = this.getResources().getStringArray(R.array.scene_mode_item);
		String name = names[id];
		// The default name is written first, so a row whose device entry has gone does not keep an
		// old custom name.
		sceneNames[id] = name;

		sceneStatus[id] = 0;
		name = names[id] + this.getString(R.string.other_no_set);
		for (int i = 0; i < sceneInfos.size(); i++) {
			DeviceInfo deviceInfo = sceneInfos.get(i);
			if (deviceInfo.getSerial() == sense) {
				sceneStatus[id] = 1;
				deviceInfo.setEnabled(true);
				// For serials 0, 7, 8, 9 and 1 the label is the entry's own name, or the default
				// if that name is empty. Other serials get the default without the suffix.
				// Example: row 4 with serial 0 and an entry named "Away" gives "Away".
				if (sense == 0 || sense == 7 || sense == 8 || sense == 9 || sense == 1) {
					name = deviceInfo.getName();
					if (name.length() == 0) {
						name = names[id];
					}
				} else {
					name = names[id];
				}
				sceneNames[id] = name;
				break;
			}

		}
		return name;
	}

	/**
	 * Needs initViews to have run first, since it reuses the adapter set there. Rows are added in
	 * id order, so list position equals row id. Rows 0–3 map to serials 3, 4, 10 and 11, and rows
	 * 4–8 to 0, 7, 8, 9 and 1.
	 */
	protected void loadSceneList() {
		listItems = new ArrayList<String>();
		String name = "";
		name = resolveSceneName(0, 3);
		listItems.add(name);

		name = resolveSceneName(1, 4);
		listItems.add(name);

		name = resolveSceneName(2, 10);
		listItems.add(name);

		name = resolveSceneName(3, 11);
		listItems.add(name);

		name = resolveSceneName(4, 0);
		listItems.add(name);

		name = resolveSceneName(5, 7);
		listItems.add(name);

		name = resolveSceneName(6, 8);
		listItems.add(name);

		name = resolveSceneName(7, 9);
		listItems.add(name);

		name = resolveSceneName(8, 1);
		listItems.add(name);

		IpcSettingAdapter lcRecordAdapter = (IpcSettingAdapter) sceneListView.getAdapter();
		lcRecordAdapter.updateItems(listItems);
		lcRecordAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResponse(int code, Object what, byte[] data) {
		Message msg = messageHandler.obtainMessage();

		msg.what = code;
		msg.obj = what;

		// When data is null, no "data" bundle is attached, so the handler must allow for its
		// absence.
		if (data == null) {

		} else {
			Bundle buffer = new Bundle();

			buffer.putByteArray("data", data);
			msg.setData(buffer);
		}

		messageHandler.sendMessage(msg);
	}

	protected void initViews() {

		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		sceneListView = (ListView) this.findViewById(R.id.scene_items);

		// initial the listener
		backButton.setOnClickListener(backListener);

		// Resets every flag, so until a reply relabels the list, each row shows the "not set"
		// suffix.
		for (int i = 0; i < sceneStatus.length; i++) {
			sceneStatus[i] = 0;
		}

		// initial the scene list
		if (sceneNames == null) {
			sceneNames = this.getResources().getStringArray(R.array.scene_mode_item);
		}

		listItems = new ArrayList<String>();
		String name = "";
		for (int i = 0; i < sceneNames.length; i++) {
			if (sceneStatus[i] == 0) {
				name = sceneNames[i] + this.getString(R.string.other_no_set);
			} else {
				name = sceneNames[i];
			}
			listItems.add(name);
		}

		IpcSettingAdapter lcRecordAdapter = new IpcSettingAdapter(this, listItems);
		lcRecordAdapter.notifyDataSetChanged();
		sceneListView.setAdapter(lcRecordAdapter);

		sceneListView.setOnItemClickListener(this);
	}

	protected void requestSceneConfig() {
		int index = ActivityMain.selectedIndex;
		// A negative selectedIndex means no device is chosen: a toast is shown and nothing is
		// sent.
		if (index < 0) {
			ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
			return;
		}

		P2PDevice device = ActivityMain.allDevices.get(index);

		device.addDataListener(this);

		byte[] data = new byte[4];
		Arrays.fill(data, (byte) 0);

		byte[] sen = ByteUtils.intToBytes(2);

		System.arraycopy(sen, 0, data, 0, sen.length);

		// If the send returns a negative value, IOS_Dialog opens and the listener added above is
		// removed again.
		if (device.sendIoCtrl(156, data, data.length) < 0) {
			Intent intent = new Intent(this, IOS_Dialog.class);
			this.startActivity(intent);
			this.releaseDevice();
		}

		return;
	}

	protected void releaseDevice() {
		int index = ActivityMain.selectedIndex;
		if (index < 0) {
			ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
			return;
		}
		P2PDevice device = ActivityMain.allDevices.get(index);
		device.removeDataListener(this);
	}

	/**
	 * Sends the same request as requestSceneConfig but adds no listener, relying on the one from
	 * onCreate. On failure it still removes that listener.
	 */
	protected void refreshSceneConfig() {
		int index = ActivityMain.selectedIndex;
		if (index < 0) {
			ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
			return;
		}

		P2PDevice device = ActivityMain.allDevices.get(index);

		byte[] data = new byte[4];
		Arrays.fill(data, (byte) 0);

		byte[] sen = ByteUtils.intToBytes(2);

		System.arraycopy(sen, 0, data, 0, sen.length);

		if (device.sendIoCtrl(156, data, data.length) < 0) {
			Intent intent = new Intent(this, IOS_Dialog.class);
			this.startActivity(intent);
			this.releaseDevice();
		}

		return;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		this.refreshSceneConfig();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.setContentView(R.layout.setting_scene);

		this.initViews();

		for (DeviceInfo deviceInfo : sceneInfos) {
		}

		// The list is cleared after initViews and before the request, so only the coming replies
		// fill it.
		sceneInfos.clear();
		this.requestSceneConfig();
	}

	@Override
	protected void onDestroy() {

		// Removes the listener so the device stops calling back into this activity.
		int index = ActivityMain.selectedIndex;
		if (index < 0) {
			ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
		} else {
			P2PDevice device = ActivityMain.allDevices.get(index);
			device.removeDataListener(this);
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0–3 are fixed scenes that cannot be changed. Any other position goes to the
		// edit screen under "intent_scene_index", for a result.
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
			showMessageDialog(this.getResources().getString(R.string.scene_cant_modify));
			break;
			
		default:
			Intent intent = new Intent(this, IPCSettingSceneEdit.class);
			intent.putExtra("intent_scene_index", position);
			this.startActivityForResult(intent, SELECT_GO_DEVICE);

			break;
		}

	}

}

/*
 * Lists the defense modes from the defense_mode_item resource for the device picked in
 * ActivityMain. The activity registers as that device's data listener in onCreate and removes
 * itself in onDestroy. Replies are queued as messages on messageHandler. Tapping a row opens
 * IPCSettingDefenseSceneEdit with the row position. No request is sent from here and no result is
 * awaited.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class IPCSettingSceneDefense extends Activity implements AdapterView.OnItemClickListener, ResponseCallback {
	/**
	 * Static and loaded only on the first initViews; later instances reuse the same array.
	 */
	public static String[] defenseNames = null;
	private List<String> listItems = null;
	private ListView sceneListView = null;
	private ImageButton backButton = null;

	private View.OnClickListener backListener = new SettingSceneDefenseBackListener(this);

	private Handler messageHandler = new SettingSceneDefenseHandler(this);

	protected void initViews() {

		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		sceneListView = (ListView) this.findViewById(R.id.scene_items);

		// initial the listener
		backButton.setOnClickListener(backListener);

		// initial the defense mode list
		if (defenseNames == null) {
			defenseNames = this.getResources().getStringArray(R.array.defense_mode_item);
		}

		listItems = new ArrayList<String>();

		// Each resource entry becomes one row with no status suffix, so the position matches the
		// index into defenseNames.
		for (int i = 0; i < defenseNames.length; i++) {
			listItems.add(defenseNames[i]);
		}

		IpcSettingAdapter lcRecordAdapter = new IpcSettingAdapter(this, listItems);
		lcRecordAdapter.notifyDataSetChanged();
		sceneListView.setAdapter(lcRecordAdapter);

		sceneListView.setOnItemClickListener(this);
	}

	@Override
	public void onResponse(int code, Object what, byte[] data) {
		Message msg = messageHandler.obtainMessage();

		msg.what = code;
		msg.obj = what;

		// A null payload leaves the message without a "data" bundle.
		if (data == null) {

		} else {
			Bundle buffer = new Bundle();

			buffer.putByteArray("data", data);
			msg.setData(buffer);
		}

		messageHandler.sendMessage(msg);
	}

	/**
	 * Only registers the listener; unlike the scene screen, it sends no I/O control.
	 */
	protected void requestDefenseConfig() {
		int index = ActivityMain.selectedIndex;
		// A negative selectedIndex shows a toast and skips registration.
		if (index < 0) {
			ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
			return;
		}
		P2PDevice device = ActivityMain.allDevices.get(index);
		device.addDataListener(this);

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.setContentView(R.layout.setting_scene);

		this.initViews();

		this.requestDefenseConfig();
	}

	@Override
	protected void onDestroy() {
		int index = ActivityMain.selectedIndex;
		// The same index check as above; with no device there is no listener to remove.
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
		Intent intent = new Intent(this, IPCSettingDefenseSceneEdit.class);
		intent.putExtra("intent_scene_index", position);
		// Started without a result request, so this list is not refreshed when the edit screen
		// closes.
		this.startActivity(intent);
	}

}

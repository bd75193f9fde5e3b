/*
 * Lists the health alarms of ActivityLiveView_v3.currentDevice2 and offers two ways to add one.
 * initViews builds a two-row add list and an alarm list backed by alarmItems, and both lists
 * report to onItemClick. Each onStart calls refreshAlarms, which clears cached device lists,
 * reattaches the listener and sends I/O control code 201. Replies arrive through onResponse and
 * are queued for HealthMessageHandler. The listener is attached in onCreate and refreshAlarms, and
 * detached when an add screen opens, after a failed request and in onDestroy.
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

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class IPCSettingHealth extends Activity implements
		AdapterView.OnItemClickListener, ResponseCallback {

	public static int healthSelection = 0;

	private List<String> addItems = null;

	private ListView addList = null;

	List<String> alarmItems = null;
	ListView alarmList = null;

	private ImageButton backButton = null;

	private View.OnClickListener clickListener = new HealthClickListener(this);

	private Handler handler = new HealthMessageHandler(this);

	/**
	 * Both lists share this activity as their item-click listener, so onItemClick tells them apart
	 * by view id.
	 */
	protected void initViews() {

		this.backButton = ((ImageButton) findViewById(R.id.btn_back));
		this.backButton.setOnClickListener(clickListener);

		this.addList = ((ListView) findViewById(R.id.alarm_add_item));
		this.addItems = new ArrayList();
		this.addItems.add(getResources().getString(
				R.string.ipc_health_add_item));
		this.addItems.add(getResources().getString(
				R.string.ipc_health_add_item_manual));
		IpcSettingAdapter addAdapter = new IpcSettingAdapter(this, this.addItems);
		this.addList.setAdapter(addAdapter);
		this.addList.setOnItemClickListener(this);

		this.alarmList = ((ListView) findViewById(R.id.alarm_items));
		this.alarmItems = new ArrayList<String>();
		AlarmZoneAdapter3 zoneAdapter = new AlarmZoneAdapter3(this,
				this.alarmItems);
		this.alarmList.setAdapter(zoneAdapter);
		this.alarmList.setOnItemClickListener(this);

	}

	/**
	 * Results from the edit screen (request code 2) are ignored here. The list is rebuilt by
	 * onStart instead, when this screen comes back after being stopped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {

	}

	@Override
	public void onResponse(int type, Object data, byte[] binary) {
		Message msg = handler.obtainMessage();
		msg.what = type;
		msg.obj = data;
		if (binary != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", binary);
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}

	/**
	 * Stale cached data is dropped before the device is queried again. The task and log lists are
	 * cleared, schedule responses with code 0 are removed, and the shown items are emptied. All of
	 * this happens only when currentDevice2 is set.
	 */
	protected void refreshAlarms() {
		if(null!=ActivityLiveView_v3.currentDevice2)
		{
			if (!ActivityLiveView_v3.currentDevice2.taskList.isEmpty()) {
				for (DeviceSettings task : ActivityLiveView_v3.currentDevice2.taskList) {
				}

				ActivityLiveView_v3.currentDevice2.taskList.clear();
			}

			if (!ActivityLiveView_v3.currentDevice2.logList.isEmpty()) {
				for (DeviceSettings log : ActivityLiveView_v3.currentDevice2.logList) {
				}

				ActivityLiveView_v3.currentDevice2.logList.clear();
			}

			if (!ActivityLiveView_v3.currentDevice2.schedule.isEmpty()) {
				Iterator<Response> iterator = ActivityLiveView_v3.currentDevice2.schedule
						.iterator();
				while (iterator.hasNext())
					if ((iterator.next()).code == 0)
						iterator.remove();
			}

			this.alarmItems.clear();
		}
		

		// The listener is attached again here because opening an add screen detaches it, and
		// replies to the request below must still reach this screen.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);

			// The request is the four bytes {1, 0, 0, 0}.
			byte[] request = new byte[4];
			Arrays.fill(request, (byte) 0);
			request[0] = 1;

			// A negative send result opens the error dialog and detaches the listener.
			if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(
					201,
					request, request.length) < 0) {
				startActivity(new Intent(this, IOS_Dialog.class));
				unregisterCallback();
			}

		}

	}

	protected void registerCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
	}

	protected void unregisterCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ipc_setting_health);

		initViews();

		registerCallback();

	}

	@Override
	protected void onDestroy() {
		if (ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);

		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Add list: row 0 opens the QR-code screen and row 1 the manual screen, both with alarm
		// device type 1, and the listener is detached before leaving. Other rows do nothing.
		if (adapterView.getId() == R.id.alarm_add_item) {
			switch (position) {
			case 0:
				Intent intent = new Intent(this, CreateAlarmQrcode.class);
				intent.putExtra("intent_alarm_device_type", 1);
				startActivity(intent);
				unregisterCallback();
				break;
			case 1:
				intent = new Intent(this, CreateAlarmManual.class);
				intent.putExtra("intent_alarm_device_type", 1);
				startActivity(intent);
				unregisterCallback();
				break;
			}
		} else if (adapterView.getId() == R.id.alarm_items) {
			Intent intent = new Intent(this, IPCSettingHealthEdit.class);
			intent.putExtra("intent_alarmzone_index", position);
			startActivityForResult(intent, 2);
		}

	}

	@Override
	protected void onStart() {

		// Refreshing before super.onStart means every return to this screen discards cached data
		// and queries the device again.
		refreshAlarms();

		super.onStart();
	}

}

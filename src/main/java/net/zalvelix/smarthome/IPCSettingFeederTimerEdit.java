/*
 * Edits the feeder's timer slots and sends each changed slot to
 * ActivityLiveView_v3.currentDevice2. onCreate reads the device id, builds the views and creates a
 * FeederTimerAdapter that holds per-slot hours, minutes, quantities, enabled flags and changed
 * flags. It then attaches this activity as a data listener, and onResponse queues device replies
 * as Messages for FeederMessageHandler. sendTimerSettings turns each changed slot into a
 * SchedulePacket sent with I/O control code 272. The listener is detached in onDestroy, on the
 * back key and after a failed send.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.SchedulePacket;
import com.widget.time.TimeDisplayHelper;

public class IPCSettingFeederTimerEdit extends Activity implements
		ResponseCallback {

	private ListView timerItems = null;
	private TextView saveText = null;
	private Button backButton = null;

	int deviceId = 0;

	FeederTimerAdapter timerAdapter = null;

	ProgressDialog progressDialog = null;

	private DevicePacket smartDevice = null;

	private View.OnClickListener clickListener = new FeederTimerClickListener(
			this);
	
	private Handler handler = new FeederMessageHandler(this);

	/**
	 * The "yes" label sits on the negative button and finishes the screen through
	 * FinishDialogClickListener, while the "no" label sits on the positive button and only
	 * dismisses the dialog.
	 */
	final void showGiveUpDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.confirm_giveUp_modify_data))
				.setNegativeButton(
						getResources().getString(R.string.btn_yes),
						new FinishDialogClickListener(this))
				.setPositiveButton(getResources().getString(R.string.btn_no),
						new DismissDialogClickListener(this));
		builder.create().show();

	}

	protected void registerCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.addDataListener((ResponseCallback) this);
	}

	/**
	 * Repackages a device callback for the handler: type becomes what and data becomes obj. The
	 * raw bytes go under the key "data" only when present, so a handler reading that key must
	 * allow for a message with no bundle.
	 */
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

	protected void unregisterCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.removeDataListener((ResponseCallback) this);
	}

	/**
	 * Falls back to -1 when the intent lacks the extra; this id is passed to the adapter and
	 * written into every SchedulePacket.
	 */
	protected void readDeviceId() {
		deviceId = getIntent().getIntExtra("intent_device_id", -1);
	}

	/**
	 * Only slots flagged in changed are sent, and each flag is cleared before its send, so a slot
	 * whose send fails is not resent by a later call unless it is edited again. The loop assumes
	 * the adapter arrays hold at least four slots.
	 */
	protected void sendTimerSettings() {

		if (timerAdapter != null) {
			for (int index = 0; index < 4; index++) {
				if (timerAdapter.changed[index]) {
					timerAdapter.changed[index] = false;

					timerAdapter.setControlByte(index,
							(byte) timerAdapter.hours[index]);
					timerAdapter.setDataByte(index,
							(byte) timerAdapter.minutes[index]);
					// The (int)(byte) casts keep only the low eight bits as a signed value, so 200
					// becomes -56.
					timerAdapter
							.setEnabled(index, (int) (byte) timerAdapter.enabled[index]);
					timerAdapter
							.setQuantity(index, (int) (byte) timerAdapter.quantities[index]);

					SchedulePacket packet = new SchedulePacket();
					packet.id = deviceId;
					packet.mode = 3;
					packet.level = 5;
					// Five-byte payload: 1-based slot number, hour, minute, quantity, enabled.
					// Slot index 0 set to 7:30 with quantity 2 and enabled 1 gives {1, 7, 30, 2,
					// 1}.
					byte[] data = new byte[] {
							(byte) (index + 1), 
							(byte) timerAdapter.hours[index],
							(byte) timerAdapter.minutes[index],
							(byte) timerAdapter.quantities[index],
							(byte) timerAdapter.enabled[index] };
					packet.setData(data);
					byte[] defence = packet.toBytes();
					// When currentDevice2 is null, nothing is sent and no error is shown. A negative
					// send result opens the error dialog and detaches the listener, but the loop
					// still goes on to the remaining slots.
					if (ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.currentDevice2
							.sendIoCtrl(
									272,
									defence, defence.length) < 0) {
						startActivity(new Intent(IPCSettingFeederTimerEdit.this,
								IOS_Dialog.class));
						unregisterCallback();
					}
				}
			}
		}
	}

	/**
	 * Shows a deleting progress dialog, keeps it in progressDialog and starts FeederSaveThread
	 * with this activity; nothing in this class dismisses the dialog.
	 */
	public void del_Feeder_Device(View view) {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.device_deleting));
		new FeederSaveThread(this).start();
	}

	protected void initViews() {

		this.backButton = ((Button) findViewById(R.id.yc_btn_back));
		this.saveText = ((TextView) findViewById(R.id.tv_btn_save));
		saveText.setTypeface(ActivityMain.iconFont);

		this.saveText.setOnClickListener(clickListener);
		this.backButton.setOnClickListener(clickListener);

		this.timerItems = ((ListView) findViewById(R.id.timer_items));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Fullscreen is set both before and after super.onCreate. The soft keyboard is kept hidden
		// and the screen on.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ipc_setting_feeder_timer_edit);

		// The id must be read before the adapter is built, since the adapter receives it.
		// initViews must run before setAdapter because it looks up timerItems.
		readDeviceId();

		initViews();

		TimeDisplayHelper timeHelper = new TimeDisplayHelper(this);
		timerAdapter = new FeederTimerAdapter(this, timeHelper.getDisplayValue(), this.deviceId);

		timerItems.setAdapter(timerAdapter);

		registerCallback();

	}

	@Override
	protected void onDestroy() {

		unregisterCallback();
		super.onDestroy();
	}

	/**
	 * Back is consumed: the listener is detached and the screen finishes without the give-up
	 * dialog. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			unregisterCallback();
			finish();
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}


}

/*
 * Edits one stored health alarm: its name, room, alarm duration and five on/off options.
 * loadDurationOptions reads the alarm index and the duration names. initViews then fills the name
 * field, the summary column (label, room, duration) and the adapter's toggles from the stored
 * entry. Row clicks open the room picker, whose result returns to onActivityResult with request
 * code 11, or a single-choice duration dialog, or SnapAlarmDialog. Device replies pass through
 * onResponse into HealthEditHandler; the listener sits on the device at
 * ActivityMain.selectedIndex, while stored values are read from
 * ActivityLiveView_v3.currentDevice2.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.UserRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Edits one health alarm taken from currentDevice2.logList at the index passed in. When no index was
 * passed, the index stays -1 and no stored values are loaded.
 */
public class IPCSettingHealthEdit extends Activity implements
		AdapterView.OnItemClickListener, ResponseCallback {

	private List<String> settingItems = null;
	List<String> summaryItems = null;
	private List<EditText> editFields = null;
	ListView settingList = null;
	private Button backButton = null;
	private Button closeButton = null;
	private Button deleteButton = null;
	private Button saveButton = null;
	private TextView nameLabel = null;
	EditText nameEdit = null;

	/**
	 * Index into currentDevice2.logList; -1 means there is no stored entry.
	 */
	int alarmIndex = -1;

	/**
	 * User id of the chosen room, matched against UserRecord.getUserId in streamSegments.
	 */
	int roomId = 0;

	String[] durationNames = null;
	// 报警持续时间
	int durationIndex = 1;

	int pendingValue = -1;
	/**
	 * Held in a one-element array so SnapAlarmDialog receives the same cell this activity holds;
	 * onCreate sets it to -1.
	 */
	int[] pendingCode = new int[1];


	ProgressDialog progressDialog = null;

	public boolean changed = false;

	private View.OnClickListener clickListener = new HealthEditClickListener(
			this);
	private Handler handler = new HealthEditHandler(this);

	/**
	 * Also reads alarmIndex, so it must run before initViews, which uses both alarmIndex and
	 * durationNames. When the DURATION_TIME array is empty, durationNames stays null.
	 */
	protected void loadDurationOptions() {
		this.alarmIndex = getIntent().getIntExtra("intent_alarmzone_index", -1);

		ArrayAdapter<CharSequence> durationArray1 = ArrayAdapter
				.createFromResource(this, R.array.DURATION_TIME,
						android.R.layout.simple_spinner_item);

		int count = durationArray1.getCount();
		if (count > 0)
			this.durationNames = new String[count];
		
		for (int index = 0; index < count; index++) {
			this.durationNames[index] = durationArray1.getItem(index)
					.toString();
		}
		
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

	protected void initViews() {

		this.backButton = ((Button) findViewById(R.id.yc_btn_back));
		this.settingList = ((ListView) findViewById(R.id.setting_item));

		this.backButton.setOnClickListener(clickListener);

		this.nameEdit = ((EditText) findViewById(R.id.et_alarm_name));

		this.nameLabel = ((TextView) findViewById(R.id.tv_name_label));

		this.closeButton = ((Button) findViewById(R.id.yc_btn_close));
		this.deleteButton = ((Button) findViewById(R.id.yc_btn_del));
		this.saveButton = ((Button) findViewById(R.id.yc_btn_save));

		this.closeButton.setOnClickListener(clickListener);
		this.deleteButton.setOnClickListener(clickListener);
		this.saveButton.setOnClickListener(clickListener);

		this.nameEdit
				.setOnEditorActionListener(new HealthEditorActionListener(this));

		// 设置项List初始化
		
		String[] settingArray = getResources().getStringArray(R.array.setting_item_alarm_set);
		
		this.settingItems = new ArrayList();
		this.summaryItems = new ArrayList();
		// summaryItems is filled separately below, in the fixed order label, room, duration.
		// onActivityResult later overwrites index 1 as the room entry.
		for (int index = 0; index < settingArray.length; index++) {
			this.settingItems.add(settingArray[index]);
		}

		// 获取原先的健康报警点
		if ((this.alarmIndex >= 0)&&(ActivityLiveView_v3.currentDevice2!=null)) {
			DeviceSettings logTask = ActivityLiveView_v3.currentDevice2.logList
					.get(this.alarmIndex);
			this.nameEdit.setText(logTask.getName());
			String label = LabelTable.getLabel(logTask.getInfo());
			this.summaryItems.add(label);
			this.roomId = logTask.getInterval();

			Iterator roomIterator = ActivityLiveView_v3.currentDevice2.streamSegments.iterator();

			// Finds the record whose user id equals the stored room id. Level 1 shows the default
			// room string instead of the record's name. When no record matches, an empty room
			// entry is added.
			while (roomIterator.hasNext()) {
				UserRecord user = (UserRecord) roomIterator.next();
				if (user.getUserId() != this.roomId) {
					continue;
				}
				if (user.getLevel() == 1) {
					this.summaryItems.add(getString(R.string.fsk_room_default));
				} else {
					this.summaryItems.add(user.getName());
				}
				break;
			}

			// Keeps the duration at index 2 when no room matched: with only the label added the
			// size is 1, so an empty room entry is added first.
			if (this.summaryItems.size() < 2) {
				this.summaryItems.add("");
			}

			this.durationIndex = logTask.getScale();

			// getScale must be a valid index into durationNames.
			this.summaryItems
					.add(this.durationNames[this.durationIndex]);

		}

		AlarmEditAdapter alarmAdapter = new AlarmEditAdapter(this,
				this.settingItems, this.summaryItems);

		// The toggles are set after the adapter is built, from the same logList entry.
		if ((this.alarmIndex >= 0)&&(ActivityLiveView_v3.currentDevice2!=null)) {
			DeviceSettings logTask = ActivityLiveView_v3.currentDevice2.logList
					.get(this.alarmIndex);

			// Options map to toggles out of letter order: B is motion, active is alarm, A is
			// sound, C is push and D is record.
			alarmAdapter.setMotionEnabled(logTask.isOptionB());

			alarmAdapter.setAlarmEnabled(logTask.isActive());

			alarmAdapter.setSoundEnabled(logTask.isOptionA());

			alarmAdapter.setPushEnabled(logTask.isOptionC());

			alarmAdapter.setRecordEnabled(logTask.isOptionD());
		}

		this.settingList.setAdapter(alarmAdapter);
		this.settingList.setOnItemClickListener(this);
	}

	/**
	 * This registers with ActivityMain.allDevices at selectedIndex, not with currentDevice2. A
	 * negative index only shows a toast.
	 */
	protected void registerCallback() {
		int index = ActivityMain.selectedIndex;
		if (index < 0) {
			ToastHelper.show( this, getResources().getString(
					R.string.yc_err_invalid_index));
		} else {
			P2PDevice device = ActivityMain.allDevices.get(index);
			device.addDataListener(this);
		}
	}

	/**
	 * Reads selectedIndex at call time, so it detaches from whichever device that index names at
	 * that moment.
	 */
	protected void unregisterCallback() {
		int index = ActivityMain.selectedIndex;
		if (index < 0) {
			ToastHelper.show( this, getResources().getString(
					R.string.yc_err_invalid_index));
		} else {
			P2PDevice device = ActivityMain.allDevices.get(index);
			device.removeDataListener(this);
		}
	}

	/**
	 * Only request code 11 with RESULT_OK (-1) is handled. The returned room id replaces roomId
	 * even when no record matches. The summary and list refresh only on a match, and level 1 shows
	 * the default room string.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		Log.i("IPCSettingAlarmEdit", "** onActivityResult **, requestCode "
				+ requestCode + " resultCode " + resultCode);

		switch (requestCode) {
		default:
			break;
		case 11:
			if (resultCode == -1) {
				int id = imageReturnedIntent.getIntExtra("current_room_id", -1);
				this.roomId = id;

				if(null!=ActivityLiveView_v3.currentDevice2){
					Iterator iterator = ActivityLiveView_v3.currentDevice2.streamSegments
							.iterator();
		
					while (iterator.hasNext()) {
						UserRecord user = (UserRecord) iterator.next();
						if (user.getUserId() != id) {
							continue;
						}
		
						if (user.getLevel() == 1) {
							this.summaryItems.set(1,
									getString(R.string.fsk_room_default));
						} else {
							this.summaryItems.set(1, user.getName());
						}
		
						((AlarmEditAdapter) this.settingList.getAdapter())
								.notifyDataSetChanged();
						break;
					}
				}

			}
			
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting_alarm_edit);

		// Reset before the views are built; SnapAlarmDialog later receives this array.
		this.pendingCode[0] = -1;

		loadDurationOptions();
		initViews();
		registerCallback();

	}

	@Override
	protected void onDestroy() {
		unregisterCallback();
		super.onDestroy();
	}

	/**
	 * Row 1 picks a room, row 2 picks a duration and row 8 opens SnapAlarmDialog; other rows do
	 * nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		switch (position) {
		case 1:
			Intent intent = new Intent(this, ActivityRoom.class);
			intent.putExtra("room_id", this.roomId);
			startActivityForResult(intent, 11);
			break;
		case 2: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getText(R.string.txt_alarm_add_tip5));
			// The dialog preselects durationIndex and passes the choice to
			// DurationSelectListener3. OK sits on the negative button through
			// DurationConfirmListener3, and cancel sits on the positive one.
			builder.setSingleChoiceItems(this.durationNames, this.durationIndex,
					new DurationSelectListener3(this));
			builder.setNegativeButton(getText(R.string.btn_ok),
					new DurationConfirmListener3(this));
			builder.setPositiveButton(R.string.btn_cancel,
					new DialogNoOpListener(this));
			builder.create().show();
			break;
		}
		case 8: {
			// Passes the current, possibly unsaved, text of the name field together with
			// alarmIndex and the shared pendingCode array.
			String name = this.nameEdit.getText().toString();
			SnapAlarmDialog dialog = new SnapAlarmDialog(this, alarmIndex, pendingCode, 0, name);
			dialog.show();
			break;
		}
			
		}
	}

	

}

/*
 * Edits one alarm zone of the current device. onCreate finds the DeviceSettings in
 * currentDevice2.taskList whose min value matches the zone index passed in the intent, then loads
 * the duration names. It then fills the name field, the threshold field and the list rows from
 * that alarm. itemValues holds the row values in list order: label, room, duration. onItemClick
 * and onActivityResult update those rows by position. Device replies arrive through onResponse and
 * are passed on to a handler; the data listener is added in onCreate and removed in onDestroy.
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
import java.util.List;

public class IPCSettingAlarmEdit extends Activity implements AdapterView.OnItemClickListener, ResponseCallback {
	private static final String TAG = "IPCSettingAlarmEdit";
	/**
	 * Row titles from setting_item_alarm_set_one, paired by index with itemValues inside
	 * AlarmEditAdapter.
	 */
	private List<String> settingItems = null; 
	/**
	 * Row values in list order: index 0 is the label from the alarm info, 1 is the room name and 2
	 * is the duration name. The room and duration entries are replaced in place by index.
	 */
	List<String> itemValues = null; 
	private List<EditText> editTexts = null; 
	
	ListView settingList = null; 
	private Button backButton = null; 
	private Button closeButton = null; 
	private Button deleteButton = null; 
	private Button saveButton = null; 
	private TextView nameLabel = null;  
	private TextView thresholdLabel = null; 
	EditText alarmNameEdit = null; 
	EditText thresholdEdit = null; 
	/**
	 * Zone number read from the intent, or -1 when the extra is missing; only values above 0 start
	 * the alarm lookup.
	 */
	int alarmZoneIndex = 0;
	/**
	 * Stays null when no task matches, and then initViews fills no name, threshold or list rows.
	 */
	DeviceSettings alarm = null; 
	/**
	 * Room id taken from the alarm's interval field. It is passed to ActivityRoom and replaced by
	 * the room that screen returns.
	 */
	int roomId = 0; 
	
	/**
	 * Duration names from R.array.DURATION_TIME; the alarm's scale value indexes straight into
	 * this array.
	 */
	String[] durationOptions = null; 
	int	 durationIndex = 1; 	/** default */
	
	int pendingIndex = -1; 
	
	
	/**
	 * Single-slot holder passed to SnapAlarmDialog so the dialog can write a result back here;
	 * onCreate resets it to -1.
	 */
	int[] resultHolder = new int[1]; 
	

	ProgressDialog progressDialog = null; 
	
	public boolean changed; 
	
	/**
	 * Find the edited alarm and load the list item names for duration 
	 */
	protected void loadDurationOptions() {
		// The break keeps the first task whose min value equals the zone index, e.g. zone 3
		// selects the first task with getMinValue() == 3.
		alarmZoneIndex = getIntent().getIntExtra("intent_alarmzone_index", -1);
		if (alarmZoneIndex > 0 && ActivityLiveView_v3.currentDevice2 != null) {
			for ( DeviceSettings alarm: ActivityLiveView_v3.currentDevice2.taskList) {
				if (alarm.getMinValue() == alarmZoneIndex) {
					this.alarm = alarm; 
					break; 
				}
			}
		}
		
		
		// Copies each adapter item into a plain String array, which is the form the single-choice
		// dialog in onItemClick takes.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource( this,
								R.array.DURATION_TIME, android.R.layout.simple_spinner_item); 
		int size = adapter.getCount(); 
		if (size > 0) {
		  durationOptions = new String[size];  
		}
		
		for (int i=0; i < size; ++i) {
			durationOptions[i] = adapter.getItem(i).toString(); 
		}
	}
	
	@Override
	public void onResponse(int msgType, Object module, byte[] message) {
		Message msg = messageHandler.obtainMessage(); 
		
		msg.what = msgType; 
		msg.obj = module; 
		if (message != null) {
			Bundle tmp = new Bundle(); 
			tmp.putByteArray("data", message); 
			msg.setData(tmp);
		}
		
		messageHandler.sendMessage(msg);		
	}

	private View.OnClickListener clickListener = 
			new AlarmEditClickListener(this);
	
	/**
	 * Needs loadDurationOptions to have run first, because it reads alarm and durationOptions.
	 */
	protected void initViews() {
		backButton = (Button) findViewById( R.id.yc_btn_back); 
		settingList = (ListView) findViewById( R.id.setting_item); 
		backButton.setOnClickListener(clickListener);		
		alarmNameEdit = (EditText) findViewById( R.id.et_alarm_name); 
		thresholdLabel = (TextView) findViewById( R.id.tv_threshold_label);
		thresholdEdit = (EditText) findViewById( R.id.et_threshold_value); 
		closeButton = (Button) findViewById( R.id.yc_btn_close); 
		deleteButton = (Button) findViewById( R.id.yc_btn_del);
		saveButton = (Button) findViewById( R.id.yc_btn_save); 
		closeButton.setOnClickListener(clickListener); 
		deleteButton.setOnClickListener(clickListener); 
		saveButton.setOnClickListener(clickListener); 
		
		alarmNameEdit.setOnEditorActionListener(
				new AlarmEditEditorListener(this));
		
		String[] items = getResources().getStringArray(
									R.array.setting_item_alarm_set_one); 
		
		settingItems = new ArrayList<String>(); 

		itemValues = new ArrayList<String>(); 
		for (int i=0; i < items.length; ++i) {
			settingItems.add(items[i]); 
		}
		
		if (null != alarm) {
			alarmNameEdit.setText(alarm.getName());
			
			// The threshold row is shown only for device types 120, 121 and 123. It is hidden but
			// keeps its space otherwise.
			if ((alarm.getDeviceType() == 120) ||
				(alarm.getDeviceType() == 121) ||
				(alarm.getDeviceType() == 123) ) 
			{
				thresholdLabel.setVisibility( TextView.VISIBLE );
				thresholdEdit.setVisibility( EditText.VISIBLE );
				
				// For these types the alarm's delay value is shown as the threshold, e.g. a delay
				// of 30 appears as "30".
				thresholdEdit.setText(Integer.toString(alarm.getDelay())); 
			}else {
				thresholdLabel.setVisibility( TextView.INVISIBLE );
				thresholdEdit.setVisibility( EditText.INVISIBLE );
			}
			
			
			String label  = LabelTable.getLabel(alarm.getInfo());
			itemValues.add(label); 
			
			/** room */
			roomId = alarm.getInterval();
			// A room name is added when a record's user id equals roomId, else an empty value. A
			// record at level 1 shows the default room string instead of its own name.
			for ( UserRecord record: ActivityLiveView_v3.currentDevice2.streamSegments) {
				if (record.getUserId() == roomId) {
					if (record.getLevel() == 1) {
						itemValues.add(getString(R.string.fsk_room_default)); 
					}else {
						itemValues.add(record.getName()); 
					}
					break; 
				}
			}
			// Fills the room slot when no record matches roomId, so the duration still lands at
			// index 2 and onActivityResult can overwrite index 1.
			if (itemValues.size() < 2) itemValues.add("");
				
			/** duration */
			durationIndex = alarm.getScale(); 
			// Scale is used directly as the array index, e.g. scale 2 shows the third duration
			// name.
			itemValues.add(durationOptions[durationIndex]); 
			
			/** create adapter */
			AlarmEditAdapter adapter = new AlarmEditAdapter(this, settingItems, itemValues); 
			// The five switches map to alarm flags: option B to motion, active to alarm, option A
			// to sound, option C to push and option D to record.
			adapter.setMotionEnabled(alarm.isOptionB());
			adapter.setAlarmEnabled(alarm.isActive());
			adapter.setSoundEnabled(alarm.isOptionA());
			adapter.setPushEnabled(alarm.isOptionC());
			adapter.setRecordEnabled(alarm.isOptionD());
			
			settingList.setAdapter(adapter);
			settingList.setOnItemClickListener(this);
		}
	}
	
	protected void registerCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}
	
	protected void unregisterCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, 
																Intent data) {
		Log.i(TAG, "** onActivityResult **, requestCode " + requestCode
				+ " resultCode " + resultCode);

		switch (requestCode) {
			case 11: {
				if (resultCode == Activity.RESULT_OK) {
					roomId = data.getIntExtra("current_room_id", -1);
					/*
					 * load the room name here, show it on list item 
					 */
					if (null == ActivityLiveView_v3.currentDevice2) return; 
					
					for (UserRecord record : ActivityLiveView_v3.currentDevice2.streamSegments) {
						if (record.getUserId() == roomId) {
							if (record.getLevel() == 1) {
								itemValues.set(1, getString(R.string.fsk_room_default)); 
							}else {
								itemValues.set(1, record.getName());
							}
							((AlarmEditAdapter)settingList.getAdapter()).notifyDataSetChanged(); 
							break; 
						}
					}
				}
				return; 
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		 WindowManager.LayoutParams.FLAG_FULLSCREEN);

		 
		super.onCreate(savedInstanceState); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				/** * 设置一直亮屏 
				 * */ 
		 		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView( R.layout.setting_alarm_edit); 
		// Cleared before loadDurationOptions so that a lookup with no match leaves no alarm set.
		alarm = null; 
		Log.i(TAG, "onCreate"); 
		resultHolder[0] = -1; 
		
		loadDurationOptions(); 
		
		initViews();
		// Adds this activity as a data listener on currentDevice2; onDestroy removes it.
		registerCallback();
	}
	
	@Override
	protected void onDestroy() {
		unregisterCallback();
		super.onDestroy(); 
	}
	

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
									int position, long id) {
		switch (position) {
		/** room */
		case 1: {
			Intent t = new Intent(this, ActivityRoom.class); 
			t.putExtra("room_id", roomId); 
			startActivityForResult(t, 11);
		}
		break; 
			
		/** duration */
		case 2: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this); 
			builder.setTitle(getText(R.string.txt_alarm_add_tip5)); 
			
			// durationIndex pre-checks the current duration; taps on list items go to
			// DurationSelectListener.
			builder.setSingleChoiceItems(durationOptions, durationIndex, 
					new DurationSelectListener(this)); 
			
			// The OK text sits on the negative button and Cancel on the positive one, so
			// DurationConfirmListener receives the negative-button click.
			builder.setNegativeButton(getText(R.string.btn_ok), 
					new DurationConfirmListener(this)); 
			
			builder.setPositiveButton(R.string.btn_cancel, new DurationCancelListener(this)); 

			AlertDialog dialog = builder.create(); 
			dialog.show(); 
		}
		break; 
		case 3: {
			String alarmName = alarmNameEdit.getText().toString(); 
			// Passes the zone index, resultHolder and the name as currently typed, which may
			// differ from the alarm's saved name.
			SnapAlarmDialog dialog = new SnapAlarmDialog(this, alarmZoneIndex, resultHolder, 0, alarmName); 
			dialog.show(); 
		}
		break; 
		}
	}
	
	
	/**
	 * Receives the Messages that onResponse posts.
	 */
	private Handler messageHandler = 
			new AlarmEditHandler(this); 
}

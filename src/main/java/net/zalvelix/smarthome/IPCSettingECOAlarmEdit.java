/*
 * Edits one alarm device. The DeviceSettings passed in the intent fills the name, an optional
 * threshold field, and a settings list whose summary column shows label, room and duration.
 * Tapping row 1 opens ActivityRoom for a result that updates the room, row 2 opens a duration
 * picker, and row 8 opens a ZonePtzDialog for the device's zone. Room names come from
 * ActivityLiveView_v3.currentDevice2.streamSegments. While the activity exists, device replies are
 * queued to AlarmEditHandler2 through onResponse.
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

public class IPCSettingECOAlarmEdit extends Activity implements AdapterView.OnItemClickListener, ResponseCallback {

	/* 列表项存放列表 */
	private List<String> settingItems = null;
	/**
	 * Summary text shown beside settingItems. Index 1 is the room, which onActivityResult
	 * overwrites.
	 */
	List<String> summaryItems = null;
	private List<EditText> editFields = null;

	/* 选项列表 */
	ListView settingList = null;
	/* 返回 */
	private Button backButton = null;
	private Button closeButton = null;
    private Button deleteButton = null;
    private Button saveButton = null;
    
	private TextView labelView = null;
	private TextView thresholdLabel = null;
	/*报警名称*/
	EditText alarmNameInput = null;
	EditText thresholdInput = null;
	/*房间*/
	int selectedRoomId = 0;
	/*时长选项*/
	String[] durationOptions = null;
	/**
	 * Index into durationOptions. initViews takes it from device.getScale, and it is the checked
	 * item of the duration dialog.
	 */
	int selectedDuration = 1;
    int pendingPosition = -1;

	/**
	 * Single-element array handed to ZonePtzDialog, so any value the dialog stores in it is
	 * visible here. onCreate sets it to -1.
	 */
	int[] selectedValues = new int[1];
	ProgressDialog progressDialog = null;
	public boolean busy = false;
    
	DeviceSettings device = null;
	
    private View.OnClickListener clickListener = new AlarmEditClickListener2(this);
    private Handler handler = new AlarmEditHandler2(this);

	/**
	 * Also reads the device from the intent, so it must run before initViews. If
	 * R.array.DURATION_TIME were empty, durationOptions would stay null.
	 */
	protected void loadDurationOptions() {
		// read the device object from the intent.
		Intent intent = getIntent();
		device = (DeviceSettings)intent.getSerializableExtra("intent_smartdevice_object");

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, 
				R.array.DURATION_TIME, android.R.layout.simple_spinner_item);
		
		int len = adapter.getCount();
		int index;

		if (len > 0)
			durationOptions = new String[len];

		for (index = 0; index < len; index++) {
			durationOptions[index] = adapter.getItem(index).toString();
		}
	}

	protected void initViews() {
		backButton = (Button) findViewById(R.id.yc_btn_back);
		settingList = (ListView) findViewById(R.id.setting_item);

		backButton.setOnClickListener(clickListener);
		alarmNameInput = (EditText) findViewById(R.id.et_alarm_name);
		thresholdLabel = (TextView) findViewById(R.id.tv_threshold_label);
		thresholdInput = (EditText) findViewById(R.id.et_threshold_value);

		closeButton = (Button) findViewById(R.id.yc_btn_close);
		deleteButton = (Button) findViewById(R.id.yc_btn_del);
		saveButton = (Button) findViewById(R.id.yc_btn_save);

		closeButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		alarmNameInput.setOnEditorActionListener(new KeyboardHideListener(this));

		String[] itemList = getResources().getStringArray(R.array.setting_item_alarm_set);

		settingItems = new ArrayList<String>();
		summaryItems = new ArrayList<String>();

		int index;
		for (index = 0; index < itemList.length; index++)
			settingItems.add(itemList[index]);

		// Without a device or current device, summaryItems stays empty and the adapter keeps its
		// own switch defaults.
		if (device != null && ActivityLiveView_v3.currentDevice2 != null) {
			alarmNameInput.setText(device.getName());
			// The threshold row is shown only for device types 120, 121 and 123, filled from
			// getDelay. INVISIBLE keeps its layout space.
			if (device.getDeviceType() == 120 || device.getDeviceType() == 121 || device.getDeviceType() == 123) {
				thresholdLabel.setVisibility(View.VISIBLE);
				thresholdInput.setVisibility(View.VISIBLE);
				thresholdInput.setText(Integer.toString(device.getDelay()));
			}
			else {
				thresholdLabel.setVisibility(View.INVISIBLE);
				thresholdInput.setVisibility(View.INVISIBLE);
			}

			// summaryItems is built in row order: label, room, duration. onActivityResult
			// overwrites index 1 as the room. If no record matches the room id, an empty room entry
			// is added so the duration stays at index 2.
			String str = LabelTable.getLabel(device.getInfo());
			summaryItems.add(str);

			// The device's getInterval is used as its room id. Only the first matching record is
			// used, and level 1 shows the localized default-room label instead of the stored name.
			selectedRoomId = device.getInterval();
			Iterator<UserRecord> it = ActivityLiveView_v3.currentDevice2.streamSegments.iterator();
			while(it.hasNext()) {
				UserRecord ur = it.next();
				if (ur.getUserId() == selectedRoomId) {
                    if (ur.getLevel() == 1) {
                        summaryItems.add(getString(R.string.fsk_room_default));
                    }
                    else {
                        // common mode.
                        summaryItems.add(ur.getName());
                    }
			        break;
                }
			}

			if (summaryItems.size() == 1)
				summaryItems.add("");

			// getScale must be a valid index into durationOptions; for example, 1 selects the
			// second duration label.
			selectedDuration = device.getScale();
			summaryItems.add(durationOptions[selectedDuration]);
		}

		AlarmEditAdapter adapter = new AlarmEditAdapter(this, settingItems, summaryItems);
		if (device != null && ActivityLiveView_v3.currentDevice2 != null) {
			adapter.setMotionEnabled(device.isOptionB());
			adapter.setAlarmEnabled(device.isActive());
			adapter.setSoundEnabled(device.isOptionA());
			adapter.setPushEnabled(device.isOptionC());
			adapter.setRecordEnabled(device.isOptionD());
		}

		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(this);
	}

	protected void registerPage() {
		if (ActivityMain.selectedIndex < 0) {
			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
			return;
		}
	
		P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
		p2pDevice.addDataListener(this);
	}
  
    protected void unregisterPage() {
        if (ActivityMain.selectedIndex < 0) {
            ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
            return;
        }
    
        P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
        p2pDevice.removeDataListener(this);
    }


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("IPCSettingAlarmEdit", "** onActivityResult **, requestCode " + requestCode + " resultCode " + resultCode);
		
		switch(requestCode) {
		case 11:
			if (resultCode == RESULT_OK) {
				selectedRoomId = data.getIntExtra("current_room_id", -1);
				if (ActivityLiveView_v3.currentDevice2 != null) {
					Iterator<UserRecord> it = ActivityLiveView_v3.currentDevice2.streamSegments.iterator();
					while(it.hasNext()) {
						UserRecord ur = it.next();
						if (ur.getUserId() == selectedRoomId) {
                            if (ur.getLevel() == 1) {
                                summaryItems.set(1, getString(R.string.fsk_room_default));
                            }
                            else {
                                summaryItems.set(1, ur.getName());
                            }
                            // refresh roomlist. 
                            ((AlarmEditAdapter)settingList.getAdapter()).notifyDataSetChanged();
                            break;
						}
					}
				}
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting_alarm_edit);

		device = null;
		Log.i("IPCSettingAlarmEdit", "onCreate");
		selectedValues[0] = -1;
		loadDurationOptions();
		initViews();

		registerPage();
	}


	@Override
	protected void onDestroy() {
		unregisterPage();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position) {
		case 1:
			Intent intent = new Intent(this, ActivityRoom.class);
			intent.putExtra("room_id", selectedRoomId);
			startActivityForResult(intent, 11);
			break;
                
        case 2:
            AlertDialog.Builder builder = new AlertDialog.Builder(IPCSettingECOAlarmEdit.this);
            builder.setTitle(getText(R.string.txt_alarm_add_tip5));
            builder.setSingleChoiceItems(durationOptions, selectedDuration, new DurationSelectListener2(this));
            // The negative button carries the OK label and DurationConfirmListener2. The positive
            // button carries Cancel and DurationCancelListener2.
            builder.setNegativeButton(getText(R.string.btn_ok), new DurationConfirmListener2(this));
            builder.setPositiveButton(R.string.btn_cancel, new DurationCancelListener2(this));
            builder.create().show();
            break;

        case 8:
            // device must be non-null here. The zone passed is the device's getMinValue, and the
            // name is taken from the edit field as typed, not from the device.
            String name = alarmNameInput.getText().toString();    
            int zone = device.getMinValue();      
                
            ZonePtzDialog dialog = new ZonePtzDialog(this, zone, selectedValues, 0, name);
            dialog.show();
            break;
            
		default:
            break;
        }
	}

    @Override
    public void onResponse(int what, Object param, byte[] data) {
        Message m = handler.obtainMessage();
        m.what = what;
        m.obj = param;
        if (data != null) {
            Bundle bd = new Bundle();
            bd.putByteArray("data", data);
            m.setData(bd);
        }
        handler.sendMessage(m);
    }
}

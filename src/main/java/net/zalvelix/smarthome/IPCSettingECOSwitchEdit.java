/*
 * Edits the name and room of one smart device. onCreate calls loadDeviceData first, which reads
 * the DevicePacket from the intent and derives a label. initViews then reads both device and
 * deviceName to fill a two-row list of label and room. Tapping the room row starts ActivityRoom
 * with request code 11, and onActivityResult writes the chosen room into roomId and into row 1.
 * saveSettings copies the typed name into the packet and sends it through the entry of
 * ActivityMain.allDevices that ActivityMain.selectedIndex picks.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.UserRecord;

import java.util.ArrayList;
import java.util.List;

public class IPCSettingECOSwitchEdit extends Activity implements OnItemClickListener {
	/**
	 * Label strings shared by every instance. They are filled once from ENUM_SMART_DEVICE_LIST by
	 * whichever of getDeviceTypeName or loadDeviceData runs first.
	 */
	private  static String[] deviceNames = null;
	private String deviceName = null;
	private List<String> settingItems;
	private List<String> settingValues;
	private ListView settingList;
	private Button backButton, closeButton, deleteButton, saveButton;
	
	DevicePacket device = null;
	private TextView nameView;
	EditText textInput;
	int roomId = 0;
	
	ProgressDialog progressDialog = null;
	
	private View.OnClickListener saveClickListener = new EcoSaveClickListener(this);
	private View.OnClickListener deleteClickListener = new EcoDeleteClickListener(this);
	private View.OnClickListener backCloseClickListener = new EcoCloseClickListener(this);

	/**
	 * Maps a type and counter to an entry of the label array, falling back to the unknown-type
	 * string. Types 6 and 7 share index 7, and types 18 and 110 share index 23. Type 11 uses index
	 * 11 only when cnt is 0, so getDeviceTypeName(ctx, 11, 3) returns deviceNames[20]. The array
	 * must hold at least 36 entries, because type 30 reads index 35.
	 */
	public static final String getDeviceTypeName(Context context, int deviceType, int cnt) {
		if (deviceNames == null) {
			deviceNames = context.getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);
		}
		String deviceName;
		
		switch (deviceType) {
		case 6:
			deviceName = deviceNames[7];
			break;
		case 7:
			deviceName = deviceNames[7];
			break;
		case 8:
			deviceName = deviceNames[8];
			break;
		case 11:
			if (cnt == 0) {
				deviceName = deviceNames[11];
			} else {
				deviceName = deviceNames[20];
			}
			break;
		case 12:
			// Counter 8 on type 12 takes a separate string resource instead of an array entry.
			if (cnt == 8) {
				deviceName = context.getResources().getString(R.string.txt_switch_valve_water_pro);
			} else {
				deviceName = deviceNames[12];
			}
			break;
		case 16:
			deviceName = deviceNames[16];
			break;
		// From here on, indexes do not follow the type number: type 23 reads index 18.
		case 23:
			deviceName = deviceNames[18];
			break;
		case 18:
		case 110:
			deviceName = deviceNames[23];
			break;
		case 180:
			deviceName = deviceNames[24];
			break;
		case 19:
			deviceName = deviceNames[25];
			break;
		case 20:
			deviceName = deviceNames[26];
			break;
		case 21:
			deviceName = deviceNames[27];
			break;
		case 22:
			deviceName = deviceNames[28];
			break;
		case 27:
			deviceName = deviceNames[31];
			break;
		case 28:
			deviceName = deviceNames[32];
			break;
		case 29:
			deviceName = deviceNames[34];
			break;
		case 30:
			deviceName = deviceNames[35];
			break;
		default:
			deviceName = context.getText(R.string.fsk_type_unknown).toString();
			break;
		}
		
		return deviceName;
	}
	
	/**
	 * Shows a one-button dialog that uses msg as its title. The OK button is wired to
	 * EcoCancelDialogListener.
	 */
	final void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(msg.toString());
		builder.setPositiveButton(R.string.btn_ok, new EcoCancelDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Returns false in three cases: no device is loaded, selectedIndex is negative (after a
	 * toast), or sendIoCtrl reports a negative value.
	 */
	final boolean saveSettings() {
		boolean result = true;
		int retVal = 1;
		if (device == null) return false;
		
		// An empty entry keeps the current name
		if ("".equals(textInput.getText().toString().trim())) {
			device.setName(device.getName());
		} else {
			// A non-blank entry is stored as typed, without trimming. The packet's name changes
			// before the index check, so it stays changed even when nothing is sent.
			device.setName(textInput.getText().toString());
		}
		
		int index = ActivityMain.selectedIndex;
		if (index < 0) {
			// A negative selectedIndex means no device on the main screen is selected, so nothing
			// is sent.
			String errMsg = getResources().getString(R.string.yc_err_invalid_index);
			ToastHelper.show(this, errMsg);
			result = false;
		} else {
			// The whole packet, including the new name, is serialised and sent as command 136 to
			// the selected device.
			byte[] data = device.toBytes();
			retVal = ActivityMain.allDevices.get(index).sendIoCtrl(136,
					data, data.length);
			if (retVal >= 0) {
				result = true;
			} else {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Requires the intent to carry the packet under intent_smartdevice_object, because the
	 * reserved-bytes read dereferences it without a check.
	 */
	protected void loadDeviceData() {
		Intent intent = getIntent();
		device = (DevicePacket) intent.getSerializableExtra("intent_smartdevice_object");
		if (deviceNames == null) {
			deviceNames = getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);
		}
		// Reserved bytes become a string in the platform default charset and are trimmed. Any
		// non-blank text is looked up in LabelTable instead of the type table.
		String tmpReserved = (new String(device.getReserved())).trim();
		if (tmpReserved.equals("")) {
			// Only the low byte of the type is used, so a type of 0x0117 maps like 23 and yields
			// deviceNames[18].
			deviceName = getDeviceTypeName(this, device.getType()&0x00FF, device.getCounter());
		} else {
			deviceName =  LabelTable.getLabel(tmpReserved);
		}
	}
	
	protected void initViews() {
		backButton = (Button) findViewById(R.id.yc_btn_back);
		closeButton = (Button) findViewById(R.id.yc_btn_close);
		deleteButton = (Button) findViewById(R.id.yc_btn_del);
		// The delete button is hidden for type 7 with one of the listed counters, and for types 21
		// and 22. It is shown otherwise.
		if (device.getType() == 7) {
			switch (device.getCounter()) {
			case 101:
			case 102:
			case 104:
			case 105:
			case 107:
			case 108:
			case 110:
			case 111:
				deleteButton.setVisibility(View.INVISIBLE);
				break;
			default:
				deleteButton.setVisibility(View.VISIBLE);
				break;
			}
		} else if (device.getType() == 21 || device.getType() == 22) {
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		saveButton = (Button) findViewById(R.id.yc_btn_save);
		
		settingList = (ListView) findViewById(R.id.setting_item);
		textInput = (EditText) findViewById(R.id.sw_text);
		
		nameView = (TextView) findViewById(R.id.sw_name);
		
		backButton.setOnClickListener(backCloseClickListener);
		closeButton.setOnClickListener(backCloseClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
		saveButton.setOnClickListener(saveClickListener);
		
		textInput.setText(device.getName());
		textInput.setOnEditorActionListener(new EcoNameEditorActionListener(this));
		// Only the first two row titles are used. settingValues holds the matching values: index 0
		// is the label and index 1 is the room.
		String[] tmpArr = getResources().getStringArray(R.array.setting_item_alarm_set);
		settingItems = new ArrayList<String>();
		settingValues = new ArrayList<String>();
		settingItems.add(tmpArr[0]);
		settingItems.add(tmpArr[1]);
		// The labeled break leaves both the loop and the block at the first matching user record.
		// With no match, an empty room value is added after the block.
		btnSearch: {
			if (device != null) {
				settingValues.add(deviceName);
				// The device key doubles as the room id and is compared with each user record's
				// id.
				this.roomId = device.getKey();
				if (ActivityLiveView_v3.currentDevice2 != null) {
					for (UserRecord entry: ActivityLiveView_v3.currentDevice2.streamSegments) {
					        if (entry.getUserId() == device.getKey()) {
					        	if (entry.getLevel() == 1) {
					        		settingValues.add(getString(R.string.fsk_room_default));
					        	} else {
					        		settingValues.add(entry.getName());
					        	}
					        	break btnSearch;
					        }
					    }
					}
				}
			}
		// Pads the room value so the adapter always gets two values and onActivityResult can
		// replace index 1.
		if (device != null && settingValues.size() < 2) {
			settingValues.add("");
		}
		AlarmEditAdapter sla = new AlarmEditAdapter(this, settingItems, settingValues);
		settingList.setAdapter(sla);
		settingList.setOnItemClickListener(this);//To Enable Click Event
	}
	
	/**
	 * Handles only request code 11 with RESULT_OK. A missing current_room_id extra gives -1.
	 * roomId is updated even when no user record matches; in that case the room row keeps its old
	 * text.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("IPCSettingSwitchEdit", "** onActivityResult **, requestCode "+requestCode + " resultCode "+resultCode);
		
		switch (requestCode) {
		case 11:
			if (resultCode == Activity.RESULT_OK) {
				this.roomId = data.getIntExtra("current_room_id", -1);
				if (ActivityLiveView_v3.currentDevice2 != null) {
					for (UserRecord entry: ActivityLiveView_v3.currentDevice2.streamSegments) {
				        if (entry.getUserId() == roomId) {
				        	// Level 1 records show the default-room string rather than their own
				        	// name.
				        	if (entry.getLevel() == 1) {
				        		settingValues.set(1, getString(R.string.fsk_room_default));
				        	} else {
				        		settingValues.set(1, entry.getName());
				        	}
							// Redraws the list so the replaced room text shows.
							AlarmEditAdapter adapter = (AlarmEditAdapter) settingList.getAdapter();
							adapter.notifyDataSetChanged();
				        	break;
				        }
				    }
				}
			}
		break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fullscreen is set before super.onCreate and keep-screen-on after it; both apply to this
		// window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ipc_setting_eco_sw_edit);
		// loadDeviceData must run before initViews, which reads device and deviceName.
		loadDeviceData();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		switch (position) {
		// Passes the current roomId to the room picker. Its answer comes back through
		// onActivityResult under the same request code 11. Taps on other rows do nothing.
		case 1://Choose Room
			intent = new Intent(this, ActivityRoom.class);
			intent.putExtra("room_id", this.roomId);
			startActivityForResult(intent, 11);
			break;
		}
	}
}

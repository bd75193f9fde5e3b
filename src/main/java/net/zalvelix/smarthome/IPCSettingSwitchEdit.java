/*
 * Edits one smart-switch device record that arrives in the launching Intent, and sends it back to
 * the device as command 136. onCreate first reads the record into fields (loadDeviceFromIntent),
 * then finds and fills the views (initViews), then copies the record's on/off flags and channel
 * bits into the check views (loadDeviceState). The order matters because each step reads what the
 * previous one set. saveSettings folds the seven option flags, which readOptionBoxes fills, into a
 * channel bit mask, and sends it together with the name, the flags and the two time values. Row 1
 * of the list opens a room picker, whose result updates roomId and the room name shown.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.UserRecord;
import com.widget.time.TimeDisplayHelper;
import com.widget.time.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IPCSettingSwitchEdit extends Activity implements android.widget.AdapterView.OnItemClickListener {

	/**
	 * Type-name table loaded once from resources and shared by all instances. Both
	 * getDeviceTypeName and loadDeviceFromIntent fill it on first use.
	 */
	private static String[] deviceTypeNames = null;
	
	private String deviceName = null;
	
	private  List<String> titles = null;
	private  List<String> values = null;
	private  ListView settingList = null;
	
	private Button backButton = null;
	private Button closeButton = null;
	private Button deleteButton = null;
	private Button saveButton = null;

	DevicePacket device = null;
	LinearLayout weekDayMaskLayout = null;
	LinearLayout timeCtrlLayout = null;
	View timeCtrlLine = null;
	TextView startTimeView = null;
	TextView endTimeView = null;
	
	/**
	 * Start and end values read from the device's energy and valueB fields. They are shown as
	 * HH:mm through formatSeconds and written back by saveSettings.
	 */
	int startTime;
	int endTime;
	
	private TextView nameView = null;
	
	EditText textInput = null;
	private String timeText;

	TimePickerView timePicker;

	/**
	 * Selects how createTimePickerView reads its title: 1 parses a full date and time, 2 parses an
	 * HH:mm time. loadDeviceState sets it to 2.
	 */
	private int pickerMode = 0;
	
	/**
	 * Labels passed to TimePickerView. They are loaded in loadDeviceState, so this stays null
	 * until that method has run.
	 */
	private String[] dateTimeStrings = null;
	
	/**
	 * Maps a device type code and a secondary value to a display name by indexing the resource
	 * array. Several codes share or skip indexes: types 6 and 7 both give entry 7, and type 18
	 * gives entry 23. Type 11 switches to entry 20 when val is nonzero, type 12 uses a separate
	 * string when val is 8, and any unlisted type gives the unknown-type string.
	 */
	public static final String getDeviceTypeName(Context context, int type, int val) {
		String name = "";
		if (deviceTypeNames == null) {
			deviceTypeNames = context.getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);
		}
		switch (type) {
		case 6:
		case 7:
			name = deviceTypeNames[7];
			break;
		case 8:
			name = deviceTypeNames[8];
			break;
		case 11:
			name = deviceTypeNames[11];
			if (val != 0)
				name = deviceTypeNames[20];
			break;
		case 12:
			name = deviceTypeNames[12];
			if (val == 8) {
				name = context.getResources().getString(R.string.txt_switch_valve_water_pro);
			}
			break;
		case 16:
			name = deviceTypeNames[16];
			break;
		case 18:
			name = deviceTypeNames[23];
			break;  
		case 19:
			name = deviceTypeNames[25];
			break;
		case 20:
			name = deviceTypeNames[26];
			break;
		case 21:
			name = deviceTypeNames[27];
			break;
		case 22:
			name = deviceTypeNames[28];
			break;
		case 23:
			name = deviceTypeNames[18];
			break;
		case 27:
			name = deviceTypeNames[31];
			break;
		case 28:
			name = deviceTypeNames[32];
			break;
		case 30:
			name = deviceTypeNames[35];
			break;
		case 33:
			name = deviceTypeNames[36];
			break;
		case 180:	
			name = deviceTypeNames[24];
			break;
		default:
			name = context.getText(R.string.fsk_type_unknown).toString();
			break;
		}
		return name;
	}
	
	/**
	 * Shows msg as the title of a dialog whose only button is OK.
	 */
	void showMessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(msg.toString());
		builder.setPositiveButton(R.string.btn_ok, new AlertOkListener(this));
		builder.create().show();
	}

	
    private android.view.View.OnClickListener onSaveClick = new SaveClickListener(this);
	private android.view.View.OnClickListener onDeleteClick = new DeleteClickListener(this);
	private android.view.View.OnClickListener onNavClick = new NavClickListener(this);

	
	/**
	 * Splits a "yyyy-MM-dd HH:mm" string at fixed offsets into year, month, day, hour and minute
	 * in arr[0..4]; for example, a month field "03" becomes 3 in arr[1]. Returns false for null or
	 * for any non-numeric field, and in that case arr may be partly filled. The string must have
	 * at least 16 characters, or substring throws.
	 */
	private boolean parseDateTime(String dateStr, int []arr) {
		// "yyyy-MM-dd HH:mm"
		boolean r = false;
		if (dateStr != null) {
			r = true;
			String tmp = dateStr.substring(0, 4);
			String sMonth = dateStr.substring(5, 7);
			String sDay = dateStr.substring(8, 10);
			String sHour = dateStr.substring(11, 13);
			String sMinute = dateStr.substring(14, 16);
		
			try {
				arr[0] = Integer.parseInt(tmp);
				arr[1] = Integer.parseInt(sMonth);
				arr[2] = Integer.parseInt(sDay);
				arr[3] = Integer.parseInt(sHour);
				arr[4] = Integer.parseInt(sMinute);
			} catch (NumberFormatException e) {
				r = false;
			}
			return r;
		}
		return r;
	}
	/**
	 * Checked states of chkbox0..chkbox6 as last read by readOptionBoxes. saveSettings builds the
	 * channel mask from these fields and not from the boxes, so the fields must be refreshed
	 * first.
	 */
	boolean option1Checked;
	boolean option2Checked;
	boolean option3Checked;
	boolean option4Checked;
	boolean option5Checked;
	boolean option6Checked;
	boolean option0Checked;

	CheckedTextView enableCheck;
	CheckedTextView onCheck;
	CheckedTextView offCheck;
	
	/**
	 * Copies each of the seven boxes into its field and returns true if at least one of them is
	 * checked.
	 */
	final boolean readOptionBoxes() {
		CheckBox cb;
		cb = (CheckBox) findViewById(R.id.chkbox0);
		option0Checked = cb.isChecked();
		cb = (CheckBox) findViewById(R.id.chkbox1);
		option1Checked = cb.isChecked();
		cb = (CheckBox) findViewById(R.id.chkbox2);
		option2Checked = cb.isChecked(); 
		cb = (CheckBox) findViewById(R.id.chkbox3);
		option3Checked = cb.isChecked(); 
		cb = (CheckBox) findViewById(R.id.chkbox4);
		option4Checked = cb.isChecked(); 
		cb = (CheckBox) findViewById(R.id.chkbox5);
		option5Checked = cb.isChecked(); 
		cb = (CheckBox) findViewById(R.id.chkbox6);
		option6Checked = cb.isChecked();
		
		return (option0Checked | option1Checked | option2Checked | option3Checked | option4Checked | option5Checked | option6Checked);
	}
	/**
	 * Copies the edited name, the two on/off flags, the channel mask and both times into device,
	 * serializes it, and sends it as command 136 to the entry of ActivityMain.allDevices at
	 * selectedIndex. Returns true only when the send gives a non-negative result. A null device or
	 * a negative index sends nothing and returns false.
	 */
	final boolean saveSettings() {
		boolean sent = false;
		if (device != null) {
			// A blank or whitespace-only entry keeps the current name; any other text is stored
			// untrimmed.
			if ("".equals(textInput.getText().toString().trim())) {
				device.setName(device.getName());
			} else {
			    device.setName(textInput.getText().toString());
			}
			
			// Both flags are cleared whenever the enable row is unchecked, whatever the on and off
			// rows show.
			device.setHeating(enableCheck.isChecked() && onCheck.isChecked());
			device.setCooling(enableCheck.isChecked() && offCheck.isChecked());
			// Option n sets bit n, so with boxes 0 and 2 checked the mask is 1 | 4 = 5. The
			// highest bit used is 64, so the mask fits in a signed byte. The same value goes to
			// both channel and subChannel.
			byte channel = 0;
			if (option0Checked) {
				channel |= 1;
			}
			if (option1Checked) {
				channel |= 2;
			}
			if (option2Checked) {
				channel |= 4;
			}
			if (option3Checked) {
				channel |= 8;
			}
			if (option4Checked) {
				channel |= 16;
			}
			if (option5Checked) {
				channel |= 32;
			}
			if (option6Checked) {
				channel |= 64;
			}
			device.setChannel(channel);
			device.setSubChannel(channel);
			
			device.setEnergy(startTime);
			device.setValueB(endTime);
			
			// A negative selection index means there is no entry to send to, so a toast reports it
			// instead.
			int index = ActivityMain.selectedIndex;
			if (index >= 0) {
				byte data[] = device.toBytes();
				int r = ActivityMain.allDevices.get(index).sendIoCtrl(136, data, data.length);
				if (r >= 0) {
					sent = true;
				}
			} else {
				ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
			}
		}
		return sent;
	}
	
	/**
	 * Builds a picker view preset from title, which holds the text of the time field. In mode 1, a
	 * title starting with a digit is parsed as a full date; otherwise the current date and time
	 * are used. In mode 2, only HH:mm is parsed, and year, month and day stay -1. A max of 2 marks
	 * the end-time picker.
	 */
	protected View createTimePickerView(String title, int max) {
		int date[] = new int[5];
		int year = -1;
		int month = -1;
		int day = -1;
		int hour = -1;
		int minute = -1;

		Calendar c = Calendar.getInstance();
		if (pickerMode == 1) {
			boolean ok = false;
			char ch = title.charAt(0);
			if ((ch >= '0') && (ch <= '9')) {
				ok = parseDateTime(title, date);
			}
			if (ok) {
				year = date[0];
				// Calendar months are zero-based, so a parsed month 3 becomes 2.
				month = date[1] - 1;
				day = date[2];
				hour = date[3];
				minute = date[4];
			} else {
				// get current date
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);
				hour = c.get(Calendar.HOUR_OF_DAY);
				minute = c.get(Calendar.MINUTE);
			}
		} else if (pickerMode == 2) {
			// parse hour:min
			char ch;
			boolean valid = false;
			ch = title.charAt(0);
			// A title that does not start with a digit leaves hour and minute at -1.
			if ((ch >= '0') && (ch <= '9')) {
				valid = true;
			}
			
			if (valid) {
				String sHour = title.substring(0, 2);
				String sMinute = title.substring(3, 5);

				try {
					hour = Integer.parseInt(sHour);
					minute = Integer.parseInt(sMinute);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
			}
			// For the end picker, the preset is the start field's time plus one minute, and this
			// replaces any value parsed from title. For example, "23:59" reaches minute 60 and
			// rolls over to "00:00". The result is also kept in timeText.
			if (max == 2) {
				// end time starts one minute after the start time
				hour = Integer.parseInt(startTimeView.getText().toString().substring(0, 2));
				minute = Integer.parseInt(startTimeView.getText().toString().substring(3, 5));

				minute += 1;
				
				if (minute == 60) {				
					minute = 0;					
					hour = (hour + 1) % 24;
				}

				timeText = String.format("%02d:%02d", hour,minute);
			}
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View pickerView = inflater.inflate(R.layout.timepicker, null);
		
		TimeDisplayHelper h = new TimeDisplayHelper(this);
		// TimePickerView receives mode 0 for the full date picker and mode 3 for the
		// hour-and-minute picker.
		int mode = 0;
		if (pickerMode == 1)
			mode = 0;
		else 
			mode = 3;
		
		timePicker = new TimePickerView(pickerView, mode, dateTimeStrings);
		timePicker.screenHeight = h.getScreenHeight();
		timePicker.initPicker(year, month, day, hour, minute);
		String title2 = this.getResources().getString(R.string.yc_scene_time_select);
		String btn1 = this.getResources().getString(R.string.btn_ok);
		String btn2 = this.getResources().getString(R.string.btn_cancel);
		return pickerView;
	}
	/**
	 * Renders a count of seconds as HH:mm and drops the leftover seconds: 3725 gives 1 hour,
	 * remainder 125, 2 minutes, so "01:02". Hours are not wrapped, so 90000 gives "25:00".
	 */
	protected String formatSeconds(final int seconds) {
		String str = "00:00";
		int hours = seconds / 3600;
		int remainder = seconds - hours * 3600;
		int minutes = remainder / 60;
		str = String.format("%02d:%02d", hours, minutes);
		return str;
	}
	
	/**
	 * Pushes device state into the views found by initViews, so it must run after that method. The
	 * timer-on and locked flags drive the on and off rows. When neither is set, the enable row is
	 * cleared and the schedule views are hidden.
	 */
	protected void loadDeviceState() {
		if (device != null) {
			String startTimeStr = formatSeconds(this.startTime);
			startTimeView.setText(startTimeStr);
			
			String endTimeStr = formatSeconds(this.endTime);
			endTimeView.setText(endTimeStr);
			
			pickerMode = 2;
			
			boolean isOn = device.isTimerOn();
			boolean isOff = device.isLocked();
			
			if ((!isOn) && (!isOff)) {
				enableCheck.setChecked(false);
				onCheck.setChecked(false);
				offCheck.setChecked(false);
				weekDayMaskLayout.setVisibility(View.GONE);
				timeCtrlLayout.setVisibility(View.GONE);
				timeCtrlLine.setVisibility(View.GONE);
			} else {
				enableCheck.setChecked(true);
				weekDayMaskLayout.setVisibility(View.VISIBLE);
				timeCtrlLayout.setVisibility(View.VISIBLE);
				timeCtrlLine.setVisibility(View.VISIBLE);				
				if (isOn) {
					onCheck.setChecked(true);
				} else {
					onCheck.setChecked(false);
				}
								
				if (isOff) {
					offCheck.setChecked(true);
				} else {
					offCheck.setChecked(false);
				}				
			}
			// Each box mirrors one bit of the channel mask, from bit value 1 for chkbox0 up to 64
			// for chkbox6; for example, mask 5 checks boxes 0 and 2.
			byte channel = device.getChannel();
			CheckBox cb;
			boolean flag;
			
			flag = ((channel & 1) == 1);
			cb = (CheckBox) findViewById(R.id.chkbox0);
			if (flag) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			
			flag = ((channel & 2) == 2);
			cb = (CheckBox) findViewById(R.id.chkbox1);
			if (flag) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			
			flag = ((channel & 4) == 4);
			cb = (CheckBox) findViewById(R.id.chkbox2);
			if (flag) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			
			flag = ((channel & 8) == 8);
			cb = (CheckBox) findViewById(R.id.chkbox3);
			if (flag) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			
			flag = ((channel & 16) == 16);
			cb = (CheckBox) findViewById(R.id.chkbox4);
			if (flag) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}

			
			flag = ((channel & 32) == 32);
			cb = (CheckBox) findViewById(R.id.chkbox5);
			if (flag) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}

			
			flag = ((channel & 64) == 64);
			cb = (CheckBox) findViewById(R.id.chkbox6);
			if (flag) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}

			
			dateTimeStrings = getResources().getStringArray(R.array.DATE_TIME_STR);
			
		}
	}
	/**
	 * Reads "HH:mm" at fixed offsets into arr[0] (hour) and arr[1] (minute), so "07:30" gives 7
	 * and 30. Returns false for null or for non-numeric parts. A string shorter than five
	 * characters makes substring throw.
	 */
	public boolean parseHourMinute(String timeStr, int []arr) {
		// "HH:mm"
		boolean r = false;
		if (timeStr != null) {
			r = true;
			String tmp = timeStr.substring(0, 2);
			String sMinute = timeStr.substring(3, 5);
		
			try {
				arr[0] = Integer.parseInt(tmp);
				arr[1] = Integer.parseInt(sMinute);
			} catch (NumberFormatException e) {
				r = false;
			}
			return r;
		}
		return r;
	}
	/**
	 * Takes the device record from the Intent extra and derives the fields that initViews needs.
	 * The extra must be present, because device is dereferenced straight away.
	 */
	protected void loadDeviceFromIntent() {
		Intent intent = getIntent();
		device = (DevicePacket) intent.getSerializableExtra("intent_smartdevice_object");
		
		if (deviceTypeNames == null) {
			deviceTypeNames = getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);
		}
		
		startTime = device.getEnergy();
		endTime = device.getValueB();
		
		// A blank reserved name falls back to the type name. Masking the type with 0xFF keeps it
		// in 0..255, so codes such as 180 can match. Otherwise the stored text is mapped through
		// LabelTable.
		byte []proName = device.getReserved();
		String name = new String(proName);
		name = name.trim();
		if (name.equals("")) {
			deviceName = getDeviceTypeName(this, device.getType() & 0xFF, device.getCounter());
		} else {
			deviceName = LabelTable.getLabel(name);
		}
		
	}
	
	int roomId = 0;
	
	/**
	 * Finds the views, wires their listeners and fills them from the fields set by
	 * loadDeviceFromIntent, then builds the two-row list of name and room.
	 */
	protected void initViews() {
		backButton = (Button) findViewById(R.id.yc_btn_back);
		closeButton = (Button) findViewById(R.id.yc_btn_close);
		deleteButton = (Button) findViewById(R.id.yc_btn_del);
		
		// Type 7 hides the delete button only for the listed counter values, types 21 and 22
		// always hide it, and every other type shows it.
		if (device.getType() == 0x07) {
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
			//no delete button
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		
		saveButton = (Button) findViewById(R.id.yc_btn_save);
		weekDayMaskLayout = (LinearLayout) findViewById(R.id.linear_weekDayMask);		
		timeCtrlLayout = (LinearLayout) findViewById(R.id.linear_timectrl);
		timeCtrlLine = findViewById(R.id.linear_timectrl_line);
		settingList = (ListView) findViewById(R.id.setting_item);
		textInput = (EditText) findViewById(R.id.sw_text);
		nameView = (TextView) findViewById(R.id.sw_name);
		
		backButton.setOnClickListener(onNavClick);
		closeButton.setOnClickListener(onNavClick);
		deleteButton.setOnClickListener(onDeleteClick);
		saveButton.setOnClickListener(onSaveClick);
		textInput.setText(device.getName());
		
		startTimeView = (TextView) findViewById(R.id.txt_start_timectrl);
		startTimeView.setOnClickListener(onNavClick);
		String text = formatSeconds(startTime);
		startTimeView.setText(text);

		endTimeView = (TextView) findViewById(R.id.txt_end_timectrl);
		endTimeView.setOnClickListener(onNavClick);
		text = formatSeconds(endTime);
		endTimeView.setText(text);
		
		textInput.setOnEditorActionListener(new EditorActionListener(this));
		
		enableCheck = (CheckedTextView) findViewById(R.id.checkedTextView1);
		enableCheck.setOnClickListener(new EnableCheckListener(this));		
		onCheck = (CheckedTextView) findViewById(R.id.checkedOn);
		onCheck.setOnClickListener(new OnCheckListener(this));		
		offCheck = (CheckedTextView) findViewById(R.id.checkedOff);
		offCheck.setOnClickListener(new OffCheckListener(this));
		
		String[] set_items = getResources().getStringArray(R.array.setting_item_alarm_set);

		titles = new ArrayList<String>();
		values = new ArrayList<String>();
		
		titles.add(set_items[0]); //name 
		titles.add(set_items[1]); //room		


		
		if(device != null) {
			
			// Row 0 is the name. Row 1 is the room; it is left empty when no room with the device's
			// key is found.
			values.add(deviceName);		
			
			// The device key serves as its room id and is matched against each room's user id. A
			// room with level 1 is shown with the default-room label.
			roomId = device.getKey();	
			
			if(null!=ActivityLiveView_v3.currentDevice2){			
			
			    for (UserRecord room : ActivityLiveView_v3.currentDevice2.streamSegments) {    	   
			 	
			 	   if(room.getUserId() == device.getKey()) {
   	   	
			 		   if (room.getLevel() == 1) {
			 		   	values.add(getString(R.string.fsk_room_default));
	            	} else {
	            		values.add(room.getName());
	            	}
			 		   break;
			 	   } 
			   }	
			}
	
	}
		
		// Keeps the list at two rows, so that row 1 exists for onActivityResult to replace.
		if (values.size() < 2) {
			values.add("");
		}
		AlarmEditAdapter adapter = new AlarmEditAdapter(this, titles, values);
	  
		settingList.setAdapter(adapter);		
		settingList.setOnItemClickListener(this);
		
	}
	
	/**
	 * Handles the room picker that onItemClick starts with request code 11. On success, roomId
	 * takes the returned id, or -1 if the extra is missing. Row 1 is relabeled and the list
	 * refreshed only when a matching room is found; otherwise roomId changes but the name shown
	 * stays the same.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("IPCSettingSwitchEdit", "** onActivityResult **, requestCode " + requestCode + " resultCode " + resultCode);		
	
		switch (requestCode) {
		case 11:
			// room picked in ActivityRoom
			if (resultCode == RESULT_OK) {
				int id = data.getIntExtra("current_room_id", -1);
				roomId = id;
				
				if(null!=ActivityLiveView_v3.currentDevice2){
                  
				    for (UserRecord room : ActivityLiveView_v3.currentDevice2.streamSegments) {    	   
				 	
				 	if(room.getUserId() == id) {
	   	   	
					 		   if (room.getLevel() == 1) {
					 			   values.set(1, getString(R.string.fsk_room_default));			 		   	
			            	} else {
			            		values.set(1, room.getName());
			            	}	
					 		   ((AlarmEditAdapter) settingList.getAdapter()).notifyDataSetChanged();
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
	
	/**
	 * Order matters here: loadDeviceFromIntent sets the fields that initViews reads, and
	 * loadDeviceState writes into the views that initViews finds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting_switch_edit);
		loadDeviceFromIntent();
	
		initViews();
		loadDeviceState();
		
	}

	ProgressDialog progressDialog = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	/**
	 * Only row 1, the room, reacts to a tap. It opens ActivityRoom with the current roomId, and
	 * the result comes back in onActivityResult under request code 11.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		
		
        
		switch(position){		  
		   
		case 1:
			Intent intent = new Intent(IPCSettingSwitchEdit.this, ActivityRoom.class);
			intent.putExtra("room_id", roomId);
			startActivityForResult(intent, 11);
			break;
        }
		
}
}

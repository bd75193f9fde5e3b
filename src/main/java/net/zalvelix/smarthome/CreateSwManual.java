/*
 * Builds a screen for adding a switch device by hand. It wires buttons, name and password fields,
 * a room label, a result list and a type radio group to separate listener and handler objects. It
 * registers on ActivityLiveView_v3.currentDevice2 so device replies arrive through onResponse,
 * which repackages each one as a Message for the handler. The room label is refreshed from the
 * result of a room-picking activity. Two static helpers serve other code: findDeviceName looks up
 * a name by serial across the lists of currentDevice2, and getDeviceTypeName maps type and subtype
 * codes to a display string from a cached resource array.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.NameInfo;
import com.p2p.frame.UserRecord;

public class CreateSwManual extends Activity implements ResponseCallback{
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it points at the last created instance while it
	 * exists.
	 */
	public static CreateSwManual instance = null;

	// 关闭、保存
	private Button closeButton = null;
	private Button saveButton = null;
	
	// 设备名
	EditText deviceName = null;
	// 登录密码
	EditText devicePassword = null;
	
	// 关联告警
	private LinearLayout addItemLayout = null;
	private LinearLayout radioLayout = null; // 开关量设备类型选择
	
	// 返回按钮
	private TextView backButton = null;		
	
	//扫描到的设备插座地址
	TextView deviceAddress = null;
	
	// 搜索按钮
	private TextView searchButton = null;
	private TextView roomText = null;
	private TextView searchAllButton = null;
	private TextView roomSetButton = null;

	// 设备类型
	private RadioGroup swTypeGroup = null;
	RadioButton lightRadio = null;
	RadioButton switchRadio = null;
	
	// 控制按钮(有效/无效)的可操作性
	private boolean enabled = true;
	/**
	 * Starts at type 6, which getDeviceTypeName shows as deviceNames[7].
	 */
	byte deviceType = 6;
	
	private String pendingText = "";
	
	// 当前状态
	private int state = 0;
	
	// 当前房间ID
	int currentRoomId = 0;
	
	// 扫描结果列表
	private ListView switchList = null;
	CreateSwManualFskAdapter adapter;
	/**
	 * The synchronized wrapper locks single calls such as add, get or clear; iterating over the
	 * list still needs an explicit lock on it.
	 */
	List<NameInfo> devices = Collections.synchronizedList(new ArrayList<NameInfo>());
	NameInfo currentDevice = null;
	
	// 项目点击监听
	private AdapterView.OnItemClickListener itemClickListener = new SwManualItemClickListener(this);
	// 按钮点击监听
	private View.OnClickListener clickListener = new CreateSwManualClickListener(this);
	// 房间选择激活监听
	private View.OnClickListener actionClickListener = new CreateSwManualRoomClickListener(this);
	
	// 事件处理器
	private Handler handler = new CreateSwManualHandler(this);
	
	// 初始化资源引用
	protected void initViews() {
		
		// 返回按钮
		backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		backButton.setTypeface(ActivityMain.iconFont);
				
		// 关闭、保存按钮
		closeButton = (Button)findViewById(R.id.yc_btn_close);
		saveButton = (Button)findViewById(R.id.yc_btn_save);
		closeButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		
		deviceName = (EditText)findViewById(R.id.fsk_dev_name);
		devicePassword = (EditText)findViewById(R.id.fsk_dev_password);
		
		deviceAddress = (TextView)findViewById(R.id.fsk_dev_address);
		addItemLayout = (LinearLayout)findViewById(R.id.linearLayout_alarm_add_item);
		
		roomText = (TextView)findViewById(R.id.fsk_dev_room);
		if (roomText != null) {
			// The label starts with the default room text, which matches currentRoomId 0;
			// onActivityResult restores the same text when room 0 is chosen.
			roomText.setText(getString(R.string.fsk_room_default));
		}
		
		// 搜索按钮
		searchButton = (TextView) findViewById(R.id.tv_lv_search);
		searchButton.setOnClickListener(clickListener);
		searchButton.setTypeface(ActivityMain.iconFont);
		
		searchAllButton = (TextView) findViewById(R.id.tv_lv_search_all);
		searchAllButton.setOnClickListener(clickListener);
		searchAllButton.setTypeface(ActivityMain.iconFont);
		// INVISIBLE keeps the button's space in the layout, unlike the GONE used for radioLayout
		// below.
		searchAllButton.setVisibility(View.INVISIBLE);
		
		roomSetButton = (TextView) findViewById(R.id.tv_room_set);
		roomSetButton.setOnClickListener(clickListener);
		roomSetButton.setTypeface(ActivityMain.iconFont);
		
		// 搜索到的设备
		adapter = new CreateSwManualFskAdapter(this, this);
		switchList = (ListView)findViewById(R.id.switch_item);
		switchList.setOnItemClickListener(itemClickListener);
		switchList.setAdapter(adapter);
		
		// 设备类型
		radioLayout = (LinearLayout)findViewById(R.id.ll_radio_sw_type);
		// With GONE the type selector takes no space until radioLayout is made visible again.
		radioLayout.setVisibility(View.GONE);
		swTypeGroup = (RadioGroup)findViewById(R.id.radio_sw_type);
		lightRadio = (RadioButton)findViewById(R.id.rst_light);
		switchRadio = (RadioButton)findViewById(R.id.rst_switch);
		swTypeGroup.setOnCheckedChangeListener(new CreateSwManualRadioListener(this));
		
		// The password field is prefilled from a string resource, so saving without typing uses
		// that value.
		devicePassword.setText(getString(R.string.fsk_default_pass));
		
		// The tip text is made focusable and takes focus so that neither EditText is focused when
		// the screen opens.
		TextView newInput = (TextView)findViewById(R.id.tv_new_input_tip);
		newInput.setFocusable(true);
		newInput.setFocusableInTouchMode(true);
		newInput.requestFocus();
		newInput.requestFocusFromTouch(); 
	}

	@Override
	public void onResponse(int cmd, Object result, byte[] data) {
		// Handing cmd, result and data over as one Message moves the work out of the caller's
		// thread and onto the handler's looper thread.
		Message msg= handler.obtainMessage();
		msg.what = cmd;
		msg.obj = result;
		if(data != null)
		{
			Bundle b = new Bundle();
	        // The handler has to read the bytes back under this same "data" key; when data is null
	        // the Message carries no Bundle.
	        b.putByteArray("data", data);
	        msg.setData(b);
		}
		handler.sendMessage(msg);
	}

	/**
	 * Does nothing while currentDevice2 is null, so no responses arrive in that case.
	 */
	protected void registerListener() {
		if(ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
	}
	/**
	 * Removes the listener from whatever currentDevice2 holds now; if that object was replaced
	 * after registerListener, the earlier one keeps this listener.
	 */
	protected void unregisterListener() {
		if(ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
	}

	// 房间选择返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.i("CreateSwManual", "** onActivityResult **, requestCode " + requestCode + " resultCode " + resultCode);
		switch (requestCode) {
		case 11:
			if (resultCode == RESULT_OK) {
				// A missing extra gives -1, which is not 0, so the room search below runs and
				// leaves the label unchanged unless a record has id -1.
				currentRoomId = intent.getIntExtra("current_room_id", -1);
				// Room 0 is the default room: the label goes back to the default text and there is
				// no lookup.
				if (currentRoomId == 0) {
					if (roomText != null) {
						roomText.setText(getString(R.string.fsk_room_default));
					}
					break;
				}
				if (ActivityLiveView_v3.currentDevice2 != null) {
					// The first record whose getUserId equals the chosen id names the room. If
					// none matches, currentRoomId is still updated but the label keeps its old
					// text.
					for (UserRecord room : ActivityLiveView_v3.currentDevice2.streamSegments) {
						if (room.getUserId() == currentRoomId) {
							if (roomText != null) {
								roomText.setText(room.getName());
							}
							return;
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
		// 全视角显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		// 屏幕长亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.setting_sw_manual);

		// instance is set before initViews and registerListener, so code that reaches the activity
		// through instance finds it as soon as replies can arrive.
		instance = this;
		currentDevice = null;
		devices.clear();

		initViews();

		// The static name array is loaded once per process, either here or by the first
		// getDeviceTypeName call, and later calls reuse it.
		if(deviceNames == null)
			deviceNames = getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);

		// Registering last means any reply that reaches the handler finds the views and adapter
		// already built.
		registerListener();
	}

	@Override
	protected void onDestroy() {
		if(ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		// The check keeps a newer instance, created before this one is destroyed, from losing its
		// reference.
		if (instance == this) instance = null;
		super.onDestroy();
	}
	
	/**
	 * Returns the name of the first device whose serial matches. The lists are searched first
	 * through sixteenth, so on a duplicate serial the earlier list wins. Returns null when
	 * currentDevice2 is null or nothing matches.
	 */
	public static final String findDeviceName(Context context, int serial, int subType)
	{
		String ret = null;
		if(ActivityLiveView_v3.currentDevice2 != null)
		{
			for(DevicePacket device : ActivityLiveView_v3.currentDevice2.cameraList)
			{
				if(serial == device.getSerial())
				{
					ret = device.getName();
					return ret;
				}
			}
			for(DevicePacket device : ActivityLiveView_v3.currentDevice2.wifiList)
			{
				if(serial == device.getSerial())
				{
					ret = device.getName();
					return ret;
				}
			}
			for(DevicePacket device : ActivityLiveView_v3.currentDevice2.roomList)
			{
				if(serial == device.getSerial())
				{
					ret = device.getName();
					return ret;
				}
			}
			for(DevicePacket device : ActivityLiveView_v3.currentDevice2.presetList)
			{
				if(serial == device.getSerial())
				{
					ret = device.getName();
					return ret;
				}
			}
			for(DevicePacket device : ActivityLiveView_v3.currentDevice2.fileList)
			{
				if(serial == device.getSerial())
				{
					ret = device.getName();
					return ret;
				}
			}
			for(DevicePacket device : ActivityLiveView_v3.currentDevice2.alarmList)
			{
				if(serial == device.getSerial())
				{
					ret = device.getName();
					return ret;
				}
			}
			for(DevicePacket device : ActivityLiveView_v3.currentDevice2.eventList)
			{
				if(serial == device.getSerial())
				{
					ret = device.getName();
					return ret;
				}
			}
			for(DevicePacket device : ActivityLiveView_v3.currentDevice2.userList)
			{
				if(serial == device.getSerial())
				{
					ret = device.getName();
					return ret;
				}
			}
		}
		// The first eight lists sit inside the null check, so this return keeps the last eight
		// loops from dereferencing a null currentDevice2.
		if(ActivityLiveView_v3.currentDevice2 == null)
		{
			return ret;
		}
		for(DevicePacket device : ActivityLiveView_v3.currentDevice2.sceneList)
		{
			if(serial == device.getSerial())
			{
				ret = device.getName();
				return ret;
			}
		}
		for(DevicePacket device : ActivityLiveView_v3.currentDevice2.groupList)
		{
			if(serial == device.getSerial())
			{
				ret = device.getName();
				return ret;
			}
		}
		for(DevicePacket device : ActivityLiveView_v3.currentDevice2.deviceList)
		{
			if(serial == device.getSerial())
			{
				ret = device.getName();
				return ret;
			}
		}
		for(DevicePacket device : ActivityLiveView_v3.currentDevice2.sensorList)
		{
			if(serial == device.getSerial())
			{
				ret = device.getName();
				return ret;
			}
		}
		for(DevicePacket device : ActivityLiveView_v3.currentDevice2.recordList)
		{
			if(serial == device.getSerial())
			{
				ret = device.getName();
				return ret;
			}
		}
		for(DevicePacket device : ActivityLiveView_v3.currentDevice2.pendingCameras)
		{
			if(serial == device.getSerial())
			{
				ret = device.getName();
				return ret;
			}
		}
		for(DevicePacket device : ActivityLiveView_v3.currentDevice2.pendingWifi)
		{
			if(serial == device.getSerial())
			{
				ret = device.getName();
				return ret;
			}
		}
		for(DevicePacket device : ActivityLiveView_v3.currentDevice2.wifiCache)
		{
			if(serial == device.getSerial())
			{
				ret = device.getName();
				return ret;
			}
		}
		// Reached only when neither group of lists holds the serial, so ret is still null.
		return ret;
	}
	  
	/**
	 * Once filled, the array is never reloaded, so it keeps the strings of the locale in effect at
	 * the first load.
	 */
	public static String[] deviceNames = null;
	
	// 根据设备类型和子类型取显示名称
	public static final String getDeviceTypeName(Context context, int deviceType, byte deviceSubType)
	{
		// The empty default is what comes back for type 27 with a subtype other than 0 or 1,
		// because that inner switch assigns nothing.
		String ret = "";
		
		if(deviceNames == null)
			deviceNames = context.getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);
		
		// Several codes share one index. For example, types 6 and 7 both give deviceNames[7], and
		// types 18 and 110 both give deviceNames[23]. Type 11 gives deviceNames[11] for subtype 0
		// and deviceNames[20] for any other subtype, such as 3.
		switch (deviceType) {
		case 6:
			ret = deviceNames[7];
			break;
		case 7:
			ret = deviceNames[7];
			break;
		case 8:
			ret = deviceNames[8];
			break;
		case 11:
			if (deviceSubType == 0) {
				ret = deviceNames[11];
			} else {
				ret = deviceNames[20];
			}
			break;
		case 12:
			ret = deviceNames[12];
			// Type 12 normally uses deviceNames[12], but subtype 8 replaces it with a separate
			// string resource.
			if (deviceSubType == 8) {
				ret = context.getResources().getString(R.string.txt_switch_valve_water_pro); 
			}
			break;
		case 16:
			ret = deviceNames[16];
			break;
		case 18:
		case 110:
			ret = deviceNames[23];
			break;
		case 19:
			ret = deviceNames[25];
			break;
		case 20:
			ret = deviceNames[26];
			break;
		case 21:
			ret = deviceNames[27];
			break;
		case 22:
			ret = deviceNames[28];
			break;
		case 23:
			ret = deviceNames[18];
			break;
		case 27:
			switch (deviceSubType) {
			case 0:
				ret = deviceNames[31];
				break;
			case 1:
				ret = deviceNames[33];
				break;
			}
			break;
		case 28:
			ret = deviceNames[32];
			break;
		case 30:
			ret = deviceNames[35];
			break;
		case 35:
			ret = deviceNames[37];
			break;
		case 180:
            ret = deviceNames[24];
            break;

		default:
			// Any type without a case, for example 9, returns the unknown-type string and not an
			// array entry.
			ret = context.getText(R.string.fsk_type_unknown).toString();
			break;
		}
		
		return ret;
	}
	  
}

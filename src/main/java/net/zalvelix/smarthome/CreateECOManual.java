/*
 * Screen for entering a device by hand: a name, a password prefilled with a default and an address
 * view, plus search controls and a list backed by EcoManualDeviceAdapter whose taps go to
 * EcoDeviceItemClickListener. onCreate stores the running activity in the static instance, reads
 * the requested type from the intent, builds the views and registers as a data listener on the
 * device at ActivityMain.selectedIndex. Device replies come in through onResponse and are queued
 * to EcoManualHandler; onDestroy unregisters and clears instance only if it still points here. Two
 * static helpers turn a numeric type into a display name and a three-byte address into a stored
 * device name.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.NameInfo;
import com.p2p.frame.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CreateECOManual extends Activity implements ResponseCallback
{	
	/**
	 * Points at the live screen between onCreate and onDestroy; an older screen's onDestroy does
	 * not clear a newer one that replaced it.
	 */
	public static CreateECOManual instance = null;
	/**
	 * Cache of the type-name array, loaded on first use by onCreate or getDeviceTypeName and
	 * shared by every caller.
	 */
	public static String[] deviceTypeNames = null;
	
	private Button closeButton = null; 
	private Button saveButton = null; 
	EditText nameEdit = null; 
	EditText passwordEdit = null;
	private LinearLayout itemLayout = null;
	private TextView backView = null;
	
	TextView addressView = null;
	
	private TextView searchView = null;
	private TextView searchAllView = null;
	
	//检测项目
	private CheckBox soundBox = null;
	private CheckBox recordBox = null;
	private CheckBox emailBox = null;
	private CheckBox pushBox = null;
	private CheckBox snapshotBox = null;

	private boolean enabled = true;

	/**
	 * 180 is 0xb4, which getDeviceTypeName maps to entry 9 of the name array.
	 */
	int defaultDeviceType = 180;
	
	private int deviceType = 0;
	
	private ListView deviceList = null;
	EcoManualDeviceAdapter adapter;
	
	/**
	 * Wrapped with Collections.synchronizedList so that single calls can come from other threads;
	 * iterating over it still needs a lock on the list.
	 */
	List<NameInfo> devices = Collections.synchronizedList(new ArrayList<NameInfo>()); // 设备列表
	NameInfo selectedDevice = null;
	
	private AdapterView.OnItemClickListener itemClickListener = new EcoDeviceItemClickListener ( this );
	private View.OnClickListener clickListener = new CreateEcoClickListener ( this );
	private Handler handler = new EcoManualHandler ( this );

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 去掉Activity上面的状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.setting_alarm_manual);

        instance = this;
        
        // Starts from an empty selection and list before initViews creates the adapter.
        selectedDevice = null;
		devices.clear();
		
        this.readDeviceType();
        this.initViews();
        
        if ( deviceTypeNames == null )
        	deviceTypeNames = this.getResources().getStringArray(R.array.ENUM_ALARM_DEVICE_LIST);

        this.bindDevice();
	}
 	
	@Override
	protected void onDestroy()
	{
		int nIndex = ActivityMain.selectedIndex;

		if ( nIndex >= 0 ) {
			P2PDevice item = ActivityMain.allDevices.get(nIndex);
			item.removeDataListener ( this );
		}

		if ( instance == this )
			instance = null;

		super.onDestroy();
 	}
	
    protected void readDeviceType ()
    {
    	// Falls back to 0 when the intent has no such extra.
    	deviceType = this.getIntent().getIntExtra("intent_alarm_device_type", 0);
    }
    
    protected void initViews()
    {	
    	backView = (TextView) findViewById ( R.id.btn_back ); 
        backView.setOnClickListener( clickListener );
        backView.setTypeface(ActivityMain.iconFont);

    	closeButton = (Button) findViewById ( R.id.yc_btn_close ); 
    	saveButton = (Button) findViewById ( R.id.yc_btn_save ); 
    	closeButton.setOnClickListener( clickListener );
    	saveButton.setOnClickListener( clickListener );
    	
    	nameEdit = (EditText) findViewById ( R.id.fsk_dev_name );
    	passwordEdit = (EditText) findViewById ( R.id.fsk_dev_password );
    	
    	addressView = (TextView) findViewById ( R.id.fsk_dev_address );
    	
    	itemLayout = (LinearLayout) findViewById ( R.id.linearLayout_alarm_add_item ); 
    	
    	soundBox = (CheckBox) findViewById ( R.id.cb_sound ); 
    	recordBox = (CheckBox) findViewById ( R.id.cb_record ); 
    	snapshotBox = (CheckBox) findViewById ( R.id.cb_snapshot ); 
    	emailBox = (CheckBox) findViewById ( R.id.cb_email ); 
    	pushBox = (CheckBox) findViewById ( R.id.cb_push ); 
    	
    	searchView = (TextView) findViewById ( R.id.tv_lv_search ); 
    	searchView.setOnClickListener ( clickListener );
    	searchView.setTypeface(ActivityMain.iconFont);

    	searchAllView = (TextView) findViewById ( R.id.tv_lv_search_all ); 
    	searchAllView.setOnClickListener ( clickListener );
    	searchAllView.setTypeface(ActivityMain.iconFont);
    	
    	// INVISIBLE rather than GONE keeps the hidden search button's space in the layout.
    	searchAllView.setVisibility( View.INVISIBLE );

		// The option boxes get fixed values and are then hidden, so they keep the values set here
		// and the user cannot change them.
		soundBox.setChecked(true);
		soundBox.setVisibility ( View.INVISIBLE );
		recordBox.setChecked(true);
		recordBox.setVisibility ( View.INVISIBLE );
		snapshotBox.setChecked(true);
		snapshotBox.setVisibility ( View.INVISIBLE );
		emailBox.setChecked(false);
		emailBox.setVisibility ( View.INVISIBLE );
		pushBox.setChecked(true);
		pushBox.setVisibility ( View.INVISIBLE );
    	
		adapter = new EcoManualDeviceAdapter ( this, this );
		
		deviceList = ( ListView ) findViewById ( R.id.defense_item );
		deviceList.setOnItemClickListener ( itemClickListener );
		deviceList.setAdapter ( adapter );

    	passwordEdit.setText ( this.getString( R.string.fsk_default_pass ) );
    	
    	//把焦点让整个界面都好
    	TextView tv = (TextView) findViewById ( R.id.tv_new_input_tip );
    	// Giving the tip text the initial focus keeps it away from the two edit fields.
    	tv.setFocusable ( true );
    	tv.setFocusableInTouchMode ( true );
    	tv.requestFocus ();
    	tv.requestFocusFromTouch ();
    }
    
	protected void bindDevice ()
	{
		int nIndex = ActivityMain.selectedIndex;

		if ( nIndex < 0 ) {
			ToastHelper.show ( this, this.getResources().getString ( R.string.yc_err_invalid_index ) );
		}
		else 
		{
			P2PDevice item = ActivityMain.allDevices.get(nIndex);
			item.addDataListener ( this );
		}
	}
	
	protected void unbindDevice ()
	{
		int nIndex = ActivityMain.selectedIndex;

		if ( nIndex < 0 ) {
			ToastHelper.show ( this, this.getResources().getString ( R.string.yc_err_invalid_index ) );
		}
		else 
		{
			P2PDevice item = ActivityMain.allDevices.get(nIndex);
			item.removeDataListener ( this );
		}
	}

	/**
	 * Maps a type code to its display name. Both 18 and 110 give entry 0, each other listed code
	 * has its own entry up to index 15, and any other code returns the fsk_type_unknown text. The
	 * name array must therefore hold at least 16 entries; for example, defaultDeviceType 180
	 * (0xb4) gives entry 9.
	 */
	public static final String getDeviceTypeName ( Context context, int nSubDevType, byte nPanelType )
	{
		String item = null;

		if ( deviceTypeNames == null )
			deviceTypeNames = context.getResources().getStringArray(R.array.ENUM_ALARM_DEVICE_LIST);

		switch ( nSubDevType )
		{
		case 0x12: // 18
		case 0x6e: // 110
			item = deviceTypeNames[0];
			break;
		case 0x64: //100
			item = deviceTypeNames[1];
			break;
		case 0x65: //101
			item = deviceTypeNames[2];
			break;
		case 0x66: //102
			item = deviceTypeNames[3];
			break;
		case 0x67: //103
			item = deviceTypeNames[4];
			break;
		case 0x68: //104
			item = deviceTypeNames[5];
			break;
		case 0x6b: //107
			item = deviceTypeNames[6];
			break;
		case 0x69: //105
			item = deviceTypeNames[7];
			break;
		case 0x6a: //106
			item = deviceTypeNames[8];
			break;
		case 0xb4: //180
			item = deviceTypeNames[9];
			break;
		case 0x7a: //122
			item = deviceTypeNames[10];
			break;
		case 0x7c: //124
			item = deviceTypeNames[11];
			break;
		case 0x7e: //126
			item = deviceTypeNames[12];
			break;
		case 0x7f: //127
			item = deviceTypeNames[13];
			break;
		case 0x1d: //29
			item = deviceTypeNames[14];
			break;
		case 0x81: //129
			item = deviceTypeNames[15];
			break;
		default:
			item = context.getText(R.string.fsk_type_unknown).toString();
			break;
		}
		
		return item;
	}
	
	/**
	 * Searches taskList, then logList, then schedule, and returns the first name whose first three
	 * address bytes equal those of bAddress, so bAddress needs at least three bytes. Without a
	 * current device or a match, the fsk_dev_not_set text is returned.
	 */
	public static final String findDeviceName ( Context context, byte[] bAddress, int subDevType ) {
		String name = context.getResources().getString(R.string.fsk_dev_not_set);
		
		if ( ActivityLiveView_v3.currentDevice2 != null )
		{
			
			Iterator<DeviceSettings> iterator = ActivityLiveView_v3.currentDevice2.taskList.iterator();
			DeviceSettings device = null;
			
			while ( iterator.hasNext() )
			{
				device = iterator.next();
				if ( (bAddress[0] == device.code[0]) && (bAddress[1] == device.code[1]) && (bAddress[2] == device.code[2]) )
				{
					name = device.getName();
					return name;
				}
			}
			
			Iterator<DeviceSettings> iterator1 = ActivityLiveView_v3.currentDevice2.logList.iterator();
			
			while ( iterator1.hasNext() )
			{
				device = iterator1.next();
				if ( (bAddress[0] == device.code[0]) && (bAddress[1] == device.code[1]) && (bAddress[2] == device.code[2]) )
				{
					name = device.getName();
					return name;
				}
			}
			
			for ( Response response : ActivityLiveView_v3.currentDevice2.schedule )
			{
				// Schedule entries with code 0 are read as DeviceSettings and compared on code,
				// entries with code 1 as DevicePacket compared on getEndTime, and any other code
				// is skipped.
				if ( response.code == 0 )
				{
					device = (DeviceSettings)response.data;
					if ( (bAddress[0] == device.code[0]) && (bAddress[1] == device.code[1]) && (bAddress[2] == device.code[2]) )
					{
						name = device.getName();
						return name;
					}
				}
				else if ( response.code == 1 )
				{
					DevicePacket devInfo = (DevicePacket)response.data;
					byte[] addr = devInfo.getEndTime();
					if ( (bAddress[0] == addr[0]) && (bAddress[1] == addr[1]) && (bAddress[2] == addr[2]) )
					{
						name = devInfo.getName();
						return name;
					}
				}
			}
		}
		
		return name;
	}

	@Override
	public void onResponse ( int state, Object msg, byte[] data ) {
		// Hands the callback to EcoManualHandler as a message: state in what, msg in obj, and a
		// non-null payload in the bundle under "data".
		Message msgForward = handler.obtainMessage();
		msgForward.what = state;
		msgForward.obj = msg;

		if ( data != null )
		{
			Bundle bundle = new Bundle ();
			bundle.putByteArray ( "data", data );
			msgForward.setData ( bundle );
		}

		handler.sendMessage ( msgForward );
	}
}

/*
 * Screen that takes a name for a device and shows its address and type, with a start view whose
 * clicks, like those of the other buttons, go to CreateECOTrainClickListener. onCreate publishes
 * the screen through the static instance, builds the views, zeroes the three-byte address buffer
 * and registers as a data listener on the device at ActivityMain.selectedIndex. Device replies are
 * queued by onResponse to CreateECOTrainHandler; onDestroy removes the listener and clears
 * instance if it still refers to this screen.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

public class CreateECOTrain extends Activity implements ResponseCallback
{
	/**
	 * Set in onCreate and cleared in onDestroy only when it still points at this object.
	 */
	public static CreateECOTrain instance = null;
	/**
	 * A cache separate from the one in CreateECOManual, loaded from the same array resource on
	 * first use.
	 */
	public static String[] deviceTypeNames = null;

	private Button closeButton = null; 
	private Button saveButton = null; 
	EditText nameEdit = null; 
	private TextView backView = null;
	TextView addressView = null;
	private TextView startView = null;
	TextView typeView = null;
	
	//检测项目
	private CheckBox soundBox = null;
	private CheckBox recordBox = null;
	private CheckBox emailBox = null;
	private CheckBox pushBox = null;
	private CheckBox snapshotBox = null;
	
	
	private boolean enabled = true;
	/**
	 * 126 is 0x7e, which getDeviceTypeName maps to entry 12.
	 */
	int defaultType = 126;
	
	/**
	 * Three address bytes, zeroed again in onCreate after initViews.
	 */
	byte[] addressBytes = new byte[3];
	private String nameText = "";
	private int deviceType = 0;
	private int state = 0;
	
	private View.OnClickListener clickListener = new CreateECOTrainClickListener ( this );
	private Handler handler = new CreateECOTrainHandler ( this );

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 去掉Activity上面的状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.setting_eco_train);

        instance = this;
        
        this.initViews();
        Arrays.fill( addressBytes, (byte )0 );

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

		if (instance == this) instance = null;
		super.onDestroy();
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
    	
    	addressView = (TextView) findViewById ( R.id.fsk_dev_address );
    	typeView = (TextView) findViewById ( R.id.fsk_dev_type );
    	
    	soundBox = (CheckBox) findViewById ( R.id.cb_sound ); 
    	recordBox = (CheckBox) findViewById ( R.id.cb_record ); 
    	snapshotBox = (CheckBox) findViewById ( R.id.cb_snapshot ); 
    	emailBox = (CheckBox) findViewById ( R.id.cb_email ); 
    	pushBox = (CheckBox) findViewById ( R.id.cb_push ); 
    	
    	startView = (TextView) findViewById ( R.id.tv_start_train ); 
    	startView.setOnClickListener ( clickListener );

		// The option boxes keep their layout defaults and are only hidden.
		soundBox.setVisibility ( View.INVISIBLE );
		recordBox.setVisibility ( View.INVISIBLE );
		snapshotBox.setVisibility ( View.INVISIBLE );
		emailBox.setVisibility ( View.INVISIBLE );
		pushBox.setVisibility ( View.INVISIBLE );
    	
		//把焦点让整个界面都好
    	TextView tv = (TextView) findViewById ( R.id.tv_new_input_tip );
    	// Initial focus goes to the tip text so that the name field does not start focused.
    	tv.setFocusable ( true );
    	tv.setFocusableInTouchMode ( true );
    	tv.requestFocus ();
    	tv.requestFocusFromTouch ();
    }

	/**
	 * Same mapping as CreateECOManual.getDeviceTypeName, except that 29 (0x1d) has no case here
	 * and falls to the fsk_type_unknown text, so entry 14 is never returned. Entry 15 is still
	 * read for 129, so the array needs at least 16 entries.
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
		case 0x81: //129
			item = deviceTypeNames[15];
			break;
		default:
			item = context.getText(R.string.fsk_type_unknown).toString();
			break;
		}
		
		return item;
	}
	
	
	@Override
	public void onResponse ( int state, Object msg, byte[] data ) {
		// what carries the state, obj carries msg, and non-null data goes in the bundle under
		// "data" for the handler.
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

	protected void bindDevice ()
	{
		// A negative selectedIndex only shows a toast; otherwise this screen listens to the
		// selected device.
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
		// Removes the listener from the device that selectedIndex currently points at.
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
}

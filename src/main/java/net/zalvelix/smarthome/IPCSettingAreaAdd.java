/*
 * Screen for naming and adding a new room. initViews wires the back label and the confirm button
 * to AreaAddClickListener, and device replies reach AreaAddResultHandler through onResponse. The
 * listener is added to the device at ActivityMain.selectedIndex in onCreate and removed in
 * onDestroy.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class IPCSettingAreaAdd extends Activity implements ResponseCallback {
	private Button confirmButton = null; 
	EditText roomNameEdit = null; 
	private RelativeLayout newRoomLayout = null; 
	private TextView backLabel = null; 
	public static String[] roomNames = null; 
	
	@Override
	public void onResponse(int msgType, Object module, byte[] message) {
		// Moves device replies onto messageHandler as Messages, with any payload under the key
		// "data".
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
			new AreaAddClickListener(this); 
	
	protected void initViews() {
		backLabel = (TextView) findViewById( R.id.btn_back); 
		backLabel.setOnClickListener( clickListener); 
		backLabel.setTypeface( ActivityMain.iconFont); 
		newRoomLayout = (RelativeLayout) findViewById( R.id.rl_new_room); 
		roomNameEdit = (EditText) findViewById( R.id.room_name); 
		confirmButton = (Button) findViewById( R.id.btn_add_confirm); 
		confirmButton.setOnClickListener(clickListener); 
	}
	
	protected void registerCallback() {
		// Uses the allDevices entry at selectedIndex; a negative index shows a toast and registers
		// nothing.
		int index = ActivityMain.selectedIndex; 
		if (index < 0) {
			ToastHelper.show(this, 
					getResources().getString(R.string.yc_err_invalid_index));
			return; 
		}
		
		P2PDevice currentDevice = ActivityMain.allDevices.get(index); 
		currentDevice.addDataListener(this); 
	}
	
	protected void unregisterCallback() {
		// Same lookup as registerCallback; a negative index shows a toast and removes nothing.
		int index = ActivityMain.selectedIndex; 
		if (index < 0) {
			ToastHelper.show(this, 
					getResources().getString(R.string.yc_err_invalid_index));
			return; 
		}
		
		P2PDevice currentDevice = ActivityMain.allDevices.get(index); 
		currentDevice.removeDataListener(this); 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					 WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		super.onCreate(savedInstanceState); 
		/**
		 * 设置一直亮屏
		 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView( R.layout.ipc_setting_area_add); 
		initViews(); 
		// Paired with the removal in onDestroy.
		registerCallback(); 
	}
	
	@Override
	protected void onDestroy() {
		// Unlike unregisterCallback, a negative index here is skipped without a toast.
		int index = ActivityMain.selectedIndex; 
		/**
		 * remove callback first 
		 */
		if (index >= 0) {
			ActivityMain.allDevices.get(index).removeDataListener(this); 
		}
		
		super.onDestroy(); 
	}

	private Handler messageHandler = 
			new AreaAddResultHandler(this); 
}

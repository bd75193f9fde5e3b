/*
 * Shows a stored projector remote in an editable name field and sends its keys to the device
 * reached through ActivityLiveView_v3.currentDevice2. onCreate takes the remote from the intent
 * index, builds the views, registers this activity as a data listener, then sends command 118 with
 * the remote's encoded serial. The click and editor listeners are all given this activity, and
 * mapKeyId, sendKeyCode and sendRawCommand are package-visible for them to call. Replies come in
 * through onResponse and are passed to messageHandler as Messages. A failed send opens IOS_Dialog,
 * removes the listener and finishes the activity.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;
import com.p2p.frame.IdCodec;
import com.p2p.frame.TimeSchedule;

import org.apache.http.util.ByteArrayBuffer;

public class IPCSettingEditTrainProject extends Activity implements ResponseCallback {

	private Button tvUpButton;
	private Button tvDownButton;
	private Button tvLeftButton;
	private Button tvRightButton;
	private Button tvOkButton;
	
	ImageButton powerOnButton;
	ImageButton powerOffButton;
	ImageButton sourceButton;
	ImageButton menuButton;
	ImageButton muteButton;
	ImageButton backButton;
	ImageButton volumeUpButton;
	ImageButton volumeDownButton;
	ImageButton zoomInButton;
	ImageButton zoomOutButton;
	ImageButton pauseButton;
	ImageButton autoButton;
	ImageButton brightButton;
	
	private Button closeButton = null;
	private Button saveButton = null;
	private Button topBackButton = null;
	private Button deleteButton = null;
	
	
	//For setting view
	EditText remoteText = null;
	
	int savedIndex; //for index in device list
	/**
	 * Remote chosen by the intent index. It stays null when no valid index is passed, and then
	 * both send methods return without sending.
	 */
	DevicePacket device = null;
	ExtraInfo ipcConnection = null;
	
	ProgressDialog progressDialog = null;
	
    /**
     * Shared by the eighteen remote buttons wired in initViews, and each of them has a case in
     * mapKeyId.
     */
    private View.OnClickListener buttonClickListener = new TrainProjectButtonListener(this);
	

	/**
	 * Serves the back, close, save and delete buttons in the header.
	 */
	private View.OnClickListener headerClickListener = new ProjectSettingsClickListener(this);


	/**
	 * Receives every Message built in onResponse.
	 */
	private Handler messageHandler = new TrainProjectHandler(this);
	
	// maps a button id to the key code of the projector remote, -1 if unknown
	final int mapKeyId(int rId)
	{
		// Ids without a case keep -1. For example, btn_tv_up gives 11, btn_power_on gives 0 and
		// btn_pjt_bright gives 21. Because 0 is a real code, only -1 means unknown.
		int rv = -1;
		switch(rId)
		{
			case R.id.btn_tv_up:
				rv = 11;
				break;
			case R.id.btn_tv_down:
				rv = 14;
				break;
			case R.id.btn_tv_left:
				rv = 12;
				break;
			case R.id.btn_tv_right:
				rv = 13;
				break;
			case R.id.btn_tv_ok:
				rv = 10;
				break;
			case R.id.btn_power_on:
				rv = 0;
				break;
			case R.id.btn_power_off:
				rv = 1;
				break;
			case R.id.btn_pjt_source:
				rv = 4;
				break;
			case R.id.btn_pjt_menu:
				rv = 9;
				break;
			case R.id.btn_pjt_mute:
				rv = 18;
				break;
			case R.id.btn_pjt_back:
				rv = 15;
				break;
			case R.id.btn_pjt_vol_inc:
				rv = 16;
				break;
			case R.id.btn_pjt_vol_dec:
				rv = 17;
				break;
			case R.id.btn_pjt_zoom_in:
				rv = 7;
				break;
			case R.id.btn_pjt_zoom_out:
				rv = 8;
				break;
			case R.id.btn_pjt_auto:
				rv = 19;
				break;
			case R.id.btn_pjt_pause:
				rv = 20;
				break;
			case R.id.btn_pjt_bright:
				rv = 21;
				break;
		}
		return rv;
	}
	
	/**
	 * Puts the remote's serial in TimeSchedule.startTime and the key code in interval, turns it
	 * into bytes with toBytes and sends it as command 152.
	 */
	final void sendKeyCode(int keyCode)
	{
		// Without a remote there is no serial to send, so the key press is dropped.
		if(null == device)
			return;
		
		TimeSchedule schedule = new TimeSchedule();
		schedule.startTime = device.getSerial();
		schedule.interval = keyCode;
		
		byte[] btData = schedule.toBytes();
		
		// The method returns quietly only when a connection exists and sendIoCtrl returns zero or
		// more. A null connection falls into the else branch the same way a negative result does.
		if (ActivityLiveView_v3.currentDevice2 != null && ! ((ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, 
				btData, btData.length)) < 0) ){
			return;
		}
		else
		{
			// On failure, the dialog activity starts first, then the listener is removed so no
			// more replies reach this screen, and then the screen closes.
			startActivity(new Intent(IPCSettingEditTrainProject.this, IOS_Dialog.class));
			unregisterListener();
			finish();
		}
	}

	// packet: device serial, key code twice, then 12 zero bytes
	final void sendRawCommand(int keyCode)
	{
		if(null == device)
			return;
		
		// Capacity 24 fits the whole packet: three 4-byte words plus 12 padding bytes.
		ByteArrayBuffer buffer = new ByteArrayBuffer(24);
		
		// Only the first 4 bytes from intToBytes are appended. The serial takes bytes 0 to 3, and
		// the key code is then written twice, into bytes 4 to 7 and 8 to 11.
		byte[] deviceId = ActivityMain.intToBytes(device.getSerial());
		buffer.append(deviceId, 0, 4);
		
		int intVal = keyCode;
		deviceId = ActivityMain.intToBytes(intVal);
		buffer.append(deviceId, 0, 4);

		intVal = keyCode;
		deviceId = ActivityMain.intToBytes(intVal);
		buffer.append(deviceId, 0, 4);
		
		byte zeroByte[] = new byte[1];
		zeroByte[0] = (byte)0;
		// Appends twelve single zero bytes, which fill bytes 12 to 23.
		for(int i = 0; i < 12; ++i)
			buffer.append(zeroByte, 0, zeroByte.length);			

			
		// toByteArray is called once for the data and once for its length, and both calls give the
		// 24 bytes built above. Command 155 carries the packet and fails the same way as in
		// sendKeyCode.
		if (ActivityLiveView_v3.currentDevice2 != null && ! ((ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, 
				buffer.toByteArray(), buffer.toByteArray().length)) < 0) ){
			return;
		}
		else
		{
			startActivity(new Intent(IPCSettingEditTrainProject.this, IOS_Dialog.class));
			unregisterListener();
			finish();
		}
	}

	
	/**
	 * Looks up the remote in the static IPCSettingRemoteCtrl.smartDevices array using the
	 * intent_smartdevice_index extra. A missing extra gives -1, and a negative index leaves device
	 * as it was. A non-negative index must be smaller than the array length.
	 */
	protected void loadDeviceFromIntent()
	{
		final Intent intent = getIntent(); 
		int deviceIndex = intent.getIntExtra("intent_smartdevice_index", -1);        
		if(deviceIndex >= 0)
		{
			device = IPCSettingRemoteCtrl.smartDevices[deviceIndex]; 
		}
	}
	
	/**
	 * Wraps a reply from the connection in a pooled Message: what and obj are copied over as they
	 * are, and the message goes onto messageHandler's queue instead of being handled inside the
	 * callback.
	 */
	@Override
	public void onResponse(int what, Object obj, byte[] data) {
		Message message = messageHandler.obtainMessage();
		message.what = what;
		message.obj = obj;
		
		// A null payload means the message has no data bundle, so getData on it finds no entry
		// under the key data.
		if(data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			message.setData(bundle);
		}
		
		messageHandler.sendMessage(message);
	}
	
	/**
	 * The device name is shown only when device is set. All remote
	 * buttons share one listener, so every id wired here needs a case in mapKeyId or it maps to
	 * -1.
	 */
	protected void initViews()
	{
        topBackButton = (Button) findViewById(R.id.yc_btn_back);
        topBackButton.setOnClickListener(headerClickListener);
        
        // setup some buttons
        closeButton = (Button) findViewById(R.id.yc_btn_close);
        saveButton = (Button) findViewById(R.id.yc_btn_save);
        closeButton.setOnClickListener(headerClickListener);
        saveButton.setOnClickListener(headerClickListener);
        
        remoteText = ((EditText) findViewById(R.id.remote_text)); 
        

        deleteButton = (Button) findViewById(R.id.yc_btn_del);
        deleteButton.setOnClickListener(headerClickListener);
        
        
        //For setting page
        if(device != null)
        	remoteText.setText(device.getName());
        
        // The editor action listener is set even when no remote was found and the field is still
        // empty.
        remoteText.setOnEditorActionListener(new ProjectEditorActionListener(this));
        
        
        // The arrow and OK keys are plain Buttons and the rest are ImageButtons. All of them share
        // buttonClickListener, which tells them apart by view id.
        tvUpButton = (Button) findViewById(R.id.btn_tv_up);
        tvDownButton = (Button) findViewById(R.id.btn_tv_down);
        tvLeftButton = (Button) findViewById(R.id.btn_tv_left);
        tvRightButton = (Button) findViewById(R.id.btn_tv_right);
        tvOkButton = (Button) findViewById(R.id.btn_tv_ok);
        
        powerOnButton = (ImageButton) findViewById(R.id.btn_power_on);
        powerOffButton = (ImageButton) findViewById(R.id.btn_power_off);
        volumeUpButton = (ImageButton) findViewById(R.id.btn_pjt_vol_inc);
        volumeDownButton = (ImageButton) findViewById(R.id.btn_pjt_vol_dec);
        sourceButton = (ImageButton) findViewById(R.id.btn_pjt_source);
        menuButton = (ImageButton) findViewById(R.id.btn_pjt_menu);
        muteButton = (ImageButton) findViewById(R.id.btn_pjt_mute);
        backButton = (ImageButton) findViewById(R.id.btn_pjt_back);
        zoomInButton = (ImageButton) findViewById(R.id.btn_pjt_zoom_in);
        zoomOutButton = (ImageButton) findViewById(R.id.btn_pjt_zoom_out);
        pauseButton = (ImageButton) findViewById(R.id.btn_pjt_pause);
        autoButton = (ImageButton) findViewById(R.id.btn_pjt_auto);
        brightButton = (ImageButton) findViewById(R.id.btn_pjt_bright);
        
        powerOnButton.setOnClickListener(buttonClickListener);
        powerOffButton.setOnClickListener(buttonClickListener);
        tvUpButton.setOnClickListener(buttonClickListener);
        tvDownButton.setOnClickListener(buttonClickListener);
        tvLeftButton.setOnClickListener(buttonClickListener);
        tvRightButton.setOnClickListener(buttonClickListener);
        tvOkButton.setOnClickListener(buttonClickListener);
        sourceButton.setOnClickListener(buttonClickListener);
        menuButton.setOnClickListener(buttonClickListener);
        muteButton.setOnClickListener(buttonClickListener);
        backButton.setOnClickListener(buttonClickListener);
        volumeUpButton.setOnClickListener(buttonClickListener);
        volumeDownButton.setOnClickListener(buttonClickListener);
        
        zoomInButton.setOnClickListener(buttonClickListener);
        zoomOutButton.setOnClickListener(buttonClickListener);
        
        pauseButton.setOnClickListener(buttonClickListener);
        autoButton.setOnClickListener(buttonClickListener);
        brightButton.setOnClickListener(buttonClickListener);
        

	}
	/**
	 * Registers only when a connection exists. Without one, onResponse is not hooked up here.
	 */
	protected void registerListener()
	{
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}
	
	/**
	 * Called after every failed send and again from onDestroy, so it can run twice for one screen.
	 */
	protected void unregisterListener()
	{
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}
	/**
	 * The order matters. The remote must be loaded before initViews fills in its name, and the
	 * listener is registered before command 118 goes out so the reply can arrive through
	 * onResponse.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on, and after the layout is set, the window is made fullscreen.
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,      
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        setContentView(R.layout.ipc_setting_edit_project);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // Cleared before the lookup so a missing or negative index leaves it null.
        device = null;
        loadDeviceFromIntent();
       
        initViews();
        registerListener();
        if(device != null)
        {
        	// Command 118 carries the serial as encoded by IdCodec.encodeId. It is sent only when
        	// both the remote and the connection exist, and a negative result closes the screen
        	// through IOS_Dialog.
        	byte[] btData = IdCodec.encodeId(device.getSerial());
        	
			if (ActivityLiveView_v3.currentDevice2 != null) {
				if ((ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, btData, btData.length)) < 0) {
					startActivity(new Intent(IPCSettingEditTrainProject.this, IOS_Dialog.class));
					unregisterListener();
					finish();
				}
			}
        }
    }

	@Override
    protected void onDestroy() {
    	
    	// Takes this activity off the connection's data listeners before the activity is
    	// destroyed.
    	unregisterListener();
    	
        super.onDestroy();
    }
	
}

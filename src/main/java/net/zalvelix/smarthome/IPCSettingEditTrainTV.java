/*
 * Shows a stored TV remote in an editable name field and sends its keys to the device reached
 * through ActivityLiveView_v3.currentDevice2. onCreate takes the remote from the intent index,
 * builds the views, registers this activity as a data listener and sends command 118 with the
 * encoded serial. The click, header and editor listeners are all given this activity. mapKeyId
 * turns a view id into a key code, and sendKeyCode and sendRawCommand send it as command 152 or
 * 155. Replies come in through onResponse and are queued on messageHandler. Here, a missing
 * connection makes the send methods return quietly, and only a negative send result opens
 * IOS_Dialog and closes the screen.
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

public class IPCSettingEditTrainTV extends Activity implements ResponseCallback {

	Button chUpButton;
	Button chDownButton;
	Button volumeUpButton;
	Button volumeDownButton;
	Button leftButton;
	Button rightButton;
	Button upButton;
	Button downButton;
	Button okButton;
	ImageButton powerButton;
	ImageButton avButton;
	ImageButton menuButton;
	ImageButton homeButton;
	ImageButton backButton;
	ImageButton muteButton;
	ImageButton button0;
	ImageButton button1;
	ImageButton button2;
	ImageButton button3;
	ImageButton button4;
	ImageButton button5;
	ImageButton button6;
	ImageButton button7;
	ImageButton button8;
	ImageButton button9;
	ImageButton changeButton;
	ImageButton backspaceButton;
	
	private Button closeButton = null;
	private Button saveButton = null;
	private Button topBackButton = null;
	private Button deleteButton = null;
	
	
	//For setting view
	EditText remoteText = null;
	
	int savedIndex; //for index in device list
	/**
	 * Remote picked by the intent index. While it is null, both send methods return at once.
	 */
	DevicePacket device = null;
	ExtraInfo ipcConnection = null;
	
	ProgressDialog progressDialog = null;
	
    /**
     * Shared by all twenty-seven TV buttons wired in initViews, and each of their ids has a case
     * in mapKeyId.
     */
    private View.OnClickListener buttonClickListener = new TrainButtonClickListener2(this);
	

	/**
	 * Serves the back, close, save and delete buttons in the header.
	 */
	private View.OnClickListener headerClickListener = new SettingSaveClickListener(this);


	/**
	 * Receives every Message built in onResponse.
	 */
	private Handler messageHandler = new TrainMessageHandler2(this);
	
	// maps a button id to the key code of the TV remote, -1 if unknown
	final int mapKeyId(int rId)
	{
		// Unmatched ids keep -1. Digits 1 to 9 map to 7 to 15, but 0 maps to 17, with 16 going to
		// the change key. For example, btn_tv_5 gives 11. btn_tv_vol_dec gives 0, which is a valid
		// code, so only -1 means unknown.
		int rv = -1;
		switch(rId)
		{
			case R.id.btn_tv_vol_inc:
				rv = 4;
				break;
			case R.id.btn_tv_vol_dec:
				rv = 0;
				break;
			case R.id.btn_tv_ch_inc:
				rv = 1;
				break;
			case R.id.btn_tv_ch_dec:
				rv = 3;
				break;
			case R.id.btn_tv_left:
				rv = 22;
				break;
			case R.id.btn_tv_right:
				rv = 23;
				break;
			case R.id.btn_tv_up:
				rv = 21;
				break;
			case R.id.btn_tv_down:
				rv = 24;
				break;
			case R.id.btn_tv_ok:
				rv = 20;
				break;
			case R.id.btn_tv_power:
				rv = 5;
				break;
			case R.id.btn_tv_av:
				rv = 18;
				break;
			case R.id.btn_tv_menu:
				rv = 2;
				break;
			case R.id.btn_tv_home:
				rv = 25;
				break;
			case R.id.btn_tv_back:
				rv = 19;
				break;
			case R.id.btn_tv_mute:
				rv = 6;
				break;
			case R.id.btn_tv_1:
				rv = 7;
				break;
			case R.id.btn_tv_2:
				rv = 8;
				break;
			case R.id.btn_tv_3:
				rv = 9;
				break;
			case R.id.btn_tv_4:
				rv = 10;
				break;
			case R.id.btn_tv_5:
				rv = 11;
				break;
			case R.id.btn_tv_6:
				rv = 12;
				break;
			case R.id.btn_tv_7:
				rv = 13;
				break;
			case R.id.btn_tv_8:
				rv = 14;
				break;
			case R.id.btn_tv_9:
				rv = 15;
				break;
			case R.id.btn_tv_0:
				rv = 17;
				break;
			case R.id.btn_tv_change:
				rv = 16;
				break;
			case R.id.btn_tv_backspace:
				rv = 37;
				break;
		}
		
		
		return rv;
	}
	
	/**
	 * Puts the serial in TimeSchedule.startTime and the key code in interval, then sends the bytes
	 * from toBytes as command 152.
	 */
	final void sendKeyCode(int keyCode)
	{
		// With no remote, there is no serial to send, so the press is dropped.
		if(null == device)
			return;
		
		TimeSchedule schedule = new TimeSchedule();
		schedule.startTime = device.getSerial();
		schedule.interval = keyCode;
		
		byte[] btData = schedule.toBytes();
		
		// A null connection short-circuits to a quiet return. Only a negative sendIoCtrl result
		// reaches the failure branch.
		if (ActivityLiveView_v3.currentDevice2 == null || ! ((ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, btData, btData.length)) < 0) ){
			return;
		}
		else
		{
			// On failure, the dialog activity starts, the listener is removed and the screen
			// closes.
			startActivity(new Intent(IPCSettingEditTrainTV.this, IOS_Dialog.class));
			unregisterListener();
			finish();
		}
	}

	// packet: device serial, key code twice, then 12 zero bytes
	final void sendRawCommand(int keyCode)
	{
		// Same early exit as sendKeyCode when no remote is selected.
		if(null == device)
			return;
		
		// 24 bytes: the serial, the key code twice and 12 zero bytes.
		ByteArrayBuffer buffer = new ByteArrayBuffer(24);
		
		// The first 4 bytes from intToBytes put the serial at offsets 0 to 3. Then the key code
		// fills 4 to 7 and 8 to 11.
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
		// The padding fills offsets 12 to 23.
		for(int i = 0; i < 12; ++i)
			buffer.append(zeroByte, 0, zeroByte.length);			

			
		// As in sendKeyCode, a null connection returns quietly and a negative result closes the
		// screen. toByteArray is called twice, and both calls give the 24 bytes built above.
		if (ActivityLiveView_v3.currentDevice2 == null || ! ((ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, 
				buffer.toByteArray(), buffer.toByteArray().length)) < 0) ){
			return;
		}
		else
		{
			startActivity(new Intent(IPCSettingEditTrainTV.this, IOS_Dialog.class));
			unregisterListener();
			finish();
		}
	}
	
	/**
	 * Reads intent_smartdevice_index, which is -1 when missing, and uses it as an index into the
	 * static IPCSettingRemoteCtrl.smartDevices array. A negative index leaves device unchanged,
	 * and a non-negative one must be below the array length.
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
	 * Copies what and obj into a pooled Message, and any payload into a Bundle under the key data.
	 * Then it queues the Message on messageHandler instead of handling the reply inside the
	 * callback.
	 */
	@Override
	public void onResponse(int what, Object obj, byte[] data) {
		Message message = messageHandler.obtainMessage();
		message.what = what;
		message.obj = obj;
		
		// A null payload leaves the Message without a data bundle.
		if(data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			message.setData(bundle);
		}
		
		messageHandler.sendMessage(message);
	}
	
	/**
	 * Wires the header buttons, fills the name field when a remote is loaded, and gives all
	 * twenty-seven remote keys the one buttonClickListener. Each key is told apart by its view id
	 * through mapKeyId, so a newly wired id also needs a case there, or it maps to -1.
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
        if (device != null) remoteText.setText(device.getName());
        
        // The editor action listener is attached even when the field was left empty.
        remoteText.setOnEditorActionListener(new TvEditorActionListener(this));
        
    	// The channel, volume, arrow and OK keys are plain Buttons. Power, the other function keys
    	// and the digits are ImageButtons.
    	chUpButton = (Button) findViewById(R.id.btn_tv_ch_inc);
        chDownButton = (Button) findViewById(R.id.btn_tv_ch_dec);
        volumeUpButton = (Button) findViewById(R.id.btn_tv_vol_inc);
        volumeDownButton = (Button) findViewById(R.id.btn_tv_vol_dec);
        powerButton = (ImageButton) findViewById(R.id.btn_tv_power);
        leftButton = (Button) findViewById(R.id.btn_tv_left);
        rightButton = (Button) findViewById(R.id.btn_tv_right);
        upButton = (Button) findViewById(R.id.btn_tv_up);
        downButton = (Button) findViewById(R.id.btn_tv_down);
        okButton = (Button) findViewById(R.id.btn_tv_ok);
		avButton = (ImageButton) findViewById(R.id.btn_tv_av);
		menuButton = (ImageButton) findViewById(R.id.btn_tv_menu);
		homeButton = (ImageButton) findViewById(R.id.btn_tv_home);
    	backButton = (ImageButton) findViewById(R.id.btn_tv_back);
		muteButton = (ImageButton) findViewById(R.id.btn_tv_mute);
		button0 = (ImageButton) findViewById(R.id.btn_tv_0);
		button1 = (ImageButton) findViewById(R.id.btn_tv_1);
		button2 = (ImageButton) findViewById(R.id.btn_tv_2);
		button3 = (ImageButton) findViewById(R.id.btn_tv_3);
		button4 = (ImageButton) findViewById(R.id.btn_tv_4);
		button5 = (ImageButton) findViewById(R.id.btn_tv_5);
		button6 = (ImageButton) findViewById(R.id.btn_tv_6);
		button7 = (ImageButton) findViewById(R.id.btn_tv_7);
		button8 = (ImageButton) findViewById(R.id.btn_tv_8);
		button9 = (ImageButton) findViewById(R.id.btn_tv_9);
		backspaceButton = (ImageButton) findViewById(R.id.btn_tv_backspace);
		changeButton = (ImageButton) findViewById(R.id.btn_tv_change);

        
        powerButton.setOnClickListener(buttonClickListener);
        chUpButton.setOnClickListener(buttonClickListener);
        chDownButton.setOnClickListener(buttonClickListener);
        volumeUpButton.setOnClickListener(buttonClickListener);
        volumeDownButton.setOnClickListener(buttonClickListener);
        leftButton.setOnClickListener(buttonClickListener);
        rightButton.setOnClickListener(buttonClickListener);
        upButton.setOnClickListener(buttonClickListener);
        downButton.setOnClickListener(buttonClickListener);
        okButton.setOnClickListener(buttonClickListener);
        avButton.setOnClickListener(buttonClickListener);
        menuButton.setOnClickListener(buttonClickListener);
        homeButton.setOnClickListener(buttonClickListener);
        backButton.setOnClickListener(buttonClickListener);
        muteButton.setOnClickListener(buttonClickListener);
        button1.setOnClickListener(buttonClickListener);
        button2.setOnClickListener(buttonClickListener);
        button3.setOnClickListener(buttonClickListener);
        button4.setOnClickListener(buttonClickListener);
        button5.setOnClickListener(buttonClickListener);
        button6.setOnClickListener(buttonClickListener);
        button7.setOnClickListener(buttonClickListener);
        button8.setOnClickListener(buttonClickListener);
        button9.setOnClickListener(buttonClickListener);
        button0.setOnClickListener(buttonClickListener);
        backspaceButton.setOnClickListener(buttonClickListener);
        changeButton.setOnClickListener(buttonClickListener);
        
        
	}
	/**
	 * Registers only if a connection exists at this moment.
	 */
	protected void registerListener()
	{
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}
	
	/**
	 * Runs after a failed send and again from onDestroy, so it can run twice for one screen.
	 */
	protected void unregisterListener()
	{
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}
	/**
	 * The remote is loaded before initViews so the name can be shown. The listener is registered
	 * before command 118 so the reply can arrive through onResponse.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on, and after the layout is set, the window is made fullscreen.
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,      
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        setContentView(R.layout.ipc_setting_edit_tv);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // Cleared so a missing or negative index leaves no remote selected.
        device = null;
        loadDeviceFromIntent();
       
        initViews();
        registerListener();
        if(device != null)
        {
        	// Command 118 carries the IdCodec-encoded serial. It is sent only when a connection
        	// exists, and a negative result opens IOS_Dialog and finishes.
        	byte[] btData = IdCodec.encodeId(device.getSerial());
        	
			if (ActivityLiveView_v3.currentDevice2 != null) {
				if ((ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, btData, btData.length)) < 0) {
					startActivity(new Intent(IPCSettingEditTrainTV.this, IOS_Dialog.class));
					unregisterListener();
					finish();
				}
			}
        }
    }

	@Override
    protected void onDestroy() {
    	
    	// Takes this activity off the connection's listeners before destruction.
    	unregisterListener();
    	
        super.onDestroy();
    }
	
}

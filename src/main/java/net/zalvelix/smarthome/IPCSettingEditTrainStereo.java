/*
 * Shows a stored stereo remote in an editable name field and sends its keys to the device reached
 * through ActivityLiveView_v3.currentDevice2. onCreate takes the remote from the intent index,
 * builds the views, registers this activity as a data listener, then sends command 118 with the
 * encoded serial. The listeners are all given this activity, and the package-visible mapKeyId,
 * sendKeyCode and sendRawCommand are there for them to call. Replies arrive through onResponse and
 * are queued on messageHandler. Here, a missing connection makes both send methods return quietly,
 * while a negative send result opens IOS_Dialog and closes the screen.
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

public class IPCSettingEditTrainStereo extends Activity implements ResponseCallback {

	ImageButton powerButton;
	ImageButton effectButton;
	ImageButton surroundButton;
	ImageButton muteButton;
	ImageButton playButton;
	ImageButton prevButton;
	ImageButton nextButton;
	ImageButton volumeUpButton;
	ImageButton volumeDownButton;
	ImageButton bassUpButton;
	ImageButton bassDownButton;
	ImageButton button1;
	ImageButton button2;
	ImageButton button3;
	
	private Button closeButton = null;
	private Button saveButton = null;
	private Button topBackButton = null;
	private Button deleteButton = null;
	
	
	//For setting view
	EditText remoteText = null;
	
	int savedIndex; //for index in device list
	/**
	 * Remote picked by the intent index. If it is null, no key can be sent.
	 */
	DevicePacket device = null;
	ExtraInfo ipcConnection = null;
	
	ProgressDialog progressDialog = null;
	
    /**
     * One instance shared by the fourteen stereo buttons wired in initViews.
     */
    private View.OnClickListener buttonClickListener = new StereoButtonClickListener(this);
	

	/**
	 * Serves the back, close, save and delete buttons in the header.
	 */
	private View.OnClickListener headerClickListener = new StereoSettingsClickListener(this);


	/**
	 * Receives every Message built in onResponse.
	 */
	private Handler messageHandler = new StereoTrainHandler(this);
	
	// maps a button id to the key code of the stereo remote, -1 if unknown
	final int mapKeyId(int rId)
	{
		// Unmatched ids keep -1. For example, img_ste_power gives 0, img_ste_1 gives 12 and
		// img_ste_3 gives 14. Codes 8 to 11 are not produced by any button here.
		int rv = -1;
		switch(rId)
		{
			case R.id.img_ste_power:
				rv = 0;
				break;
			case R.id.img_ste_effect:
				rv = 1;
				break;
			case R.id.img_ste_surround:
				rv = 15;
				break;
			case R.id.img_ste_prev:
				rv = 16;
				break;
			case R.id.img_ste_play:
				rv = 7;
				break;
			case R.id.img_ste_next:
				rv = 17;
				break;
			case R.id.img_ste_mute:
				rv = 2;
				break;
			case R.id.img_ste_vol_inc:
				rv = 3;
				break;
			case R.id.img_ste_vol_dec:
				rv = 4;
				break;
			case R.id.img_ste_bass_inc:
				rv = 5;
				break;
			case R.id.img_ste_bass_dec:
				rv = 6;
				break;
			case R.id.img_ste_1:
				rv = 12;
				break;
			case R.id.img_ste_2:
				rv = 13;
				break;
			case R.id.img_ste_3:
				rv = 14;
				break;
		}
		
		
		return rv;
	}
	
	/**
	 * Sends the serial and key code, packed as TimeSchedule startTime and interval, as command
	 * 152.
	 */
	final void sendKeyCode(int keyCode)
	{
		// With no remote or no connection, the press is dropped without showing the dialog.
		if(null == device || ActivityLiveView_v3.currentDevice2 == null)
			return;
		
		TimeSchedule schedule = new TimeSchedule();
		schedule.startTime = device.getSerial();
		schedule.interval = keyCode;
		
		byte[] btData = schedule.toBytes();
		
		// Only a negative result from sendIoCtrl counts as a failure.
		if (! ((ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, btData, btData.length)) < 0) ){
			return;
		}
		else
		{
			// Starts the dialog, removes the listener and finishes, in that order.
			startActivity(new Intent(IPCSettingEditTrainStereo.this, IOS_Dialog.class));
			unregisterListener();
			finish();
		}
	}
	
	// packet: device serial, key code twice, then 12 zero bytes
	final void sendRawCommand(int keyCode)
	{
		// Same early exit as sendKeyCode, so the packet is built only when it can be sent.
		if(null == device || ActivityLiveView_v3.currentDevice2 == null)
			return;
		
		// The 24 bytes are the serial, the key code twice and 12 zero bytes.
		ByteArrayBuffer buffer = new ByteArrayBuffer(24);
		
		// The first 4 bytes from intToBytes hold the serial at offsets 0 to 3. The key code
		// follows at 4 to 7 and again at 8 to 11.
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
		// The zero padding fills offsets 12 to 23.
		for(int i = 0; i < 12; ++i)
			buffer.append(zeroByte, 0, zeroByte.length);			

			
		// The packet goes out as command 155. toByteArray is called twice, and both calls give the
		// same 24 bytes.
		if (! ((ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, 
				buffer.toByteArray(), buffer.toByteArray().length)) < 0) ){
			return;
		}
		else
		{
			startActivity(new Intent(IPCSettingEditTrainStereo.this, IOS_Dialog.class));
			unregisterListener();
			finish();
		}
	}
	
	/**
	 * Reads intent_smartdevice_index, which is -1 when missing, and looks it up in the static
	 * IPCSettingRemoteCtrl.smartDevices array. A negative index leaves device unchanged, and a
	 * non-negative one must be within the array.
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
	 * Turns a connection callback into a Message with the same what and obj, and queues it on
	 * messageHandler.
	 */
	@Override
	public void onResponse(int what, Object obj, byte[] data) {
		Message message = messageHandler.obtainMessage();
		message.what = what;
		message.obj = obj;
		
		// The payload is attached under the key data only when it is not null.
		if(data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			message.setData(bundle);
		}
		
		messageHandler.sendMessage(message);
	}
	
	/**
	 * The name field is filled only when device is set. The fourteen remote
	 * buttons share one listener, so each wired id needs a case in mapKeyId or it yields -1.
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
        
        // The editor action listener is attached whether or not a name was filled in.
        remoteText.setOnEditorActionListener(new StereoEditorActionListener(this));
        
        
		// Stereo
        powerButton = (ImageButton) findViewById(R.id.img_ste_power);
        effectButton = (ImageButton) findViewById(R.id.img_ste_effect);
        surroundButton = (ImageButton) findViewById(R.id.img_ste_surround);
        muteButton = (ImageButton) findViewById(R.id.img_ste_mute);
        prevButton = (ImageButton) findViewById(R.id.img_ste_prev);
        playButton = (ImageButton) findViewById(R.id.img_ste_play);
        nextButton = (ImageButton) findViewById(R.id.img_ste_next);
        volumeUpButton = (ImageButton) findViewById(R.id.img_ste_vol_inc);
        volumeDownButton = (ImageButton) findViewById(R.id.img_ste_vol_dec);
        bassUpButton = (ImageButton) findViewById(R.id.img_ste_bass_inc);
        bassDownButton = (ImageButton) findViewById(R.id.img_ste_bass_dec);
        button1 = (ImageButton) findViewById(R.id.img_ste_1);
        button2 = (ImageButton) findViewById(R.id.img_ste_2);
        button3 = (ImageButton) findViewById(R.id.img_ste_3);
        
        powerButton.setOnClickListener(buttonClickListener);
        effectButton.setOnClickListener(buttonClickListener);
        surroundButton.setOnClickListener(buttonClickListener);
        muteButton.setOnClickListener(buttonClickListener);
        playButton.setOnClickListener(buttonClickListener);
        prevButton.setOnClickListener(buttonClickListener);
        nextButton.setOnClickListener(buttonClickListener);
        volumeUpButton.setOnClickListener(buttonClickListener);
        volumeDownButton.setOnClickListener(buttonClickListener);
        bassUpButton.setOnClickListener(buttonClickListener);
        bassDownButton.setOnClickListener(buttonClickListener);
        button1.setOnClickListener(buttonClickListener);
        button2.setOnClickListener(buttonClickListener);
        button3.setOnClickListener(buttonClickListener);
        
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
	 * Runs after a failed send and again in onDestroy.
	 */
	protected void unregisterListener()
	{
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}
	/**
	 * The remote is loaded before initViews so the name field can be filled. The listener is
	 * registered before command 118 so its reply can arrive through onResponse.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Keeps the screen on, and after the layout is set, the window is made fullscreen.
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,      
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        setContentView(R.layout.ipc_setting_edit_stereo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // Cleared so a missing or negative index leaves no remote selected.
        device = null;
        loadDeviceFromIntent();
       
        initViews();
        registerListener();
        
        
        if(device != null)
        {
        	// Command 118 carries the IdCodec-encoded serial. It is skipped when there is no
        	// connection, and a negative result closes the screen through IOS_Dialog.
        	byte[] btData = IdCodec.encodeId(device.getSerial());
        	
			if (ActivityLiveView_v3.currentDevice2 != null) {
				if ((ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, btData, btData.length)) < 0) {
					startActivity(new Intent(IPCSettingEditTrainStereo.this, IOS_Dialog.class));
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

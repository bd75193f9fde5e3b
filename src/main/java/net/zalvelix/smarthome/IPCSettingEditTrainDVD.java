/*
 * Learned DVD remote screen. onCreate looks up the packet in IPCSettingRemoteCtrl.smartDevices by
 * the intent index, builds the views, adds itself as a data listener on
 * ActivityLiveView_v3.currentDevice2, and sends command 118 with the encoded serial.
 * mapButtonToKeyCode turns a clicked view id into a key code, which sendKeyCommand sends as
 * command 152 and sendCommandPacket sends as command 155. A failed send from any of these opens
 * IOS_Dialog, removes the listener and finishes the screen.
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

/**
 * Learned DVD remote. Each key tap becomes a command over currentDevice2, and responses come back
 * through onResponse.
 */
public class IPCSettingEditTrainDVD
extends Activity
implements ResponseCallback {
	
	ImageButton powerButton;
	ImageButton homeButton;
	ImageButton menuButton;
	ImageButton muteButton;
	ImageButton ejectButton;
	ImageButton prevButton;
	ImageButton backwardButton;
	ImageButton playButton;
	ImageButton forwardButton;
	ImageButton nextButton;
	
	int pendingCode;
	
	private Button tvUpButton, tvDownButton, tvLeftButton, tvRightButton, tvOkButton;
	
	private Button closeButton = null;
	private Button saveButton  = null;
	private Button backButton  = null;
	private Button deleteButton = null;
	
	EditText remoteText = null;
	
	DevicePacket device = null;
	ExtraInfo deviceConfig = null;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * The navigation keys use 0 to 4: left 0, up 1, ok 2, down 3, right 4. The DVD keys use other
	 * codes, such as 5 for power and 8 for play. Any other id returns -1.
	 */
	final int mapButtonToKeyCode(int id) {
		int result = -1;
		
		switch (id) {
		case R.id.btn_dvd_power:
			result = 5;
			break;
		case R.id.btn_dvd_home:
			result = 29;
			break;
		case R.id.btn_dvd_menu:
			result = 17;
			break;
		case R.id.btn_tv_up:
			result = 1;
			break;
		case R.id.btn_tv_down:
			result = 3;
			break;
		case R.id.btn_tv_left:
			result = 0;
			break;
		case R.id.btn_tv_right:
			result = 4;
			break;
		case R.id.btn_tv_ok:
			result = 2;
			break;
		case R.id.btn_dvd_mute:
			result = 6;
			break;
		case R.id.btn_dvd_eject:
			result = 16;
			break;
		case R.id.btn_dvd_prev:
			result = 10;
			break;
		case R.id.btn_dvd_backward:
			result = 7;
			break;
		case R.id.btn_dvd_play:
			result = 8;
			break;
		case R.id.btn_dvd_forward:
			result = 9;
			break;
		case R.id.btn_dvd_next:
			result = 12;
			break;
		}
		
		return result;
	}
	
	/**
	 * Needs a loaded device. The serial goes in TimeSchedule.startTime and the key code in
	 * interval, and the packet goes out as command 152. A negative result counts as failure.
	 */
	final void sendKeyCommand(int keyCode) {
		if (device != null) {
			TimeSchedule timer = new TimeSchedule();
			timer.startTime = device.getSerial();
			timer.interval = keyCode;
			
			byte[] data = timer.toBytes();
			
			if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, data, data.length) < 0) {
				Intent intent = new Intent(this, IOS_Dialog.class);
				startActivity(intent);
				unregisterObserver();
				finish();
			}
		}
	}

	// 24-byte packet: serial, the key code twice, then 12 zero bytes
	final void sendCommandPacket(int keyCode) {
		if (device != null) {
			// For key code 8 (play), bytes 4 to 7 and bytes 8 to 11 each hold 8 as converted by
			// ActivityMain.intToBytes, after the 4 serial bytes.
			ByteArrayBuffer buffer = new ByteArrayBuffer(24);
			byte[] empty = new byte[1];empty[0] = 0;
			buffer.append(ActivityMain.intToBytes(device.getSerial()), 0, 4);
			buffer.append(ActivityMain.intToBytes(keyCode), 0, 4);
			buffer.append(ActivityMain.intToBytes(keyCode), 0, 4);
			// Twelve one-byte appends give the zero tail, bringing the total to 24 bytes.
			for (int i = 0; i < 12; i++) {
				buffer.append(empty, 0, 1);
			}
			
			// toByteArray builds a fresh copy each call, so the data and its length of 24 come
			// from two copies.
			if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(155,
					buffer.toByteArray(), buffer.toByteArray().length) < 0) {
				Intent intent = new Intent(this, IOS_Dialog.class);
				startActivity(intent);
				unregisterObserver();
				finish();
			}
		}
	}

	private View.OnClickListener dvdClickListener = new TrainDvdItemClickListener(this);

	/**
	 * A missing intent_smartdevice_index yields -1 and leaves device null. Any other index must be
	 * valid for smartDevices.
	 */
	protected void loadDevice() {
		Intent intent = getIntent();
		int deviceIndex = intent.getIntExtra("intent_smartdevice_index", -1);
		if (deviceIndex >= 0) {
			device = IPCSettingRemoteCtrl.smartDevices[deviceIndex];
		}
	}
	
	private View.OnClickListener buttonClickListener = new TrainDvdToolbarClickListener(this);
	
	private Handler handler = new TrainDvdHandler(this);

	/**
	 * Wraps each response as a Message for handler: the type goes in what, the request in obj, and
	 * non-null content in the bundle under "data".
	 */
	@Override
	public void onResponse(int responseType, Object req, byte[] content) {
		Message msg = handler.obtainMessage();
		msg.what      = responseType;
		msg.obj       = req;
		if (content != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", content);
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}
	
	/**
	 * The back, close, save and delete buttons share buttonClickListener. The five navigation
	 * buttons and ten DVD buttons share dvdClickListener. The name field is filled only when a
	 * device exists.
	 */
	protected void initViews() {
		backButton = (Button) findViewById(R.id.yc_btn_back);
		backButton.setOnClickListener(buttonClickListener);
		closeButton = (Button) findViewById(R.id.yc_btn_close);
		saveButton = (Button) findViewById(R.id.yc_btn_save);
		closeButton.setOnClickListener(buttonClickListener);
		saveButton.setOnClickListener(buttonClickListener);
		remoteText = (EditText) findViewById(R.id.remote_text);
		deleteButton = (Button) findViewById(R.id.yc_btn_del);
		deleteButton.setOnClickListener(buttonClickListener);
		if (device != null) remoteText.setText(device.getName());
		remoteText.setOnEditorActionListener(new DvdEditorActionListener(this));
		tvUpButton    = (Button) findViewById(R.id.btn_tv_up);
		tvDownButton  = (Button) findViewById(R.id.btn_tv_down);
		tvLeftButton  = (Button) findViewById(R.id.btn_tv_left);
		tvRightButton = (Button) findViewById(R.id.btn_tv_right);
		tvOkButton    = (Button) findViewById(R.id.btn_tv_ok);
		
		powerButton  = (ImageButton) findViewById(R.id.btn_dvd_power);
		homeButton   = (ImageButton) findViewById(R.id.btn_dvd_home);
		menuButton   = (ImageButton) findViewById(R.id.btn_dvd_menu);
		muteButton   = (ImageButton) findViewById(R.id.btn_dvd_mute);
        ejectButton  = (ImageButton) findViewById(R.id.btn_dvd_eject);
        prevButton   = (ImageButton) findViewById(R.id.btn_dvd_prev);
		backwardButton = (ImageButton) findViewById(R.id.btn_dvd_backward);
		playButton   = (ImageButton) findViewById(R.id.btn_dvd_play);
		forwardButton = (ImageButton) findViewById(R.id.btn_dvd_forward);
		nextButton   = (ImageButton) findViewById(R.id.btn_dvd_next);
		
		powerButton.setOnClickListener(dvdClickListener);
		tvUpButton.setOnClickListener(dvdClickListener);
		tvDownButton.setOnClickListener(dvdClickListener);
		tvLeftButton.setOnClickListener(dvdClickListener);
		tvRightButton.setOnClickListener(dvdClickListener);
		tvOkButton.setOnClickListener(dvdClickListener);
		homeButton.setOnClickListener(dvdClickListener);
		menuButton.setOnClickListener(dvdClickListener);
		muteButton.setOnClickListener(dvdClickListener);
		ejectButton.setOnClickListener(dvdClickListener);
		prevButton.setOnClickListener(dvdClickListener);
		backwardButton.setOnClickListener(dvdClickListener);
		playButton.setOnClickListener(dvdClickListener);
		forwardButton.setOnClickListener(dvdClickListener);
		nextButton.setOnClickListener(dvdClickListener);
	}

	/**
	 * No listener is added while currentDevice2 is null. unregisterObserver checks the same
	 * condition.
	 */
	protected void registerObserver() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}
	
	protected void unregisterObserver() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ipc_setting_edit_dvd);
		// Hide Status Bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Cleared before loadDevice so a missing index leaves device null. That skips command 118
		// and every key send.
		device = null;
		loadDevice();
		initViews();
		// The listener is added before command 118 is sent, so a reply to it can reach onResponse.
		registerObserver();
		
		if (device != null) {
			byte[] message;
			int ret;
			// Command 118 carries the encoded serial and is sent only when currentDevice2 exists. A
			// failed send opens the dialog, unregisters, finishes and returns.
			message = IdCodec.encodeId(device.getSerial());
			
			if (ActivityLiveView_v3.currentDevice2 != null) {
				ret = ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, message, message.length);
				if (ret < 0) {
					Intent intent = new Intent(this, IOS_Dialog.class);
					startActivity(intent);
					unregisterObserver();
					finish();
					return;
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Detaches this activity from currentDevice2 so responses stop once it is destroyed.
		unregisterObserver();
		super.onDestroy();
	}
}

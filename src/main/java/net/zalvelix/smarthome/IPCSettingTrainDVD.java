/*
 * Provides a remote-control screen for one learned DVD device reached through the shared
 * connection in ActivityLiveView_v3.currentDevice2. On creation it reads the device id from the
 * intent and finds the matching DevicePacket in the connection's presetCache. It then wires every
 * control button to one click listener and registers itself for responses before sending request
 * 118 for that id. Button presses become small integer codes through toCommandCode and go out as
 * request 152 or 155, while sendText saves the edited name as request 136. Responses arrive in
 * onResponse and are forwarded as Messages to messageHandler.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;
import com.p2p.frame.IdCodec;
import com.p2p.frame.TimeSchedule;

import org.apache.http.util.ByteArrayBuffer;

public class IPCSettingTrainDVD extends Activity implements ResponseCallback {
	int pendingCommand;
	private Button backButton = null;
	private TextView saveText = null;
	ImageButton homeButton;
	ImageButton menuButton;
	ImageButton muteButton;
	ImageButton ejectButton;
	ImageButton powerButton;
	ImageButton backwardButton;
	ImageButton prevButton;
	ImageButton playButton;
	ImageButton nextButton;
	ImageButton forwardButton;
	Button upButton;
	Button downButton;
	Button leftButton;
	Button rightButton;
	Button okButton;
	/**
	 * Holds -1 only until onCreate, which replaces it with the intent extra, or with 0 when the
	 * extra is missing; every request this screen sends carries this id.
	 */
	int deviceId = -1;
	EditText remoteText;
	/**
	 * Set to the entry found inside presetCache, not a copy made here, so sendText's setName
	 * changes the cached entry itself; stays null when there is no connection or no serial
	 * matches.
	 */
	DevicePacket device = null;
	ExtraInfo sessionDevice = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keep-screen-on, set below, stops the display from sleeping while the remote is in use.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.ipc_setting_train_dvd_v2);
		Intent intent = this.getIntent();
		deviceId = intent.getIntExtra("intent_device_id", 0);
		device = null;
		sessionDevice = null;
		// The lookup must come before bindViews, which copies the found device's name into
		// remoteText; a null connection skips it and leaves device null.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			for (DevicePacket devTmp : ActivityLiveView_v3.currentDevice2.presetCache) {
				if (devTmp.getSerial() == deviceId) {
					device = devTmp;
					break;
				}
			}
		}
		this.bindViews();
		// The listener is added before request 118 goes out, so this screen is already listening
		// when a reply to it comes back.
		this.registerListener();
		byte[] requestBuffer = IdCodec.encodeId(deviceId);
		// With no connection nothing is sent and the screen stays open; only a negative return
		// from sendIoCtrl starts IOS_Dialog, drops the listener and closes the screen.
		if (ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.currentDevice2.sendIoCtrl(118,
				requestBuffer, requestBuffer.length) < 0) {
			this.startActivity(new Intent(this, IOS_Dialog.class));
			this.unregisterListener();
			this.finish();
		}
	}

	protected void registerListener() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener((ResponseCallback)this);
		}
		
	}
	

	/**
	 * Called on each send-failure path just before finish().
	 */
	protected void unregisterListener() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener((ResponseCallback)this);
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches from the shared connection so it stops calling back into a destroyed activity.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener((ResponseCallback) this);
		}
		
		super.onDestroy();
	}
	/**
	 * These three field initializers run when the activity object is constructed, before onCreate,
	 * so bindViews attaches listeners that already exist; each is given this activity.
	 */
	private View.OnClickListener backSaveClickListener = new TrainDvdToolbarListener(this);
	private View.OnClickListener controlClickListener = new TrainDvdButtonListener(this);
	private Handler messageHandler = new TrainDvdHandler2(this);
	protected void bindViews() {
		// Must run after setContentView, since findViewById searches the layout installed there.
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(backSaveClickListener);
		saveText = (TextView)findViewById(R.id.tv_btn_save);
		saveText.setTypeface(ActivityMain.iconFont);
		saveText.setOnClickListener(backSaveClickListener);

		homeButton = (ImageButton)findViewById(R.id.btn_dvd_home);
		menuButton = (ImageButton)findViewById(R.id.btn_dvd_menu);
		muteButton = (ImageButton)findViewById(R.id.btn_dvd_mute);
		ejectButton = (ImageButton)findViewById(R.id.btn_dvd_eject);
		powerButton = (ImageButton)findViewById(R.id.btn_dvd_power);
		backwardButton = (ImageButton)findViewById(R.id.btn_dvd_backward);
		prevButton = (ImageButton)findViewById(R.id.btn_dvd_prev);
		playButton = (ImageButton)findViewById(R.id.btn_dvd_play);
		nextButton = (ImageButton)findViewById(R.id.btn_dvd_next);
		forwardButton = (ImageButton)findViewById(R.id.btn_dvd_forward);
		upButton = (Button)findViewById(R.id.btn_tv_up);
		downButton = (Button)findViewById(R.id.btn_tv_down);
		leftButton = (Button)findViewById(R.id.btn_tv_left);
		rightButton = (Button)findViewById(R.id.btn_tv_right);
		okButton = (Button)findViewById(R.id.btn_tv_ok);
		
		// All fifteen control buttons share one listener, so only the view id tells them apart,
		// and toCommandCode maps that id to a code.
		powerButton.setOnClickListener(controlClickListener);
		homeButton.setOnClickListener(controlClickListener);
		menuButton.setOnClickListener(controlClickListener);
		muteButton.setOnClickListener(controlClickListener);
		ejectButton.setOnClickListener(controlClickListener);
		backwardButton.setOnClickListener(controlClickListener);
		prevButton.setOnClickListener(controlClickListener);
		playButton.setOnClickListener(controlClickListener);
		nextButton.setOnClickListener(controlClickListener);
		forwardButton.setOnClickListener(controlClickListener);
		upButton.setOnClickListener(controlClickListener);
		downButton.setOnClickListener(controlClickListener);
		leftButton.setOnClickListener(controlClickListener);
		rightButton.setOnClickListener(controlClickListener);
		okButton.setOnClickListener(controlClickListener);		

		remoteText = (EditText)findViewById(R.id.remote_text);
		// Without a matched device the field keeps whatever text the layout gives it.
		if (device != null)
		   remoteText.setText(device.getName());
		
	}
	/**
	 * Returns -1 for any view not listed, such as back or save. The codes are not contiguous: next
	 * is 12 while prev is 10, and eject, menu and home jump to 16, 17 and 29.
	 */
	final int toCommandCode(int viewId) {
		int commandCode = -1;
		switch (viewId) {
		case R.id.btn_tv_left:
			//Left
			commandCode = 0;	
			break;
		case R.id.btn_tv_up:
			//UP
			commandCode = 1;
			break;
		case R.id.btn_tv_ok:
			//OK
			commandCode = 2;
			break;
		case R.id.btn_tv_down:
			//Down
			commandCode = 3;
			break;
		case R.id.btn_tv_right:
			//right
			commandCode = 4;
			break;
		case R.id.btn_dvd_power:
			//power
			commandCode = 5;
			break;
		case R.id.btn_dvd_mute:
			//mute
			commandCode = 6;
			break;
		case R.id.btn_dvd_backward:
			//backward
			commandCode = 7;
			break;
		case R.id.btn_dvd_play:
			//play
			commandCode = 8;
			break;
		case R.id.btn_dvd_forward:
			//forward
			commandCode = 9;
			break;
		case R.id.btn_dvd_next:
			//next
			commandCode = 12;
			break;
		case R.id.btn_dvd_prev:
			//prev
			commandCode = 10;
			break;
		case R.id.btn_dvd_menu:
			//menu
			commandCode = 17;
			break;
		case R.id.btn_dvd_home:
			//home
			commandCode = 29;
			break;
		case R.id.btn_dvd_eject:
			//eject
			commandCode = 16;
			break;
			
		default:
			break;
		}
		return commandCode;	
	}	
	
	/**
	 * Packs the id into TimeSchedule.startTime and the code into interval, so pressing play on
	 * device 7 sends startTime 7, interval 8 as request 152; a negative result starts IOS_Dialog
	 * and closes the screen.
	 */
	final void sendCommand(int cmd) {
		TimeSchedule sch = new TimeSchedule();
		sch.startTime = deviceId;
		sch.interval = cmd;
		byte[] frame = sch.toBytes();
		if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, frame, frame.length) < 0) {
			this.startActivity(new Intent(this, IOS_Dialog.class));
			this.unregisterListener();
			this.finish();
		}
	}
	/**
	 * Builds the frame as deviceId in bytes 0-3, cmd in bytes 4-7 and again in 8-11, then zeros;
	 * for device 7 and cmd 5 that is the ints 7, 5, 5. It is sent as request 155, and failure
	 * closes the screen like sendCommand.
	 */
	final void sendParameter(int cmd) {
		ByteArrayBuffer sendBuffer = new ByteArrayBuffer(24);
		byte[] appendedByte = {0};
		sendBuffer.append(ActivityMain.intToBytes(deviceId), 0, 4);
		sendBuffer.append(ActivityMain.intToBytes(cmd), 0, 4);
		sendBuffer.append(ActivityMain.intToBytes(cmd), 0, 4);
		// pad the frame to 24 bytes
		for (int i = 0; i < 12; i ++) 
			sendBuffer.append(appendedByte, 0, 1);
		// Both toByteArray calls see the same 24 bytes, so the length passed matches the array
		// sent.
		if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, sendBuffer.toByteArray(),
				sendBuffer.toByteArray().length) < 0) {
			this.startActivity(new Intent(this, IOS_Dialog.class));
			this.unregisterListener();
			this.finish();
		}
		
	}	
	
	/**
	 * Does nothing without a device or connection. The typed name is stored into the cached
	 * DevicePacket before sending, so the cache keeps the new name even if request 136 fails;
	 * failure only reports the send-error string through ToastHelper and leaves the screen open.
	 */
	final void sendText() {
		if (device == null || ActivityLiveView_v3.currentDevice2 == null)
			return;
		String name = remoteText.getText().toString();
		device.setName(name);
		byte[] sendFrame = device.toBytes();
		if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, sendFrame, sendFrame.length) < 0) {

			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_send_io));
			}
		
	}	
	
@Override
	public void onResponse(int instruction, Object srcObj, byte[] buffer) {

		// Only packages the reply; the real work happens when messageHandler processes the Message
		// on its own looper. obtainMessage reuses a pooled Message.
		Message msg = messageHandler.obtainMessage();
		msg.what = instruction;
		msg.obj = srcObj;
		// A null buffer leaves no "data" entry, so handling code cannot assume the byte array is
		// present.
		if (buffer != null) {
			Bundle b = new Bundle();
			b.putByteArray("data",  buffer);
			msg.setData(b);
		}
		messageHandler.sendMessage(msg);
	}
	
	
	
}

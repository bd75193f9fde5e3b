/*
 * Serves as the remote for a learned robot sweeper: it finds the DevicePacket whose serial matches
 * the intent id in the connection's groupCache, lets the user rename it and maps eleven buttons to
 * command codes 0 to 10. onCreate registers the activity as a response listener before sending
 * request 118, and responses are queued as Messages to messageHandler. Codes go out as request 152
 * through a TimeSchedule or as a 24-byte request 155. Both senders skip sending when there is no
 * connection and, unlike sendText, close the screen behind IOS_Dialog on failure.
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

public class IPCSettingTrainDroidSweep extends Activity implements ResponseCallback {
	int pendingCommand;
	private Button backButton = null;
	private TextView saveText = null;
	ImageButton startButton;
	ImageButton heavyCleanButton;
	ImageButton chargeButton;
	ImageButton thirtyMinButton;
	ImageButton sixtyMinButton;
	ImageButton twoHourButton;
	ImageButton upButton;
	ImageButton downButton;
	ImageButton leftButton;
	ImageButton rightButton;
	ImageButton autoButton;
	/**
	 * -1 until onCreate assigns the intent extra, which defaults to 0.
	 */
	int deviceId = -1;
	EditText remoteText;
	/**
	 * Shared reference into groupCache, so sendText's rename edits that cached entry.
	 */
	DevicePacket device = null;
	ExtraInfo sessionDevice = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keep-screen-on, set below, stops the display from sleeping while the remote is open.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.ipc_setting_train_droid_sweep);
		Intent intent = this.getIntent();
		deviceId = intent.getIntExtra("intent_device_id", 0);
		device = null;
		sessionDevice = null;
		if (ActivityLiveView_v3.currentDevice2 != null) {
			// Matching is by serial and the first match wins; no match leaves device null.
			for (DevicePacket devTmp : ActivityLiveView_v3.currentDevice2.groupCache) {
				if (devTmp.getSerial() == deviceId) {
					device = devTmp;
					break;
				}
			}
		}
		// bindViews comes after the lookup because it fills remoteText from device.
		this.bindViews();
		this.registerListener();
		byte[] requestBuffer = IdCodec.encodeId(deviceId);
		// With no connection nothing is requested and the activity stays open; a negative result
		// ends it.
		if (ActivityLiveView_v3.currentDevice2 != null &&
				ActivityLiveView_v3.currentDevice2.sendIoCtrl(118,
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
	

	protected void unregisterListener() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener((ResponseCallback)this);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes this listener from the connection when the activity is destroyed.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener((ResponseCallback) this);
		}
		
		super.onDestroy();
	}
	/**
	 * Built at construction time with this activity, before onCreate, so bindViews can attach
	 * them.
	 */
	private View.OnClickListener backSaveClickListener = new TrainDroidSweepToolbarListener(this);
	private View.OnClickListener controlClickListener = new TrainDroidSweepButtonListener(this);
	private Handler messageHandler = new DroidSweepTrainHandler(this);
	protected void bindViews() {
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(backSaveClickListener);
		saveText = (TextView)findViewById(R.id.tv_btn_save);
		saveText.setTypeface(ActivityMain.iconFont);
		saveText.setOnClickListener(backSaveClickListener);

		startButton = (ImageButton)findViewById(R.id.btn_start);
		heavyCleanButton = (ImageButton)findViewById(R.id.btn_heavy_clean);
		chargeButton = (ImageButton)findViewById(R.id.btn_charge);
		thirtyMinButton = (ImageButton)findViewById(R.id.btn_30_min);
		sixtyMinButton = (ImageButton)findViewById(R.id.btn_60_min);
		twoHourButton = (ImageButton)findViewById(R.id.btn_120_min);
		autoButton = (ImageButton)findViewById(R.id.btn_auto);
		upButton = (ImageButton)findViewById(R.id.btn_up);
		downButton = (ImageButton)findViewById(R.id.btn_down);
		leftButton = (ImageButton)findViewById(R.id.btn_left);
		rightButton = (ImageButton)findViewById(R.id.btn_right);
		// All eleven controls share controlClickListener; toCommandCode distinguishes them by view
		// id.
		startButton.setOnClickListener(controlClickListener);
		heavyCleanButton.setOnClickListener(controlClickListener);
		chargeButton.setOnClickListener(controlClickListener);
		thirtyMinButton.setOnClickListener(controlClickListener);
		sixtyMinButton.setOnClickListener(controlClickListener);
		twoHourButton.setOnClickListener(controlClickListener);
		autoButton.setOnClickListener(controlClickListener);
		upButton.setOnClickListener(controlClickListener);
		downButton.setOnClickListener(controlClickListener);
		leftButton.setOnClickListener(controlClickListener);
		rightButton.setOnClickListener(controlClickListener);

		remoteText = (EditText)findViewById(R.id.remote_text);
		if (device != null)
		   remoteText.setText(device.getName());
		
	}
	/**
	 * Direction codes are left 7, right 8, up 9, down 10, not the order in which the fields are
	 * declared; btn_60_min gives 4 and any other id gives -1.
	 */
	final int toCommandCode(int viewId) {
		int commandCode = -1;
		switch (viewId) {
		case R.id.btn_start:
			commandCode = 0;	
			break;
		case R.id.btn_heavy_clean:
			commandCode = 1;
			break;
		case R.id.btn_charge:
			commandCode = 2;
			break;
		case R.id.btn_30_min:
			commandCode = 3;
			break;
		case R.id.btn_60_min:
			commandCode = 4;
			break;
		case R.id.btn_120_min:
			commandCode = 5;
			break;
		case R.id.btn_auto:
			commandCode = 6;
			break;
		case R.id.btn_left:
			commandCode = 7;
			break;
		case R.id.btn_right:
			commandCode = 8;
			break;
		case R.id.btn_up:
			commandCode = 9;
			break;
		case R.id.btn_down:
			commandCode = 10;
			break;
			
		default:
			break;
		}
		return commandCode;	
	}	
	
	/**
	 * The code travels in TimeSchedule.interval and the device id in startTime; for example auto
	 * on device 4 gives startTime 4, interval 6 as request 152.
	 */
	final void sendCommand(int cmd) {
		TimeSchedule sch = new TimeSchedule();
		sch.startTime = deviceId;
		sch.interval = cmd;
		byte[] frame = sch.toBytes();
		// A null connection sends nothing and keeps the screen open; only a negative send result
		// closes it.
		if (ActivityLiveView_v3.currentDevice2 != null &&
				ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, frame, frame.length) < 0) {
			this.startActivity(new Intent(this, IOS_Dialog.class));
			this.unregisterListener();
			this.finish();
		}
	}
	/**
	 * Assembles deviceId, then cmd twice, each as 4 bytes, followed by zero bytes; for cmd 9 the
	 * frame is id, 9, 9 and twelve zeros, 24 bytes in all.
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
		// Same null-connection guard as sendCommand; a negative result starts IOS_Dialog and
		// finishes.
		if (ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, sendBuffer.toByteArray(),
				sendBuffer.toByteArray().length) < 0) {
			this.startActivity(new Intent(this, IOS_Dialog.class));
			this.unregisterListener();
			this.finish();
		}
		
	}	
	
	/**
	 * Returns silently without a device or connection. Otherwise the typed name overwrites the
	 * cached device's name first, then request 136 carries its serialized form; a failure is only
	 * reported through ToastHelper.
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

		// obtainMessage takes a pooled Message, and the reply's instruction and source are copied
		// into what and obj for the handler.
		Message msg = messageHandler.obtainMessage();
		msg.what = instruction;
		msg.obj = srcObj;
		// Handling code sees no "data" key when the reply had no buffer.
		if (buffer != null) {
			Bundle b = new Bundle();
			b.putByteArray("data",  buffer);
			msg.setData(b);
		}
		messageHandler.sendMessage(msg);
	}
	
	
	
}

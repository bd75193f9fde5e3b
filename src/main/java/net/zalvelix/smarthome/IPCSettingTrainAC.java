/*
 * Remote-control screen for one device, found by serial number in the current connection's device
 * cache. onCreate resolves the device, binds the views, registers this activity as a data listener
 * and sends command 118 with the encoded id; onDestroy removes the listener. mapButtonToCode turns
 * mode buttons and temperature labels into numeric codes, and sendModeCommand and
 * sendSetpointCommand send such a code with the device id as command 152 or 155. Any failed send
 * opens IOS_Dialog, drops the listener and closes the screen. Replies arrive in onResponse and are
 * forwarded as messages to messageHandler.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;
import com.p2p.frame.IdCodec;
import com.p2p.frame.TimeSchedule;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

public class IPCSettingTrainAC extends Activity implements ResponseCallback {

	private Button backButton = null;
	private RelativeLayout rootLayout = null;
	private TextView saveText = null;
	/**
	 * Serial number of the device this screen controls, taken from the Intent; it is 0 if the
	 * extra is missing.
	 */
	int deviceId = -1;
	private TextView tempLabel21 = null;
	private TextView tempLabel22 = null;
	private TextView tempLabel23 = null;
	private TextView tempLabel24 = null;
	private TextView tempLabel25 = null;
	private TextView tempLabel26 = null;
	private TextView tempLabel27 = null;
	private TextView tempLabel28 = null;
	
	ImageButton powerOnButton;
	ImageButton powerOffButton;
	ImageButton coldAirButton;
	ImageButton hotAirButton;
	ImageButton blastButton;
	ImageButton dehumidifyButton;
	EditText remoteText;
	
	DevicePacket device = null;
	ExtraInfo remoteControl = null;
	
	private View.OnClickListener onBackOrSaveClick = new BackOrSaveListener(this);
	private View.OnClickListener onModeClick = new ModeClickListener(this);

	/**
	 * Sends a code as command 152, carrying the device id in the schedule's startTime field and
	 * the code in interval. A negative result ends the screen.
	 */
	final void sendModeCommand(int serialNumber) {	
		TimeSchedule sched = new TimeSchedule();		
		sched.startTime = deviceId;
		sched.interval = serialNumber;		
		byte[] data = sched.toBytes();
		if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, data,  data.length) < 0) {
			Intent intent = new Intent(this, IOS_Dialog.class);
			startActivity(intent);
			unregisterListener();
			finish();
		}
	}
	
	/**
	 * Sends a code as command 155 in a 24-byte payload: 4 bytes of device id, the code twice at 4
	 * bytes each, then 12 zero bytes. That is 4 + 4 + 4 + 12 = 24, which matches the buffer's
	 * initial capacity.
	 */
	final void sendSetpointCommand(int serialNumber) {
		
		ByteArrayBuffer buf = new ByteArrayBuffer(24);
		byte sw = (byte) 0;

		buf.append(ActivityMain.intToBytes(deviceId), 0, 4);
		buf.append(ActivityMain.intToBytes(serialNumber), 0, 4);
		buf.append(ActivityMain.intToBytes(serialNumber), 0, 4);

		// pad the remaining 12 bytes with zeros
		int i=0;
		for (i=0; i<12; i++) {
				buf.append(new byte[] {sw}, 0, 1);
		}
		
		
		byte[] data = null;
		data = buf.toByteArray();
		
		if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, data,  data.length) < 0) {
			Intent intent = new Intent(this, IOS_Dialog.class);
			startActivity(intent);
			unregisterListener();
			finish();
		}
	}
	
	/**
	 * Maps a clicked view id to a code, or to -1 for an unlisted view. The power and mode buttons
	 * take 0, 1 and 3 to 6. Each temperature label takes its number minus 8, so tv_temp_24 gives
	 * 16.
	 */
	final int mapButtonToCode(int id) {
		int code = -1;
		switch (id) {
		
		case R.id.btn_power_on:
			code = 0;
			break;
		case R.id.btn_power_off:
			code = 1;
			break;
		case R.id.img_coldair:	
			code = 3;
			break;		
		case R.id.img_deh:
			code = 4;
			break;	              
		case R.id.img_hotair:
			code = 6;
			break;	
		case R.id.img_blast:
			code = 5;
			break;
		case R.id.tv_temp_21:	
			code = 13;
			break;
		case R.id.tv_temp_22:
			code = 14;
			break;	
		case R.id.tv_temp_23:	
			code = 15;
			break;
		case R.id.tv_temp_24:
			code = 16;
			break;	
		case R.id.tv_temp_25:	
			code = 17;
			break;
		case R.id.tv_temp_26:
			code = 18;
			break;	
		case R.id.tv_temp_27:	
			code = 19;
			break;
		case R.id.tv_temp_28:
			code = 20;
			break;	
				
		default:
			break;
		}
		
		return code;
	}
	
	/**
	 * Stores the edited text as the device name and sends the whole serialized record as command
	 * 136. It does nothing when there is no device or no connection, and on failure it only shows
	 * a toast without closing.
	 */
	final void sendRemoteText() {
		
		if (null == device || ActivityLiveView_v3.currentDevice2 == null) {
			return;
		}				
		String text = remoteText.getText().toString();
	
		device.setName(text);
		byte[] data = device.toBytes();
		int r = ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, data, data.length);
		if (r < 0) {
			ToastHelper.show(this, getResources().getString(R.string.yc_err_send_io));
		}
	}
	
	/**
	 * Finds the views and routes all six buttons and eight labels to one shared mode listener,
	 * which tells them apart by view id. The text field is prefilled only when a device was found.
	 */
	protected void bindViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(onBackOrSaveClick);
		saveText = (TextView) findViewById(R.id.tv_btn_save);
		saveText.setTypeface(ActivityMain.iconFont);
		saveText.setOnClickListener(onBackOrSaveClick);				
		
		coldAirButton = (ImageButton) findViewById(R.id.img_coldair);
		hotAirButton = (ImageButton) findViewById(R.id.img_hotair);
		blastButton = (ImageButton) findViewById(R.id.img_blast);
		dehumidifyButton = (ImageButton) findViewById(R.id.img_deh);
		powerOnButton = (ImageButton) findViewById(R.id.btn_power_on);
		powerOffButton = (ImageButton) findViewById(R.id.btn_power_off);
		
		tempLabel21 = (TextView) findViewById(R.id.tv_temp_21);
		tempLabel22 = (TextView) findViewById(R.id.tv_temp_22);
		tempLabel23 = (TextView) findViewById(R.id.tv_temp_23);
		tempLabel24 = (TextView) findViewById(R.id.tv_temp_24);
		tempLabel25 = (TextView) findViewById(R.id.tv_temp_25);
		tempLabel26 = (TextView) findViewById(R.id.tv_temp_26);
		tempLabel27 = (TextView) findViewById(R.id.tv_temp_27);
		tempLabel28 = (TextView) findViewById(R.id.tv_temp_28);
		
		coldAirButton.setOnClickListener(onModeClick);
		hotAirButton.setOnClickListener(onModeClick);
		blastButton.setOnClickListener(onModeClick);
		dehumidifyButton.setOnClickListener(onModeClick);
		powerOnButton.setOnClickListener(onModeClick);
		powerOffButton.setOnClickListener(onModeClick);
		tempLabel21.setOnClickListener(onModeClick);
		tempLabel22.setOnClickListener(onModeClick);
		tempLabel23.setOnClickListener(onModeClick);
		tempLabel24.setOnClickListener(onModeClick);
		tempLabel25.setOnClickListener(onModeClick);
		tempLabel26.setOnClickListener(onModeClick);
		tempLabel27.setOnClickListener(onModeClick);
		tempLabel28.setOnClickListener(onModeClick);
		
		remoteText = (EditText) findViewById(R.id.remote_text);
		if (device != null) {
			remoteText.setText(device.getName());
		}
	}
	
	private Handler messageHandler = new ResultHandler(this);
	
	/**
	 * Repackages a reply as a Message, with what set to the command id, the object in obj and any
	 * raw bytes in the Bundle under "data", then queues it on messageHandler.
	 */
	@Override
	public void onResponse(int commandId, Object obj, byte[] data) {
		Message msg = messageHandler.obtainMessage();
		msg.what = commandId;
		msg.obj = obj;
		if (data != null) {
			Bundle b = new Bundle();
			b.putByteArray("data", data);
			msg.setData(b);
		}
		messageHandler.sendMessage(msg);
	}
	
	protected void registerListener() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}

	protected void unregisterListener() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}
	
	int pendingIndex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ipc_setting_train_ac);

		
		Intent intent = getIntent();
		deviceId = intent.getIntExtra("intent_device_id", 0);
		device = null;
		remoteControl = null;
		// The loop runs at most once and works as a breakable block. With no connection, or no
		// cached entry whose serial equals deviceId, device stays null.
		while (true) {
			if (ActivityLiveView_v3.currentDevice2 == null) break;
			Iterator<DevicePacket> i = ActivityLiveView_v3.currentDevice2.cameraCache.iterator();
			DevicePacket tmp = null;
			while (i.hasNext()) {
				tmp = i.next();
				if (tmp.getSerial() == deviceId) {
					device = tmp;
					break;
				}
			}
			break;
		}	
		
		bindViews();
		registerListener();
			
		// Queries the device by id with command 118 after the listener is registered, so the reply
		// can reach onResponse.
		byte[] data = IdCodec.encodeId(deviceId);
		if (ActivityLiveView_v3.currentDevice2 != null) {
			int r = ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, data, data.length);
			if (r < 0) {
				Intent it = new Intent(this, IOS_Dialog.class);
				startActivity(it);
				unregisterListener();
				finish();
			}
		}
	}

	/**
	 * Removes the listener so that the connection stops calling this activity once it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
		super.onDestroy();
	}
}

/*
 * onCreate takes the packet from IPCSettingRemoteCtrl.smartDevices by the index in the intent,
 * builds the views, and registers this activity as a data listener on
 * ActivityLiveView_v3.currentDevice2. It then sends command 118 with the encoded serial.
 * mapButtonToMode turns a view id into a code, which sendModeCommand sends as command 152 and
 * sendTempCommand sends as command 155. A failed send from any of these opens IOS_Dialog, drops
 * the listener and finishes the screen.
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
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;
import com.p2p.frame.IdCodec;
import com.p2p.frame.TimeSchedule;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Learned air-conditioner remote. Mode and temperature taps become commands over currentDevice2, whose
 * responses arrive through onResponse.
 */
public class IPCSettingEditTrainAC
extends Activity
implements ResponseCallback {
	
	ImageButton coldAirButton;
	ImageButton hotAirButton;
	ImageButton blastButton;
	ImageButton dehumidifyButton;
	ImageButton powerOnButton;
	ImageButton powerOffButton;
	int selectedMode;
	
	private TextView tempView21, tempView22, tempView23, tempView24, tempView25, tempView26, tempView27, tempView28;
	
	private Button closeButton = null;
	private Button saveButton = null;
	private Button deleteButton = null;
	private Button backButton = null;
	
	EditText remoteText = null;
	
	DevicePacket device = null;
	ExtraInfo deviceConfig = null;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * Power on and off give 0 and 1, and the four mode buttons give 3 to 6. The temperature views
	 * 21 to 28 give 13 to 20, which is the temperature minus 8: tv_temp_24 gives 16. Any other id
	 * gives -1.
	 */
	final int mapButtonToMode(int id) {
		int result = -1;
		switch (id) {
		case R.id.btn_power_on:
			result = 0;
			break;
		case R.id.btn_power_off:
			result = 1;
			break;
		case R.id.img_coldair:
			result = 3;
			break;
		case R.id.img_hotair:
			result = 6;
			break;
		case R.id.img_blast:
			result = 5;
			break;
		case R.id.img_deh:
			result = 4;
			break;
		case R.id.tv_temp_21:
			result = 13;
			break;
		case R.id.tv_temp_22:
			result = 14;
			break;
		case R.id.tv_temp_23:
			result = 15;
			break;
		case R.id.tv_temp_24:
			result = 16;
			break;
		case R.id.tv_temp_25:
			result = 17;
			break;
		case R.id.tv_temp_26:
			result = 18;
			break;
		case R.id.tv_temp_27:
			result = 19;
			break;
		case R.id.tv_temp_28:
			result = 20;
			break;
		}
		
		return result;
	}
	
	/**
	 * Does nothing unless both a device and currentDevice2 exist. TimeSchedule carries the serial
	 * in startTime and the code in interval. A negative sendIoCtrl result counts as failure.
	 */
	final void sendModeCommand(int mode) {
		if (device != null && ActivityLiveView_v3.currentDevice2 != null) {
			TimeSchedule timer = new TimeSchedule();
			timer.startTime = device.getSerial();
			timer.interval = mode;
			
			byte[] data = timer.toBytes();
			
			if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, data, data.length) < 0) {
				Intent intent = new Intent(this, IOS_Dialog.class);
				startActivity(intent);
				unregisterObserver();
				finish();
			}
		}
	}
	
	// 24-byte packet: serial, the code twice, then 12 zero bytes
	final void sendTempCommand(int temp) {
		if (device != null && ActivityLiveView_v3.currentDevice2 != null) {
			// Capacity matches the 4 + 4 + 4 + 12 bytes appended below. For temp 16, bytes 4 to 7
			// and bytes 8 to 11 both hold 16 as converted by ActivityMain.intToBytes.
			ByteArrayBuffer buffer = new ByteArrayBuffer(24);
			byte[] empty = new byte[1];empty[0] = 0;
			buffer.append(ActivityMain.intToBytes(device.getSerial()), 0, 4);
			buffer.append(ActivityMain.intToBytes(temp), 0, 4);
			buffer.append(ActivityMain.intToBytes(temp), 0, 4);
			// Each pass appends the single zero byte, giving the 12 trailing zeros.
			for (int i = 0; i < 12; i++) {
				buffer.append(empty, 0, 1);
			}
			
			// toByteArray returns a new copy on each call, so the data and its length of 24 come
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
	
	private View.OnClickListener modeClickListener = new TrainButtonClickListener(this);

	/**
	 * With no intent_smartdevice_index extra, the index is -1 and device stays null. A
	 * non-negative index must lie within smartDevices.
	 */
	protected void loadDevice() {
		Intent intent = getIntent();
		int deviceIndex = intent.getIntExtra("intent_smartdevice_index", -1);
		if (deviceIndex >= 0) {
			device = IPCSettingRemoteCtrl.smartDevices[deviceIndex];
		}
	}
	
	private View.OnClickListener buttonClickListener = new TrainActionClickListener(this);
	
	private Handler handler = new TrainMessageHandler(this);

	/**
	 * Forwards each response without handling it. responseType becomes what, req becomes obj, and
	 * a non-null content is attached under "data". The real work happens when handler processes
	 * the message.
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
	 * The four toolbar buttons share buttonClickListener. The six mode buttons and eight
	 * temperature views share modeClickListener. The name field is filled only when a device was
	 * loaded.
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
		
		if (device != null) {
			remoteText.setText(device.getName());
		}
		remoteText.setOnEditorActionListener(new TrainEditorActionListener(this));
		
		coldAirButton = (ImageButton) findViewById(R.id.img_coldair);
		hotAirButton = (ImageButton) findViewById(R.id.img_hotair);
		blastButton = (ImageButton) findViewById(R.id.img_blast);
		dehumidifyButton = (ImageButton) findViewById(R.id.img_deh);
		powerOnButton  = (ImageButton) findViewById(R.id.btn_power_on);
		powerOffButton = (ImageButton) findViewById(R.id.btn_power_off);
		
		tempView21 = (TextView) findViewById(R.id.tv_temp_21);
		tempView22 = (TextView) findViewById(R.id.tv_temp_22);
		tempView23 = (TextView) findViewById(R.id.tv_temp_23);
		tempView24 = (TextView) findViewById(R.id.tv_temp_24);
		tempView25 = (TextView) findViewById(R.id.tv_temp_25);
		tempView26 = (TextView) findViewById(R.id.tv_temp_26);
		tempView27 = (TextView) findViewById(R.id.tv_temp_27);
		tempView28 = (TextView) findViewById(R.id.tv_temp_28);
		
		powerOnButton.setOnClickListener(modeClickListener);
		powerOffButton.setOnClickListener(modeClickListener);
		coldAirButton.setOnClickListener(modeClickListener);
		hotAirButton.setOnClickListener(modeClickListener);
		blastButton.setOnClickListener(modeClickListener);
		dehumidifyButton.setOnClickListener(modeClickListener);
		
		tempView21.setOnClickListener(modeClickListener);
		tempView22.setOnClickListener(modeClickListener);
		tempView23.setOnClickListener(modeClickListener);
		tempView24.setOnClickListener(modeClickListener);
		tempView25.setOnClickListener(modeClickListener);
		tempView26.setOnClickListener(modeClickListener);
		tempView27.setOnClickListener(modeClickListener);
		tempView28.setOnClickListener(modeClickListener);
	}

	/**
	 * Adds nothing while currentDevice2 is null; unregisterObserver makes the same check before
	 * removing.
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
		setContentView(R.layout.ipc_setting_edit_ac);
		// Hide Status Bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Cleared before loadDevice so a missing index leaves device null. That skips command 118
		// and both send methods.
		device = null;
		loadDevice();
		initViews();
		// The listener is added before command 118 goes out, so a reply to it can be delivered
		// here.
		registerObserver();
		
		if (device != null) {
			byte[] message;
			int ret;
			// The encoded serial is sent as command 118. This is skipped when currentDevice2 is null. On
			// failure the dialog opens, this screen unregisters and finishes, and onCreate
			// returns.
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
		// Removes this activity from currentDevice2's listeners so no responses arrive after
		// destruction.
		unregisterObserver();
		super.onDestroy();
	}
}

/*
 * Drives a learned dehumidifier remote: it locates the device by serial in the connection's
 * eventCache, shows its name for editing and turns each of eight buttons into a command code.
 * onCreate registers this activity as a response listener and then sends request 118 for the
 * device id; replies pass through onResponse into messageHandler. Button codes leave as request
 * 152 through sendCommand or as a 24-byte request 155 through sendParameter, and sendText saves
 * the name as request 136. A failed 118, 152 or 155 starts IOS_Dialog, drops the listener and
 * finishes the activity.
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

public class IPCSettingTrainDehum extends Activity implements ResponseCallback {
	int pendingCommand;
	private Button backButton = null;
	private TextView saveText = null;
	ImageButton powerButton;
	ImageButton modeButton;
	ImageButton autoButton;
	ImageButton timerButton;
	ImageButton speedIncButton;
	ImageButton speedDecButton;
	ImageButton dehumIncButton;
	ImageButton dehumDecButton;
	int deviceId = -1;
	EditText remoteText;
	/**
	 * Points at the eventCache entry itself, so renaming in sendText alters the cached object;
	 * null if nothing matched.
	 */
	DevicePacket device = null;
	ExtraInfo sessionDevice = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.ipc_setting_train_dehum);
		Intent intent = this.getIntent();
		// Falls back to 0 when the intent carries no id extra.
		deviceId = intent.getIntExtra("intent_device_id", 0);
		device = null;
		sessionDevice = null;
		// A null connection or an unmatched serial leaves device null and the name field unfilled.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			for (DevicePacket devTmp : ActivityLiveView_v3.currentDevice2.eventCache) {
				if (devTmp.getSerial() == deviceId) {
					device = devTmp;
					break;
				}
			}
		}
		this.bindViews();
		// Listening starts before request 118 is sent, so its reply has a receiver.
		this.registerListener();
		byte[] requestBuffer = IdCodec.encodeId(deviceId);
		// Skipped entirely when there is no connection, leaving the screen open with no request
		// sent.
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
	

	protected void unregisterListener() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener((ResponseCallback)this);
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches from the shared connection so no callbacks reach this activity after it is
		// gone.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener((ResponseCallback) this);
		}
		
		super.onDestroy();
	}
	/**
	 * Initialized at construction, before onCreate runs, so bindViews finds these listeners ready.
	 */
	private View.OnClickListener backSaveClickListener = new TrainDehumToolbarListener(this);
	private View.OnClickListener controlClickListener = new TrainDehumButtonListener(this);
	private Handler messageHandler = new TrainDehumHandler2(this);
	protected void bindViews() {
		// Views are looked up only after setContentView has installed the dehumidifier layout.
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(backSaveClickListener);
		saveText = (TextView)findViewById(R.id.tv_btn_save);
		saveText.setTypeface(ActivityMain.iconFont);
		saveText.setOnClickListener(backSaveClickListener);
		autoButton = (ImageButton)findViewById(R.id.img_auto);
		modeButton = (ImageButton)findViewById(R.id.img_mode);
		timerButton = (ImageButton)findViewById(R.id.img_timer);
		powerButton = (ImageButton)findViewById(R.id.img_power);
		speedDecButton = (ImageButton)findViewById(R.id.img_speed_dec);
		speedIncButton = (ImageButton)findViewById(R.id.img_speed_inc);
		dehumDecButton = (ImageButton)findViewById(R.id.img_dehum_dec);
		dehumIncButton = (ImageButton)findViewById(R.id.img_dehum_inc);
		
		// One listener serves all eight controls; toCommandCode tells them apart by id.
		autoButton.setOnClickListener(controlClickListener);
		modeButton.setOnClickListener(controlClickListener);
		timerButton.setOnClickListener(controlClickListener);
		powerButton.setOnClickListener(controlClickListener);
		speedDecButton.setOnClickListener(controlClickListener);
		speedIncButton.setOnClickListener(controlClickListener);
		dehumDecButton.setOnClickListener(controlClickListener);
		dehumIncButton.setOnClickListener(controlClickListener);
		remoteText = (EditText)findViewById(R.id.remote_text);
		if (device != null)
		   remoteText.setText(device.getName());
		
	}
	/**
	 * Codes run 0 to 7 in the order power, mode, auto, timer, speed up, speed down, dehumidify up,
	 * dehumidify down; for example img_speed_dec gives 5, and an unmapped id such as btn_back
	 * gives -1.
	 */
	final int toCommandCode(int viewId) {
		int commandCode = -1;
		switch (viewId) {
		case R.id.img_power:
			commandCode = 0;	
			break;
		case R.id.img_mode:
			commandCode = 1;
			break;
		case R.id.img_auto:
			commandCode = 2;
			break;
		case R.id.img_timer:
			commandCode = 3;
			break;
		case R.id.img_speed_inc:
			commandCode = 4;
			break;
		case R.id.img_speed_dec:
			commandCode = 5;
			break;
		case R.id.img_dehum_inc:
			commandCode = 6;
			break;
		case R.id.img_dehum_dec:
			commandCode = 7;
			break;
			
		default:
			break;
		}
		return commandCode;	
	}	
	
	/**
	 * Sends the code as a TimeSchedule with startTime holding deviceId and interval the code, so
	 * timer on device 3 becomes startTime 3, interval 3, request 152.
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
	 * Frame layout is bytes 0-3 deviceId, 4-7 cmd, 8-11 cmd repeated, 12-23 zero; for device 2 and
	 * cmd 6 that is the ints 2, 6, 6 followed by twelve zero bytes.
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
		if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, sendBuffer.toByteArray(),
				sendBuffer.toByteArray().length) < 0) {
			this.startActivity(new Intent(this, IOS_Dialog.class));
			this.unregisterListener();
			this.finish();
		}
		
	}	
	
	/**
	 * Copies the edited text into the cached device and sends its serialized form as request 136;
	 * a send failure is only reported through ToastHelper, keeping both the screen and the new
	 * cached name.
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

		// Hands the reply to messageHandler instead of handling it here; instruction becomes what
		// and the source object becomes obj.
		Message msg = messageHandler.obtainMessage();
		msg.what = instruction;
		msg.obj = srcObj;
		// The "data" bundle is attached only for a non-null buffer.
		if (buffer != null) {
			Bundle b = new Bundle();
			b.putByteArray("data",  buffer);
			msg.setData(b);
		}
		messageHandler.sendMessage(msg);
	}
	
	
	
}

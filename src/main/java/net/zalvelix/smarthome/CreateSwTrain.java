/*
 * Screen for setting up a device entry: it fills a name field and type and model labels, lets a
 * room be picked, and turns the selections into binary packets sent through
 * ActivityLiveView_v3.currentDevice2 with sendIoCtrl. onCreate resets the per-screen fields, loads
 * three static string arrays if they are still null, calls initViews (which indexes those arrays)
 * and then registers this object as data listener on the session chosen by
 * ActivityMain.selectedIndex. onResponse moves each event onto messageHandler as a Message, and
 * the click listeners are separate classes given this instance. The three send methods share
 * deviceType, modelIndex, trainIndex and trainCode to pick the packet fields.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceState;
import com.p2p.frame.UserRecord;

import java.util.Arrays;

public class CreateSwTrain extends Activity implements ResponseCallback {
	/**
	 * Set in onCreate and cleared in onDestroy, so it points at the most recently created screen while it exists.
	 */
	public static CreateSwTrain instance = null;

	/**
	 * Shared by every instance and filled in onCreate only while null, so later screens reuse the
	 * same arrays without reading the resources again.
	 */
	public static String[] deviceTypeNames = null;
	public static String[] modelNames = null;
	public static String[] deviceNames = null;

	private Button closeButton = null;
	private Button saveButton = null;

	EditText nameInput = null;

	DevicePacket device = null;

	private TextView backButton = null;
	TextView addressView = null;
	private TextView roomView = null;
	private TextView roomSetView = null;
	private TextView startTrainView = null;

	TextView deviceTypeView = null;
	TextView modelView = null;

	/**
	 * Not reset in onCreate, so each new screen starts from this initializer; 37 selects the
	 * trained branch in initViews and in both the add and update packets.
	 */
	int deviceType = 37;

	int trainIndex = 0;
	/**
	 * Three-byte code copied into the packet's end-time field when deviceType is 37; onCreate
	 * zero-fills it.
	 */
	byte[] trainCode = new byte[3];

	int deviceTypeIndex = 0;
	int pendingIndex = 0;
	int modelIndex = 0;
	int selectedIndex = 0;

	int currentRoomId = 0;
	/**
	 * -1 means no existing device: sendUpdateDevice and sendRemoveDevice do nothing while it holds
	 * that value, and onCreate sets it back to -1.
	 */
	int deviceId = -1;

	int pendingAction = 0;
	int pendingFlag = 0;

	private View.OnClickListener clickListener = new CreateSwTrainClickListener(this);

	private View.OnClickListener optionClickListener = new RoomSelectClickListener(this);

	private Handler messageHandler = new CreateSwTrainHandler(this);

	/**
	 * Builds a DeviceState from the name input and the current type and model selection,
	 * serializes it with toBytes and sends it with code 132. A negative send result shows a toast;
	 * with no currentDevice2 nothing is sent and no message appears.
	 */
	final void sendAddDevice(){
		int deviceCount = 0;
		int dt = 100;
		int dataType;
		String deviceName = nameInput.getText().toString();

		DeviceState state = new DeviceState();

		state.setDeviceName(deviceName);
		state.setCommand((byte)(deviceType & 0xFF));

		if(deviceType == 7){
			// Models 0 to 11 map to kind 100 plus the index, with the check flag cycling 1, 2, 3;
			// for example modelIndex 4 gives kind 104 and flag 2. Any other index keeps kind 100
			// and leaves the check flag unset.
			switch(modelIndex){
			case 0:
				state.setCheckFlag((byte)1);
				dt = 100;
				break;
			case 1:
				state.setCheckFlag((byte)2);
				dt = 101;
				break;
			case 2:
				state.setCheckFlag((byte)3);
				dt = 102;
				break;
			case 3:
				state.setCheckFlag((byte)1);
				dt = 103;
				break;
			case 4:
				state.setCheckFlag((byte)2);
				dt = 104;
				break;
			case 5:
				state.setCheckFlag((byte)3);
				dt = 105;
				break;
			case 6:
				state.setCheckFlag((byte)1);
				dt = 106;
				break;
			case 7:
				state.setCheckFlag((byte)2);
				dt = 107;
				break;
			case 8:
				state.setCheckFlag((byte)3);
				dt = 108;
				break;
			case 9:
				state.setCheckFlag((byte)1);
				dt = 109;
				break;
			case 10:
				state.setCheckFlag((byte)2);
				dt = 110;
				break;
			case 11:
				state.setCheckFlag((byte)3);
				dt = 111;
				break;
				default:
					break;
			}
			deviceCount = 1;
			dataType = 4;
		}
		else if(deviceType == 8){
			// Only model 0 is recognised, giving kind 0 and flag 1; any other index keeps kind 100
			// with no check flag.
			switch(modelIndex){
			case 0:
				dt = 0;
				state.setCheckFlag((byte)1);
				break;
			default:
				break;
			}
			deviceCount = 1;
			dataType = 4;
		}
		else if(deviceType == 37){
			// trained devices keep the learned code and leave the count at 0
			dt = trainIndex;

			state.setEndTime(trainCode);
			state.setCheckFlag((byte)1);

			// Only this branch sets the version field.
			state.version = 0xE;
			dataType = 2;
		}
		else{
			// Every other type sends kind 100, data type 4 and count 1 and sets no check flag.
			deviceCount = 1;
			dt = 100;
			dataType = 4;
		}

		// The mask keeps only the low byte, so a trainIndex of 300 would be sent as 44.
		state.setDeviceKind((byte)(dt & 0xFF));
		state.setDataType((byte)(dataType & 0xFF));
		// deviceCount is 1 for every type except 37, where it stays 0.
		state.setSubCommand((byte)deviceCount);

		byte[] packet = state.toBytes();
		if(ActivityLiveView_v3.currentDevice2 != null){
			if(ActivityLiveView_v3.currentDevice2.sendIoCtrl(132, packet, packet.length) < 0){
				ToastHelper.show(CreateSwTrain.this, this.getResources().getString(R.string.yc_err_send_io));
			}
		}
	}

	/**
	 * Edits the DevicePacket held in device rather than building a new object, using the same type
	 * and model mapping as sendAddDevice but writing level, counter, mode and subtype, then sends
	 * it with code 136. Nothing happens unless deviceId is not -1 and device is set; unlike the
	 * add path, the type-37 branch sets no version.
	 */
	final void sendUpdateDevice(){
		int deviceCount = 0;
		int dt = 100;
		int dataType;
		if((deviceId != -1) && (device != null)){
			String deviceName = nameInput.getText().toString();

			device.setName(deviceName);

			if(deviceType == 7){
				switch(modelIndex){
				case 0:
					device.setLevel((byte)1);
					dt = 100;
					break;
				case 1:
					device.setLevel((byte)2);
					dt = 101;
					break;
				case 2:
					device.setLevel((byte)3);
					dt = 102;
					break;
				case 3:
					device.setLevel((byte)1);
					dt = 103;
					break;
				case 4:
					device.setLevel((byte)2);
					dt = 104;
					break;
				case 5:
					device.setLevel((byte)3);
					dt = 105;
					break;
				case 6:
					device.setLevel((byte)1);
					dt = 106;
					break;
				case 7:
					device.setLevel((byte)2);
					dt = 107;
					break;
				case 8:
					device.setLevel((byte)3);
					dt = 108;
					break;
				case 9:
					device.setLevel((byte)1);
					dt = 109;
					break;
				case 10:
					device.setLevel((byte)2);
					dt = 110;
					break;
				case 11:
					device.setLevel((byte)3);
					dt = 111;
					break;
					default:
						break;
				}
				deviceCount = 1;
				dataType = 4;
			}
			else if(deviceType == 8){
				switch(modelIndex){
				case 0:
					device.setLevel((byte)1);
					dt = 0;
					break;
					default:
						break;
				}
				deviceCount = 1;
				dataType = 4;
			}
			else if(deviceType == 37){
				dt = trainIndex;
				device.setEndTime(trainCode);
				device.setLevel((byte)1);
				dataType = 2;
			}
			else{
				deviceCount = 1;
				dt = 100;
				dataType = 4;
			}

			device.setCounter((byte)(dt & 0xFF));
			device.setMode((byte)(dataType & 0xFF));
			device.setSubType((byte)deviceCount);

			byte[] packet = device.toBytes();
			if(ActivityLiveView_v3.currentDevice2 != null){
				if(ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, packet, packet.length) < 0){
					ToastHelper.show(CreateSwTrain.this, this.getResources().getString(R.string.yc_err_send_io));
				}
			}
		}
	}

	/**
	 * Sends an 8-byte packet with code 134 whose leading bytes hold deviceId as produced by
	 * ByteUtils.intToBytes and whose remaining bytes are zero; it needs a deviceId other than -1
	 * and a currentDevice2.
	 */
	final void sendRemoveDevice(){
		if(deviceId != -1){
			if(ActivityLiveView_v3.currentDevice2 != null){
				int count = 8;
				byte[] packet = new byte[count];

				Arrays.fill(packet, (byte)0);

				byte[] b = ByteUtils.intToBytes(deviceId);
				System.arraycopy(b, 0, packet, 0, b.length);

				if(ActivityLiveView_v3.currentDevice2.sendIoCtrl(134, packet, packet.length) < 0){
					ToastHelper.show(CreateSwTrain.this, this.getResources().getString(R.string.yc_err_send_io));
				}
			}
		}
	}

	/**
	 * Looks up the views and routes back, close, save, room-set, start-train, type and model
	 * clicks to clickListener. It indexes deviceTypeNames and, for types 7 and 8, modelNames, so
	 * onCreate must load those arrays first; only the room view is null-checked, so the layout
	 * must supply the others.
	 */
	protected void initViews(){
		backButton = (TextView)findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		backButton.setTypeface(ActivityMain.iconFont);

		closeButton = (Button)findViewById(R.id.yc_btn_close);
		saveButton = (Button)findViewById(R.id.yc_btn_save);

		closeButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);

		nameInput = (EditText)findViewById(R.id.fsk_dev_name);
		addressView = (TextView)findViewById(R.id.fsk_dev_address);

		roomView = (TextView)findViewById(R.id.fsk_dev_room);
		if(roomView != null){
			roomView.setText(getString(R.string.fsk_room_default));
		}

		roomSetView = (TextView)findViewById(R.id.tv_room_set);
		roomSetView.setOnClickListener(clickListener);
		roomSetView.setTypeface(ActivityMain.iconFont);

		startTrainView = (TextView)findViewById(R.id.tv_start_train);
		startTrainView.setOnClickListener(clickListener);

		deviceTypeView = (TextView)findViewById(R.id.dev_type);
		deviceTypeView.setText(deviceTypeNames[deviceTypeIndex]);
		deviceTypeView.setOnClickListener(clickListener);

		modelView = (TextView)findViewById(R.id.dev_model);
		modelView.setOnClickListener(clickListener);

		String name = null;

		// Pre-fills the name: types 7 and 8 join a prefix string, a space and the model name, e.g.
		// the switch prefix plus modelNames[0]; type 37 uses entry 38 of deviceNames, so that
		// array needs at least 39 entries, and leaves the model label untouched; other types keep
		// the layout's text.
		if(deviceType == 7){
			name = getString(R.string.switch_name_prefix) + " " + modelNames[modelIndex];
			modelView.setText(modelNames[modelIndex]);
		}
		else if(deviceType == 8){
			name = getString(R.string.curtain_name_prefix) + " " + modelNames[modelIndex];
			modelView.setText(modelNames[modelIndex]);
		}
		else if(deviceType == 37){
			name = deviceNames[38];
		}

		if(name != null){
			nameInput.setText(name);
		}

		TextView inputTip = (TextView)findViewById(R.id.tv_new_input_tip);

		// take the focus away from the name input
		inputTip.setFocusable(true);
		inputTip.setFocusableInTouchMode(true);
		inputTip.requestFocus();
		inputTip.requestFocusFromTouch();
	}

	/**
	 * Runs on the caller's thread; it packs event into what, source into obj and a non-null packet
	 * into a Bundle under "data", then posts the message so the handling happens on
	 * messageHandler's thread. A null packet leaves the message without a data bundle.
	 */
	@Override
	public void onResponse(int event, Object source, byte[] packet){
		Message msg = messageHandler.obtainMessage();
		msg.what = event;
		msg.obj = source;

		if(packet != null){
			Bundle data = new Bundle();
			data.putByteArray("data", packet);
			msg.setData(data);
		}

		messageHandler.sendMessage(msg);
	}

	/**
	 * Picks the session at ActivityMain.selectedIndex in ActivityMain.allDevices; a negative index
	 * shows a toast and registers nothing. unregisterSession below applies the same rule to
	 * removal.
	 */
	protected void registerSession(){
		int index = ActivityMain.selectedIndex;
		if(index < 0){
			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
		}
		else{
			ActivityMain.allDevices.get(index).addDataListener(this);
		}
	}

	protected void unregisterSession(){
		int index = ActivityMain.selectedIndex;
		if(index < 0){
			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
		}
		else{
			ActivityMain.allDevices.get(index).removeDataListener(this);
		}
	}

	/**
	 * Request 11 returns the chosen room in "current_room_id". Room 0 shows the default room
	 * label; any other id is looked up among currentDevice2.streamSegments by user id and its name
	 * is shown, while no match leaves the label as it was. A missing extra yields -1 and takes the
	 * lookup path; currentRoomId is stored in every case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.i("CreateSwManual", "** onActivityResult **, requestCode " + requestCode + " resultCode " + resultCode);

		switch(requestCode){
		case 11:
			if(resultCode == RESULT_OK){
				currentRoomId = data.getIntExtra("current_room_id", -1);

				if(currentRoomId == 0){
					if(this.roomView != null){
						roomView.setText(getString(R.string.fsk_room_default));
					}
				}
				else{
					if(ActivityLiveView_v3.currentDevice2 != null){
						for(UserRecord u : ActivityLiveView_v3.currentDevice2.streamSegments){
							if(u.getUserId() == currentRoomId){
								if(this.roomView != null){
									roomView.setText(u.getName());
								}

								break;
							}
						}
					}
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * The fullscreen flag is set before super.onCreate and keep-screen-on after it; the content
	 * view must be set before initViews, whose findViewById calls depend on it, and the arrays
	 * must be loaded before initViews indexes them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.setting_sw_train);

		instance = this;

		// These resets repeat the field initializers, except that deviceType is left as it is.
		deviceId = -1;

		pendingIndex = 0;
		deviceTypeIndex = 0;
		selectedIndex = 0;
		modelIndex = 0;
		pendingAction = 0;
		pendingFlag = 0;

		device = null;

		trainIndex = 0;
		Arrays.fill(trainCode, (byte)0);

		if(deviceTypeNames == null){
			deviceTypeNames = getResources().getStringArray(R.array.ENUM_TRAIN_DEVICE_TYPE_LIST);
		}

		if(modelNames == null){
			modelNames = getResources().getStringArray(R.array.ENUM_LIGHT_SWITCH_TRAIN_MODEL_LIST);
		}

		if(deviceNames == null){
			deviceNames = getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);
		}

		initViews();
		registerSession();
	}

	/**
	 * Removes the listener directly, without the toast unregisterSession shows on a negative
	 * index, and clears instance only if it still refers to this screen, so a newer screen created
	 * before this one is destroyed keeps its reference.
	 */
	@Override
	protected void onDestroy(){
		int index = ActivityMain.selectedIndex;

		if(index >= 0){
			ActivityMain.allDevices.get(index).removeDataListener(this);
		}

		if(instance == this){
			instance = null;
		}

		super.onDestroy();
	}
}

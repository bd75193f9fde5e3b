/*
 * Screen for adding a remote-controlled appliance. The intent brings per-kind counts of existing
 * appliances, which are used to propose a numbered name. The single list row opens a dialog for
 * picking the appliance type. sendRemoteCommand sends the typed name and the chosen type code to
 * currentDevice2 as IO control 132. Device replies reach onResponse and go on to
 * TrainResultHandler; the listener is registered in onCreate and removed on the back key and in
 * onDestroy.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.p2p.frame.DevicePacket;

import java.util.ArrayList;
import java.util.List;

public class IPCSettingApplianceAddByTrain extends Activity implements
		AdapterView.OnItemClickListener, ResponseCallback {
	/**
	 * Counts of appliances of each kind already present, read from intent extras. The proposed
	 * name uses the count plus one.
	 */
	int tvNumber;
	int dvdNumber;
	int acNumber;
	int fanNumber;
	int projectorNumber;
	int sweeperNumber;
	int dehumidifierNumber;
	int stereoNumber;
	private Button closeButton = null;
	private Button saveButton = null;
	private Button backButton = null;

	List<String> remoteItems = null;
	ListView itemList = null;

	EditText remoteText = null;

	private LinearLayout rootLayout = null;

	String[] applianceTypes = null;

	/**
	 * -1 leaves no item checked when the type dialog first opens.
	 */
	int selectedType = -1;
	int lastType = 0;

	int lastChoice = -1;
	/**
	 * Type code written into the packet; it is -1 until a type is chosen and picks which name
	 * initViews proposes.
	 */
	byte deviceType = -1;
	DevicePacket remoteData = null;

	private View.OnClickListener clickListener = new TrainAddClickListener(this);

	private Handler messageHandler = new TrainResultHandler(this);

	private void loadTypeNames() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
									R.array.ELECTRIC_TYPE_LIST_TRAIN,
									android.R.layout.simple_spinner_item);

		int size = adapter.getCount();
		if (size > 0) {
			applianceTypes = new String[size];
		}

		for (int i = 0; i < size; ++i) {
			applianceTypes[i] = adapter.getItem(i).toString();
		}
	}

	/**
	 * Builds a DevicePacket with the typed name, the chosen type and subtype 2, then sends its
	 * bytes as command 132. A negative return from sendIoCtrl shows an error toast. Nothing is
	 * sent when there is no current device.
	 */
	final void sendRemoteCommand() {
		if (null != ActivityLiveView_v3.currentDevice2) {
			String name = remoteText.getText().toString();

			DevicePacket packet = new DevicePacket();
			packet.setName(name);
			packet.setType(deviceType);
			packet.setSubType((byte) 2);

			byte[] data = packet.toBytes();

			if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(132,
					data, data.length) < 0) {
				ToastHelper.show(this, getResources().getString(
						R.string.yc_err_send_io));
			}
		}
	}

	protected void initViews() {
		backButton = (Button) findViewById(R.id.yc_btn_back);
		backButton.setOnClickListener(clickListener);
		closeButton = (Button) findViewById(R.id.yc_btn_close);
		saveButton = (Button) findViewById(R.id.yc_btn_save);
		closeButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);

		remoteText = (EditText) findViewById(R.id.remote_text);
		// Type codes map to array slots out of order: 0→0, 1→1, 2→2, 4→3, 5→4, 25→5, 17→6, 14→7.
		// E.g. type 4 with fanNumber 2 gives the fourth type name followed by 3. Codes not listed
		// leave the text as the layout sets it.
		if (deviceType == (byte) 0) {
			remoteText.setText(applianceTypes[0] + (tvNumber + 1));
		} else if (deviceType == (byte) 1) {
			remoteText.setText(applianceTypes[1] + (acNumber + 1));
		} else if (deviceType == (byte) 2) {
			remoteText.setText(applianceTypes[2] + (dvdNumber + 1));
		} else if (deviceType == (byte) 4) {
			remoteText.setText(applianceTypes[3] + (fanNumber + 1));
		} else if (deviceType == (byte) 5) {
			remoteText.setText(applianceTypes[4] + (projectorNumber + 1));
		} else if (deviceType == (byte) 25) {
			remoteText.setText(applianceTypes[5] + (sweeperNumber + 1));
		} else if (deviceType == (byte) 17) {
			remoteText.setText(applianceTypes[6] + (dehumidifierNumber + 1));
		} else if (deviceType == (byte) 14) {
			remoteText.setText(applianceTypes[7] + (stereoNumber + 1));
		}
		remoteItems = new ArrayList<String>();
		// Only one row; its position 0 opens the type dialog in onItemClick.
		remoteItems.add(getResources().getString(R.string.yc_remotectrler_item1));

		itemList = (ListView) findViewById(R.id.remotectrler_items);
		IpcSettingAdapter adapter = new IpcSettingAdapter(this, remoteItems);

		itemList.setAdapter(adapter);
		itemList.setOnItemClickListener(this);
	}

	@Override
	public void onResponse(int msgType, Object module, byte[] message) {
		Message msg = messageHandler.obtainMessage();

		msg.what = msgType;
		msg.obj = module;
		if (message != null) {
			Bundle tmp = new Bundle();
			tmp.putByteArray("data", message);
			msg.setData(tmp);
		}

		messageHandler.sendMessage(msg);
	}

	protected void registerCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}

	protected void unregisterCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				/** * 设置一直亮屏 */
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.ipc_setting_remotectrler_add_by_train);
		// Extras missing from the intent count as 0.
		Intent t = getIntent();
		tvNumber = t.getIntExtra("TV_number", 0);
		dvdNumber = t.getIntExtra("DVD_number", 0);
		acNumber = t.getIntExtra("AC_number", 0);
		fanNumber = t.getIntExtra("FAN_number", 0);
		projectorNumber = t.getIntExtra("Project_number", 0);
		sweeperNumber = t.getIntExtra("Droid_sweep_number", 0);
		dehumidifierNumber = t.getIntExtra("Dehum_number", 0);
		stereoNumber = t.getIntExtra("Stereo_number", 0);
		// deviceType is still -1 here, so initViews proposes no name and does not read
		// applianceTypes; loadTypeNames fills that array next.
		initViews();
		loadTypeNames();

		registerCallback();
	}

	@Override
	protected void onDestroy() {

		unregisterCallback();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (position) {
		case 0: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getText(R.string.yc_remotectrler_item1));

			// selectedType pre-checks the last chosen type; item taps go to
			// ElectricSelectListener.
			builder.setSingleChoiceItems(applianceTypes, selectedType,
					new ElectricSelectListener(this));

			// OK sits on the negative button and Cancel on the positive one, so
			// ElectricSelectConfirmListener handles the negative-button click.
			builder.setNegativeButton(getText(R.string.btn_ok),
					new ElectricSelectConfirmListener(this));

			builder.setPositiveButton(R.string.btn_cancel,
					new CancelDialogListener(this));

			AlertDialog alertDialog = builder.create();

			alertDialog.show();

			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			unregisterCallback();
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}

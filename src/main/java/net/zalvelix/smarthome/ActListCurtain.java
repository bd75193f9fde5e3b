package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Curtain tab of a room (section): up to four curtains, each with open, stop and close keys sent
 * as RF/IR keys (4401) to the section's RF address. A long press on the learning button switches
 * to learning mode, where a key press is followed by a wait dialog while the hub learns the
 * original remote. The names come from reply 4119 (RF_GET_SECTION_CURTAINS); tapping a name opens
 * that curtain, a long press renames it.
 */
public class ActListCurtain extends Activity implements ResponseCallback {
	/** Curtains are numbered after the switches (0-7) and doors (8-15) of a section. */
	static final int CURTAIN_ITEM_BASE = 16;

	ArrayList<String> curtainRecords = new ArrayList<String>();
	TextView curtainName1, curtainName2, curtainName3, curtainName4;
	TextView modeText;
	Button learnButton;
	/** 0 operating, 1 learning. */
	int learnMode = 0;
	P2PDevice curtainControl = null;
	/** RF address of the section, the target of the keys. */
	String targetDevice = "";
	Timer timer;
	AlertDialog dialog;

	private int deviceIndex = -1;
	private int sectionId = 0;
	private Handler handler = new CurtainListHandler(this);
	private View.OnClickListener keyListener = new CurtainClickListener2(this);
	private View.OnClickListener nameListener = new CurtainItemClickListener(this);
	private View.OnLongClickListener learnListener = new CurtainLearnLongClickListener(this);
	private View.OnLongClickListener renameListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showRenameDialog(Integer.parseInt(v.getTag().toString()));
			return true;
		}
	};

	private static final int[] KEY_IDS = {
		R.id.btnOpen0, R.id.btnStop0, R.id.btnClose0,
		R.id.btnOpen1, R.id.btnStop1, R.id.btnClose1,
		R.id.btnOpen2, R.id.btnStop2, R.id.btnClose2,
		R.id.btnOpen3, R.id.btnStop3, R.id.btnClose3 };

	private void bindViews() {
		modeText = (TextView) findViewById(R.id.mode);
		learnButton = (Button) findViewById(R.id.learning);
		learnButton.setOnLongClickListener(learnListener);
		curtainName1 = (TextView) findViewById(R.id.curtain_name0);
		curtainName2 = (TextView) findViewById(R.id.curtain_name1);
		curtainName3 = (TextView) findViewById(R.id.curtain_name2);
		curtainName4 = (TextView) findViewById(R.id.curtain_name3);
		TextView[] names = { curtainName1, curtainName2, curtainName3, curtainName4 };
		for (TextView name : names) {
			name.setOnClickListener(nameListener);
			name.setOnLongClickListener(renameListener);
		}
		for (int id : KEY_IDS) {
			findViewById(id).setOnClickListener(keyListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curtain);
		bindViews();

		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		sectionId = intent.getIntExtra("section_id", 0);
		targetDevice = intent.getStringExtra("section_rfid");
		Log.v("ActListCurtain", "section_rfid=" + targetDevice);
		if (deviceIndex >= 0) curtainControl = ActivityMain.allDevices.get(deviceIndex);
		if (curtainControl == null) {
			finish();
			return;
		}
		curtainControl.addDataListener(this);
		byte[] tx = ActivityMain.intToBytes(sectionId);
		curtainControl.sendIoCtrl(4119, tx, tx.length);
	}

	/** Wait dialog while the hub learns a key; its button stops the learning. */
	void onCommandSent() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getString(R.string.txt_learning_mode));
		dialog.setMessage(getString(R.string.txt_learning_btn_desc));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new CurtainCancelListener(this));
		dialog.show();
	}

	/** Sends the open key of curtain number tag (0-3) to the RF address rfid. */
	void openCurtain(String rfid, String tag) {
		byte[] header = learnMode == 0 ? new byte[] { 0x0E, -15 } : new byte[] { 0x10, 0x49 };
		byte[][] openKeys = { { -106, 1 }, { -106, 4 }, { -106, 7 }, { 0x49, 8 } };
		curtainControl.sendLogin(rfid, header, openKeys[Integer.parseInt(tag)]);
	}

	private void showRenameDialog(int position) {
		if (position >= curtainRecords.size()) return;
		EditText input = new EditText(this);
		String[] fields = curtainRecords.get(position).split("##");
		if (fields.length > 2) input.setText(fields[2].trim());
		AlertDialog renameDialog = new AlertDialog.Builder(this).create();
		renameDialog.setTitle(getText(R.string.txt_name_set));
		renameDialog.setView(input, 4, 0, 4, 0);
		renameDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.txt_save),
				new CurtainInputDialogListener(this, position, String.valueOf(position), input));
		renameDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.txt_cancel),
				new CurtainDismissListener(this));
		renameDialog.show();
	}

	/**
	 * Shows the new name of curtain key in row position and sends it as 4387 [section id, curtain
	 * number, name in 64 bytes, 0].
	 */
	void renameItem(int position, int key, String name) {
		String[] fields = curtainRecords.get(position).split("##");
		if (fields.length > 2) {
			fields[2] = name;
			StringBuilder entry = new StringBuilder(fields[0]);
			for (int i = 1; i < fields.length; i++) entry.append("##").append(fields[i]);
			curtainRecords.set(position, entry.toString());
		}
		TextView[] names = { curtainName1, curtainName2, curtainName3, curtainName4 };
		names[position].setText(name);

		ByteArrayBuffer buffer = new ByteArrayBuffer(76);
		buffer.append(ActivityMain.intToBytes(sectionId), 0, 4);
		buffer.append(ActivityMain.intToBytes(CURTAIN_ITEM_BASE + key), 0, 4);
		byte[] nameBytes = name.getBytes();
		int len = Math.min(nameBytes.length, 64);
		buffer.append(nameBytes, 0, len);
		byte[] zero = {0};
		for (int i = len; i < 64; i++) buffer.append(zero, 0, 1);
		buffer.append(ActivityMain.intToBytes(0), 0, 4);
		curtainControl.sendIoCtrl(4387, buffer.toByteArray(), buffer.length());
	}

	@Override
	public void onResponse(int type, Object device, byte[] data) {
		Message msg = handler.obtainMessage();
		msg.what = type;
		msg.obj = device;
		if (data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		if (curtainControl != null) curtainControl.removeDataListener(this);
		if (timer != null) timer.cancel();
		super.onDestroy();
	}
}

/*
 * Lists the remote controls stored on the selected device and opens screens to add or edit them.
 * Static state outlives each instance: the 99-slot smartDevices table, the IRCode object whose
 * native library is loaded once, and brand name arrays loaded once from resources, all read by the
 * static helpers. Each onStart rebuilds the lists and calls refreshDevices, which clears the rows,
 * zeroes the per-type counters and sends I/O control code 116 to the device at
 * ActivityMain.selectedIndex. Replies come through onResponse and are queued for
 * RemoteCtrlHandler. The counters are handed to the add screens as intent extras.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dorretec.util.IRCode;
import com.p2p.frame.DevicePacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IPCSettingRemoteCtrl extends Activity implements
		AdapterView.OnItemClickListener, ResponseCallback {

	/**
	 * Fixed at 99 slots. onItemClick uses a row position directly as the index here, so row n must
	 * describe smartDevices[n].
	 */
	public static DevicePacket[] smartDevices = new DevicePacket[99];

	/**
	 * Created, with its native library loaded, in the first onCreate; the IR helpers return -1
	 * until then.
	 */
	public static IRCode irCode = null;

	/**
	 * Loaded from resources once and kept static across activity instances.
	 */
	public static String[] dvdBrandNames = null;
	public static String[] acBrandNames = null;
	public static String[] tvBrandNames = null;
	public static String[] fanBrandNames = null;

	String pendingName;

	private List<String> addItems = null;
	private ListView addList = null;

	List<String> testItems = null;
	ListView testList = null;

	private Button backButton = null;

	List<String> testSubtitles = null;

	int pendingCount = 0;

	/**
	 * Per-type counts sent to the add screens; they are zeroed by refreshDevices and after each
	 * add screen is opened.
	 */
	int tvCount = 0;
	int acCount = 0;
	int dvdCount = 0;
	int fanCount = 0;
	int projectCount = 0;
	int droidSweepCount = 0;
	int dehumCount = 0;
	int stereoCount = 0;

	private View.OnClickListener clickListener = new RemoteCtrlClickListener(
			this);
	private Handler handler = new RemoteCtrlHandler(this);

	/**
	 * Looks up through getDvdIrCode with the given type and index.
	 */
	public static int lookupIrCode(int type, int index) {

		if (irCode == null) {
			return -1;
		}
		return irCode.getDvdIrCode(type, index);

	}

	/**
	 * Index 0 is rejected along with out-of-range indexes: for an array of 10 names only 1 to 9
	 * return a name. Any other index, or an unloaded array, returns null. The DVD, TV and AC
	 * getters follow the same rule.
	 */
	public static String getFanBrand(int index) {
		if ((fanBrandNames != null) && (index > 0)
				&& (index < fanBrandNames.length)) {
			return fanBrandNames[index];
		}

		return null;
	}

	/**
	 * Delegates to getTvIrCode with the given code and command.
	 */
	public static int runIrCommand(int code, int cmd) {
		if (irCode == null) {
			return -1;
		}
		return irCode.getTvIrCode(code, cmd);
	}

	public static String getDvdBrand(int index) {
		if ((dvdBrandNames != null) && (index > 0)
				&& (index < dvdBrandNames.length)) {
			return dvdBrandNames[index];
		}

		return null;
	}

	public static String getTvBrand(int index) {
		if ((tvBrandNames != null) && (index > 0)
				&& (index < tvBrandNames.length)) {
			return tvBrandNames[index];
		}

		return null;
	}

	public static String getAcBrand(int index) {
		if ((acBrandNames != null) && (index > 0)
				&& (index < acBrandNames.length)) {
			return acBrandNames[index];
		}

		return null;
	}

	/**
	 * Called from onStart as well as onCreate, so each start creates new lists and adapters and
	 * drops the previous rows.
	 */
	protected void initViews() {
		// 点击返回
		this.backButton = ((Button) findViewById(R.id.yc_btn_back));
		this.backButton.setOnClickListener(clickListener);

		// 手动添加/学习码添加

		this.addList = ((ListView) findViewById(R.id.remotectrler_add_item));
		this.addItems = new ArrayList<String>();
		this.addItems.add(getResources().getString(
				R.string.yc_remotectrler_add_item_by_code));

		this.addItems.add(getResources().getString(
				R.string.ipc_remotectrler_add_item_by_training));

		IpcSettingAdapter addAdapter = new IpcSettingAdapter(this, this.addItems);
		this.addList.setAdapter(addAdapter);
		this.addList.setOnItemClickListener(this);

		// 添加的遥控器列表

		this.testList = ((ExpandableHeightListView) findViewById(R.id.remotectrler_test));
		this.testItems = new ArrayList<String>();
		this.testSubtitles = new ArrayList<String>();

		// The adapter takes its titles from testItems and its subtitles from testSubtitles.
		TwoStringAdapter adapter = new TwoStringAdapter(this, this.testItems,
				this.testSubtitles);
		this.testList.setAdapter(adapter);
		this.testList.setOnItemClickListener(this);

	}

	@Override
	public void onResponse(int type, Object data, byte[] binary) {

		Message msg = handler.obtainMessage();
		msg.what = type;
		msg.obj = data;
		if (binary != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", binary);
			msg.setData(bundle);
		}
		handler.sendMessage(msg);

	}

	/**
	 * A negative selectedIndex only shows a toast. Otherwise the rows are cleared, every counter
	 * is zeroed, the listener is attached to the device at that index, and a request of four zero
	 * bytes is sent. testSubtitles is not cleared here; onStart supplies a fresh list from
	 * initViews just before.
	 */
	protected void refreshDevices() {
		for (DevicePacket devs : smartDevices) {
		}

		int index = ActivityMain.selectedIndex;
		if (index < 0) {
			ToastHelper.show( this, getResources().getString(
					R.string.yc_err_invalid_index));
		} else {
			this.testItems.clear();
			tvCount = acCount = dvdCount = fanCount = projectCount = droidSweepCount = dehumCount = stereoCount = 0;

			P2PDevice device = ActivityMain.allDevices.get(index);
			device.addDataListener(this);

			byte[] fired = new byte[4];
			Arrays.fill(fired, (byte) 0);

			// On a negative result the error dialog opens and unregisterCallback removes the
			// listener from currentDevice2, which is not necessarily the device at selectedIndex.
			if (device.sendIoCtrl(
					116,
					fired, fired.length) < 0) {
				startActivity(new Intent(this, IOS_Dialog.class));
				unregisterCallback();
			}
		}
	}

	protected void registerCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
	}

	protected void unregisterCallback() {
		if (ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.setting_remotectrl);

		// irCode and the brand arrays are created only when still null, so later instances reuse
		// them.
		if (irCode == null) {
			irCode = new IRCode();
			irCode.loadNativeLibrary();
		}

		initViews();

		if (dvdBrandNames == null) {
			dvdBrandNames = getResources().getStringArray(
					R.array.BRAND_DVD_EXTRA_LIST);
		}

		if (tvBrandNames == null) {
			tvBrandNames = getResources().getStringArray(
					R.array.BRAND_TV_EXTRA_LIST);
		}

		if (acBrandNames == null) {
			acBrandNames = getResources().getStringArray(
					R.array.BRAND_AC_EXTRA_LIST);

		}

		if (fanBrandNames == null) {
			fanBrandNames = getResources().getStringArray(
					R.array.BRAND_FAN_EXTRA_LIST);
		}

		// onStart registers again after this.
		registerCallback();

	}

	/**
	 * Detaches from the live-view device and from the device at selectedIndex. The device at
	 * selectedIndex is skipped when that index is negative.
	 */
	@Override
	protected void onDestroy() {
		int index = ActivityMain.selectedIndex;
		if (index >= 0) {
			P2PDevice device = ActivityMain.allDevices.get(index);
			device.removeDataListener(this);
		}
		unregisterCallback();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Both add rows pass every count as extras, then zero the counts and detach the listener
		// before the new screen starts.
		if (adapterView.getId() == R.id.remotectrler_add_item) {
			switch (position) {
			case 0:
				Intent intent = new Intent(this, IPCSettingRemoteCtrlAdd.class);
				intent.putExtra("TV_number", this.tvCount);
				intent.putExtra("DVD_number", this.dvdCount);
				intent.putExtra("AC_number", this.acCount);
				intent.putExtra("FAN_number", this.fanCount);
				intent.putExtra("Project_number", this.projectCount);
				intent.putExtra("Droid_sweep_number", this.droidSweepCount);
				intent.putExtra("Dehum_number", this.dehumCount);
				intent.putExtra("Stereo_number", this.stereoCount);
				this.tvCount = 0;
				this.dvdCount = 0;
				this.acCount = 0;
				this.fanCount = 0;
				this.projectCount = 0;
				this.droidSweepCount = 0;
				this.dehumCount = 0;
				this.stereoCount = 0;
				startActivity(intent);
				unregisterCallback();
				break;
			case 1:
				intent = new Intent(this, IPCSettingApplianceAddByTrain.class);
				intent.putExtra("TV_number", this.tvCount);
				intent.putExtra("DVD_number", this.dvdCount);
				intent.putExtra("AC_number", this.acCount);
				intent.putExtra("FAN_number", this.fanCount);
				intent.putExtra("Project_number", this.projectCount);
				intent.putExtra("Droid_sweep_number", this.droidSweepCount);
				intent.putExtra("Dehum_number", this.dehumCount);
				intent.putExtra("Stereo_number", this.stereoCount);
				this.tvCount = 0;
				this.dvdCount = 0;
				this.acCount = 0;
				this.fanCount = 0;
				this.projectCount = 0;
				this.droidSweepCount = 0;
				this.dehumCount = 0;
				this.stereoCount = 0;

				startActivity(intent);
				unregisterCallback();
			}

		} else if (adapterView.getId() == R.id.remotectrler_test) {
			// Sub-types 3 and 4 open the code-based editor. Sub-type 2 opens a trained-code editor
			// chosen by type: 0 TV, 1 AC, 2 DVD, 4 Fan, 5 Project, 14 Stereo, 17 Dehum, 25
			// DroidSweep, per the editor class names. Any other type or sub-type opens nothing.
			DevicePacket device = smartDevices[position];
			if ((device.getSubType() == 3) || (device.getSubType() == 4)) {
				Intent intent = new Intent(this, IPCSettingRemoteCtrlEdit.class);
				intent.putExtra("intent_smartdevice_index", position);
				startActivity(intent);
			} else if (device.getSubType() == 2) {
				Intent intent = null;
				if (device.getType() == 0)
					intent = new Intent(this,
							IPCSettingEditTrainTV.class);
				else if (device.getType() == 1)
					intent = new Intent(this,
							IPCSettingEditTrainAC.class);
				else if (device.getType() == 25)
					intent = new Intent(this,
							IPCSettingEditTrainDroidSweep.class);
				else if (device.getType() == 4)
					intent = new Intent(this,
							IPCSettingEditTrainFan.class);
				else if (device.getType() == 2)
					intent = new Intent(this,
							IPCSettingEditTrainDVD.class);
				else if (device.getType() == 5)
					intent = new Intent(this,
							IPCSettingEditTrainProject.class);
				else if (device.getType() == 17)
					intent = new Intent(this,
							IPCSettingEditTrainDehum.class);
				else if (device.getType() == 14) {
					intent = new Intent(this,
							IPCSettingEditTrainStereo.class);
				}

				if (intent != null) {
					intent.putExtra("intent_smartdevice_index", position);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// Registers, rebuilds the views and refreshes before super.onStart, so each return to this
		// screen reloads the remote list from the device.
		registerCallback();

		initViews();
		refreshDevices();

		super.onStart();
	}

}

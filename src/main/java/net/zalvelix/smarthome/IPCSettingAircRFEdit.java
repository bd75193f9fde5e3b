/*
 * Edit screen for a DevicePacket handed over in the launching Intent. onCreate calls loadDevice,
 * which reads the packet and works out its display name, and then initViews, which needs that
 * packet, fills a two-row list of labels and values (device name and room). Tapping the room row
 * opens ActivityRoom for request 11, and onActivityResult writes the chosen room back into that
 * row. saveDevice puts the name into the packet and sends it with code 136 through the session at
 * ActivityMain.selectedIndex; the button listeners are separate classes given this instance.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.UserRecord;

import java.util.ArrayList;
import java.util.List;

public class IPCSettingAircRFEdit extends Activity implements AdapterView.OnItemClickListener{

	private String[] deviceNames = null;
	private String deviceName = null;

	private List<String> settingItems = null;
	private List<String> displayItems = null;

	private ListView settingList = null;

	private Button backButton = null;
	private Button closeButton = null;
	private Button deleteButton = null;
	private Button saveButton = null;

	DevicePacket device = null;

	private TextView roomView = null;

	EditText nameInput = null;
	/**
	 * Room id shown in the second list row; set from the device key in initViews and from the room
	 * screen's result.
	 */
	int roomId = 0;

	ProgressDialog progressDialog = null;

	private View.OnClickListener saveClickListener = new AircRFEditSaveClickListener(this);
	private View.OnClickListener deleteClickListener = new AircRFEditDeleteClickListener(this);
	private View.OnClickListener backClickListener = new AircRFEditBackClickListener(this);

	/**
	 * Shows msg as the title of a dialog with one OK button handled by AircRFEditDialogListener.
	 */
	final void showAlert(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(msg.toString());

		builder.setPositiveButton(R.string.btn_ok, new AircRFEditDialogListener(this));
		builder.create().show();
	}

	/**
	 * Returns false when device is null, when ActivityMain.selectedIndex is negative (after a
	 * toast), or when sendIoCtrl returns a negative value; only a non-negative send result gives
	 * true.
	 */
	final boolean saveDevice(){
		boolean result = false;

		if(device != null){
			String name = this.nameInput.getText().toString().trim();

			// an empty input keeps the current name
			if("".equals(name)){
				device.setName(device.getName());
			}
			else{
				// The untrimmed text is stored, so input such as " Lamp " keeps its spaces;
				// trimming only decides whether the input is blank.
				device.setName(this.nameInput.getText().toString());
			}

			int index = ActivityMain.selectedIndex;
			if(index < 0){
				ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
			}
			else{
				byte[] packet = device.toBytes();

				int r = ActivityMain.allDevices.get(index).sendIoCtrl(136, packet, packet.length);

				if(r >= 0){
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * Needs the launching Intent to carry the packet under "intent_smartdevice_object". The
	 * display name comes from the reserved bytes; trim also strips NUL characters, so a
	 * zero-filled field counts as empty and the name falls back to deviceNames indexed by type,
	 * with type 23 using entry 18; otherwise LabelTable.getLabel maps the stored text.
	 */
	protected void loadDevice(){
		Intent intent = this.getIntent();
		device = (DevicePacket)intent.getSerializableExtra("intent_smartdevice_object");

		if(deviceNames == null){
			deviceNames = this.getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);
		}

		String name = new String(device.getReserved()).trim();

		if(name.equals("")){
			if(device.getType() == 23){
				deviceName = deviceNames[18];
			}
			else{
				deviceName = deviceNames[device.getType()];
			}
		}
		else{
			deviceName = LabelTable.getLabel(name);
		}
	}

	/**
	 * Must run after loadDevice, because the name input is filled from device before any null
	 * check. settingItems takes the first two labels of setting_item_alarm_set and displayItems
	 * holds the matching values, which AlarmEditAdapter receives together.
	 */
	protected void initViews(){
		this.backButton = (Button)findViewById(R.id.yc_btn_back);
		this.closeButton = (Button)findViewById(R.id.yc_btn_close);
		this.deleteButton = (Button)findViewById(R.id.yc_btn_del);
		this.saveButton = (Button)findViewById(R.id.yc_btn_save);
		this.settingList = (ListView)findViewById(R.id.setting_item);

		this.nameInput = (EditText)findViewById(R.id.sw_text);
		this.roomView = (TextView)findViewById(R.id.sw_name);

		this.backButton.setOnClickListener(this.backClickListener);
		this.closeButton.setOnClickListener(this.backClickListener);

		this.deleteButton.setOnClickListener(this.deleteClickListener);
		this.saveButton.setOnClickListener(this.saveClickListener);
		this.nameInput.setText(this.device.getName());

		this.nameInput.setOnEditorActionListener(new AircRFEditEditorListener(this));

		String[] sa = this.getResources().getStringArray(R.array.setting_item_alarm_set);
		this.settingItems = new ArrayList<String>();
		this.displayItems = new ArrayList<String>();
		this.settingItems.add(sa[0]);
		this.settingItems.add(sa[1]);

		if(device != null){
			this.displayItems.add(deviceName);
			// The device key is compared against UserRecord user ids. With no match the room row is
			// left empty.
			roomId = this.device.getKey();

			if(ActivityLiveView_v3.currentDevice2 != null){
				for(UserRecord u : ActivityLiveView_v3.currentDevice2.streamSegments){
					if(u.getUserId() == device.getKey()){
						// A record at level 1 is shown with the default room label instead of its
						// own name.
						if(u.getLevel() == 1){
							this.displayItems.add(getString(R.string.fsk_room_default));
						}
						else{
							this.displayItems.add(u.getName());
						}
						break;
					}
				}
			}
			// Padding keeps displayItems at two entries, which onActivityResult relies on when it
			// replaces index 1.
			if(this.displayItems.size() < 2){
				this.displayItems.add("");
			}
		}

		AlarmEditAdapter adapter = new AlarmEditAdapter(this, settingItems, displayItems);
		settingList.setAdapter(adapter);

		settingList.setOnItemClickListener(this);
	}

	/**
	 * Request 11 carries the chosen room in "current_room_id". roomId is stored in every case, but
	 * row 1 changes and the adapter is notified only when a matching UserRecord is found; the
	 * packet in device is left unchanged here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.i("IPCSettingAircRFEdit", "** onActivityResult **, requestCode " + requestCode + " resultCode " + resultCode);

		switch(requestCode){
		case 11:
			if(resultCode == RESULT_OK){
				roomId = data.getIntExtra("current_room_id", -1);

				if(ActivityLiveView_v3.currentDevice2 != null){
					for(UserRecord u : ActivityLiveView_v3.currentDevice2.streamSegments){
						if(u.getUserId() == roomId){
							if(u.getLevel() == 1){
								this.displayItems.set(1, getString(R.string.fsk_room_default));
							}
							else{
								this.displayItems.set(1, u.getName());
							}
							((AlarmEditAdapter)this.settingList.getAdapter()).notifyDataSetChanged();
							break;
						}
					}
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting_airc_rf_edit);

		this.loadDevice();
		this.initViews();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	/**
	 * Only row 1, the room row, reacts: it opens ActivityRoom with the current roomId under
	 * "room_id" and request code 11, whose result onActivityResult handles.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position){
		case 1:
			{
				Intent intent = new Intent(this, ActivityRoom.class);
				intent.putExtra("room_id", roomId);
				startActivityForResult(intent, 11);
			}
			break;
			default:
				break;
		}
	}
}

/*
 * Edits one room of the currently selected device. onCreate reads the room id from the intent and
 * finds the matching UserRecord in ActivityLiveView_v3.currentDevice2.streamSegments, along with
 * the record whose id is 0. It then builds the views and two list adapters that are given this
 * activity. While the activity exists it listens for replies from the device at
 * ActivityMain.selectedIndex, and onResponse queues those replies to AreaEditHandler.
 * setAreaItemValue and setDeviceValue write edits directly into the shared lists
 * IPCSettingArea.pendingAreas and currentDevice2.taskList, so any other code reading those lists
 * sees the changes.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceParams;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.UserRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IPCSettingAreaEdit extends Activity implements ResponseCallback{
    
    public static List<DeviceParams> pendingItems = new ArrayList<DeviceParams>();
    public static List<DeviceParams> selectedItems = new ArrayList<DeviceParams>();

	int roomId = -1;
	UserRecord currentRoom = null;
	UserRecord defaultRoom = null;

	EditText areaNameInput = null;
	private ListView deviceList = null;
	private ListView alarmList = null;
	private LinearLayout alarmContainer = null;
	private TextView saveView = null;
	private TextView deleteView = null;
	private Button backButton = null;

	private ProgressDialog progressDialog = null;

	private AreaMemberAdapter alarmAdapter = null;
	private AreaListAdapter2 deviceAdapter = null;
    
    private View.OnClickListener clickListener = new AreaEditClickListener(this);
    private Handler handler = new AreaEditHandler(this);
    
    /**
     * Builds and shows an alert whose title is st and whose OK button is handled by
     * AreaEditDialogListener. The alert has no message body and no cancel button.
     */
    final void showDialog(String st)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(IPCSettingAreaEdit.this);
        builder.setTitle(st.toString());
        builder.setPositiveButton(R.string.btn_ok, new AreaEditDialogListener(this)); 
        AlertDialog loginAlert = builder.create();
        loginAlert.show();
    }
    
    /**
     * Finds the first packet in IPCSettingArea.pendingAreas whose serial equals idx and sets its
     * key to value. Later matches are left alone, and nothing happens when none matches. For
     * example, idx 3 with value 1 sets the key of the first packet with serial 3 to 1.
     */
    final void setAreaItemValue(int idx, int value) {
        Iterator<DevicePacket> it = IPCSettingArea.pendingAreas.iterator();
        while(it.hasNext()) {
            DevicePacket dp = it.next();
            if (dp.getSerial() == idx) {
                dp.setKey(value);
                break;
            }
        }
    }
    
    /**
     * Matches tasks by getMinValue, not by list position, and changes only the first match. It
     * does nothing when currentDevice2 is null or no task matches.
     */
    final void setDeviceValue(int idx, int value)
    {
        if (ActivityLiveView_v3.currentDevice2 != null) {
            Iterator<DeviceSettings> it = ActivityLiveView_v3.currentDevice2.taskList.iterator();
            while(it.hasNext()) {
                DeviceSettings ds = it.next();
                if (ds.getMinValue() == idx) {
                    ds.setInterval(value);
                    break;
                }
            }
        }
    }

	/**
	 * Must run before initViews, which fills the name field from currentRoom. currentRoom stays
	 * null when the extra is missing (-1), when currentDevice2 is null, or when no record has that
	 * id.
	 */
	protected void loadRoomState() {
		// read the room id from the intent.
		Intent intent = getIntent();
		roomId = intent.getIntExtra("intent_room_id", -1);
		currentRoom = null;

		// A negative id skips both lookups.
		if (roomId >= 0 && ActivityLiveView_v3.currentDevice2 != null) {
			Iterator<UserRecord> it = ActivityLiveView_v3.currentDevice2.streamSegments.iterator();
			while(it.hasNext()) {
				UserRecord ur = it.next();
				if (ur.getUserId() == roomId) {
					currentRoom = ur;
					break;
				}
			}

			// retrieve the default room with id = 0
			it = ActivityLiveView_v3.currentDevice2.streamSegments.iterator();
			while (it.hasNext()) {
				UserRecord ur = it.next();
				if (ur.getUserId() == 0) {
					defaultRoom = ur;
					break;
				}
			}
		}
	}

	protected void initViews() {
		backButton = (Button) findViewById(R.id.yc_btn_back);
		backButton.setOnClickListener(clickListener);
		areaNameInput = (EditText) findViewById(R.id.id_area_name);

		deviceList = (ListView) findViewById(R.id.device_item);
        alarmList = (ListView) findViewById(R.id.alarm_item);
        // delete, save.
        deleteView = (TextView) findViewById(R.id.tv_btn_del);
        deleteView.setTypeface(ActivityMain.iconFont);
        deleteView.setOnClickListener(clickListener);
        saveView = (TextView) findViewById(R.id.tv_btn_save);
        saveView.setTypeface(ActivityMain.iconFont);
        saveView.setOnClickListener(clickListener);
        
        RelativeLayout alarmTitleLayout = (RelativeLayout) findViewById(R.id.rl_alarm_title);
        
        alarmContainer = (LinearLayout) findViewById(R.id.ll_alarm_item);
        // The alarm section is shown only when the current device has at least one task. Its
        // height depends on the task count: 50dp for one, 100dp for two, and 140dp for three or
        // more. With five tasks the box stays 140dp and the ListView scrolls inside it.
        if (ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.currentDevice2.taskList.size() != 0) {
            alarmContainer.setVisibility(View.VISIBLE);
            alarmTitleLayout.setVisibility(View.VISIBLE);
    		LinearLayout.LayoutParams alarmContainerLayoutParams = (LinearLayout.LayoutParams)alarmContainer.getLayoutParams();
    		if (ActivityLiveView_v3.currentDevice2.taskList.size() == 1)
    			alarmContainerLayoutParams.height = IPCSettingSceneEdit.dpToPx(this, 50.0F);
    		else if (ActivityLiveView_v3.currentDevice2.taskList.size() == 2)
    			alarmContainerLayoutParams.height = IPCSettingSceneEdit.dpToPx(this, 100.0F);
    		else
    			alarmContainerLayoutParams.height = IPCSettingSceneEdit.dpToPx(this, 140.0F);
    		alarmContainer.setLayoutParams(alarmContainerLayoutParams);
        }
        else {
            alarmContainer.setVisibility(View.GONE);
            alarmTitleLayout.setVisibility(View.GONE);
        }

		if (currentRoom != null) {
    		// Record 0 with level 1 shows the localized default-room label instead of its stored
    		// name. When currentRoom is null, the field keeps its layout text.
    		if (currentRoom.getUserId() == 0 && currentRoom.getLevel() == 1) {
                areaNameInput.setText(getString(R.string.fsk_room_default));
    		}
    		else {
    			areaNameInput.setText(currentRoom.getName());
    		}
		}

        deviceAdapter = null;
        // Both adapters are given this activity twice and are rebuilt each time initViews runs.
        deviceAdapter = new AreaListAdapter2(this, this);
        deviceList.setAdapter(deviceAdapter);
        
        alarmAdapter = null;
        alarmAdapter = new AreaMemberAdapter(this, this);
        alarmList.setAdapter(alarmAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ipc_setting_area_edit);

		// loadRoomState must come first because initViews reads currentRoom.
		loadRoomState();
		initViews();
		
		// Set after initViews because areaNameInput is assigned there.
		areaNameInput.setOnEditorActionListener(new AreaEditorActionListener(this));
		areaNameInput.setEnabled(true);

		registerPage();
	}

	@Override
	protected void onDestroy() {
        // remove current page from data listener list.
        unregisterPage();

		super.onDestroy();
	}
    
    /**
     * Adds this activity as a data listener on the device at ActivityMain.selectedIndex. With a
     * negative index it only shows an error toast and registers nothing.
     */
    protected void registerPage() {
        if (ActivityMain.selectedIndex < 0) {
            ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
            return;
        }
    
        P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
        p2pDevice.addDataListener(this);
    }
  
    /**
     * Removes the listener added by registerPage, so the device stops calling onResponse on this
     * activity once it is destroyed. A negative index only shows the toast.
     */
    protected void unregisterPage() {
        if (ActivityMain.selectedIndex < 0) {
            ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
            return;
        }
    
        P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
        p2pDevice.removeDataListener(this);
    }
	

    @Override
    public void onResponse(int what, Object param, byte[] data) {
        Message m = handler.obtainMessage();
        m.what = what;
        m.obj = param;
        if (data != null) {
            Bundle bd = new Bundle();
            bd.putByteArray("data", data);
            m.setData(bd);
        }
        handler.sendMessage(m);
    }
}

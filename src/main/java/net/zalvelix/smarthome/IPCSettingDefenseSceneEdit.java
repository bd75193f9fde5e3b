/*
 * Edits one defense scene for the currently selected device. onCreate reads the scene index from
 * the intent, looks up the scene's display name, and shows the device's tasks in a list. It then
 * registers as a data listener, sends command 201, and fills deviceStates from the tasks as they
 * stand at that moment. Scenes 0 and 1 each read a different task flag when building deviceStates,
 * and each uses a different command when applySceneSettings sends the 100-byte array. The sort
 * buttons reorder currentDevice2.taskList in place, and device replies are queued to
 * DefenseSceneHandler through onResponse.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;

import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

public class IPCSettingDefenseSceneEdit extends Activity implements ResponseCallback{

	/**
	 * Holds one byte per task, indexed by the task's getMinValue, so every task's getMinValue must
	 * lie in 0..99. Each byte is 1 or 0 as fillDeviceStates computes it.
	 */
	byte[] deviceStates = new byte[100];
	int sceneIndex = -1;
	private boolean dirty = false;

	AlarmZoneAdapter2 sceneAdapter = null;
	private ListView defenseList = null;
	private TextView saveView = null;
	private TextView nameView = null;
	private TextView ascendView = null;
	private TextView descendView = null;
	private Button backButton = null;

	private String sceneName = "";

	private Button leftButton = null;
	private Button rightButton = null;

	private long lastClickTime = 0;
	private int pendingId = -1;

	ProgressDialog progressDialog = null;
	public boolean busy = false;
	private boolean enabled = true;
    private Locale locale = null;
    
    /**
     * Sorts the shared taskList in place with DefenseSceneAscComparator, then refreshes the list.
     * With no device or no tasks it returns before sorting. The list belongs to currentDevice2, so
     * anything else reading it sees the new order.
     */
    final void sortAscending() {
        DefenseSceneAscComparator comparator = new DefenseSceneAscComparator(this);
        
        if (ActivityLiveView_v3.currentDevice2 == null || ActivityLiveView_v3.currentDevice2.taskList.size() <= 0)
            return;
        
        // sort
        Collections.sort(ActivityLiveView_v3.currentDevice2.taskList, 
                                comparator);
        
        sceneAdapter.notifyDataSetChanged();
    }
    
    /**
     * Same as sortAscending, but it sorts with DefenseSceneDescComparator.
     */
    final void sortDescending() {
        DefenseSceneDescComparator comparator = new DefenseSceneDescComparator(this);
        
        if (ActivityLiveView_v3.currentDevice2 == null || ActivityLiveView_v3.currentDevice2.taskList.size() <= 0)
            return;
        
        // sort
        Collections.sort(ActivityLiveView_v3.currentDevice2.taskList, 
                                comparator);
        
        sceneAdapter.notifyDataSetChanged();
    }
	
	private View.OnClickListener backClickListener = new DefenseSceneClickListener(this);
	
	private View.OnClickListener ascendClickListener = new DefenseSceneInitListener(this);

	private View.OnClickListener descendClickListener = new DefenseSceneSyncListener(this);
	
	private Handler handler = new DefenseSceneHandler(this);

	/**
	 * Both arguments must be Strings. They are compared with a Collator for locale, and the result
	 * is reduced to -1, 0 or 1. locale is set in onCreate, so this must not run before onCreate.
	 * For example, in an English locale "apple" against "Banana" returns -1, because the collator
	 * orders by letter before case.
	 */
	public int compareAscending(Object lhs, Object rhs)
    {
        String sA = (String)lhs;
        String sB = (String)rhs;
        
        Collator comparator = Collator.getInstance(locale);
        
        int ret = 0;
        if (comparator.compare(sA, sB) < 0)
            ret = -1;
        else if (comparator.compare(sA, sB) > 0)
            ret = 1;
        
        return ret;
    }

    /**
     * Mirror of compareAscending with the signs swapped. "apple" against "Banana" returns 1, and
     * equal strings still return 0.
     */
    public int compareDescending(Object lhs, Object rhs)
    {
        String sA = (String)lhs;
        String sB = (String)rhs;
        
        Collator comparator = Collator.getInstance(locale);
        
        int ret = 0;
        if (comparator.compare(sA, sB) < 0)
            ret = 1;
        else if (comparator.compare(sA, sB) > 0)
            ret = -1;
        
        return ret;
    }

	/**
	 * Must run after setContentView and loadSceneName, because nameView is filled from sceneName.
	 * The save view and the back button share backClickListener.
	 */
	protected void initViews() {
		backButton = (Button) findViewById(R.id.yc_btn_back);
		backButton.setOnClickListener(backClickListener);

		defenseList = (ListView) findViewById(R.id.defense_item);
		nameView = (TextView) findViewById(R.id.tv_defense_name);
		nameView.setText(sceneName);

		saveView = (TextView) findViewById(R.id.tv_btn_save);
		saveView.setTypeface(ActivityMain.iconFont);
		saveView.setOnClickListener(backClickListener);

		ascendView = (TextView) findViewById(R.id.tv_lv_ascend);
		ascendView.setTypeface(ActivityMain.iconFont);
		descendView = (TextView) findViewById(R.id.tv_lv_descend);
		descendView.setTypeface(ActivityMain.iconFont);

		ascendView.setOnClickListener(ascendClickListener);
		descendView.setOnClickListener(descendClickListener);
	}

	/**
	 * A missing extra leaves sceneIndex at -1 and sceneName empty. Any other index must lie within
	 * IPCSettingSceneDefense.defenseNames.
	 */
	protected void loadSceneName() {
		Intent intent = getIntent();
		sceneIndex = intent.getIntExtra("intent_scene_index", -1);

		if (sceneIndex > -1)
			sceneName = IPCSettingSceneDefense.defenseNames[sceneIndex];
	}

	/**
	 * Clears every entry first. For each task it then writes 1 into the task's slot when getStatus
	 * is 1, or when the scene's own flag is 1: getStepValue for scene 0, getMaxValue for scene 1.
	 * For example, a scene-0 task with getMinValue 5, status 0 and step value 1 sets
	 * deviceStates[5] to 1. Any other scene index, or a null device, leaves all 100 bytes at 0.
	 */
	protected void fillDeviceStates() {
		Arrays.fill(deviceStates, (byte)0);

		if (ActivityLiveView_v3.currentDevice2 == null)
			return;

		Iterator<DeviceSettings> it = ActivityLiveView_v3.currentDevice2.taskList.iterator();
		while(it.hasNext()) {
			DeviceSettings ds = it.next();
			switch(sceneIndex) {
			case 0:
				if (ds.getStatus() == 1)
					deviceStates[ds.getMinValue()] = 1;
				else if (ds.getStepValue() == 1)
					deviceStates[ds.getMinValue()] = 1;
				else
					deviceStates[ds.getMinValue()] = 0;
				break;
			case 1:
				if (ds.getStatus() == 1)
					deviceStates[ds.getMinValue()] = 1;
				else if (ds.getMaxValue() == 1)
					deviceStates[ds.getMinValue()] = 1;
				else
					deviceStates[ds.getMinValue()] = 0;
				break;
			}
		}
	}

	/**
	 * Sends command 201 with a 4-byte parameter whose first byte is 1 and whose other bytes are 0.
	 */
	protected void sendDefenseRequest() {
		if (ActivityMain.selectedIndex < 0) {
			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
			return;
		}

		P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
		byte[] param = new byte[4];

		// reset param.
		Arrays.fill(param, (byte)0);

		param[0] = (byte)1;
		int command = 201;
		int ret = p2pDevice.sendIoCtrl(command, param, param.length);
		if (ret < 0) {
		}
	}
	
	/**
	 * Sends the whole 100-byte deviceStates array: command 262 for scene 0 and 260 for scene 1.
	 * Nothing is sent for any other scene, a negative device index, or an empty task list. A
	 * negative return opens IOS_Dialog and removes this activity as a listener.
	 */
	protected void applySceneSettings() {
		if (ActivityMain.selectedIndex < 0) {
			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
			return;
		}
		
		if (ActivityLiveView_v3.currentDevice2 == null || ActivityLiveView_v3.currentDevice2.taskList.size() == 0)
			return;

		P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);

		int command;
		int ret = -1;

		switch(sceneIndex) {
		case 0:
			command = 262;
			ret = p2pDevice.sendIoCtrl(command, deviceStates, deviceStates.length);
			break;
		case 1:
			command = 260;
			ret = p2pDevice.sendIoCtrl(command, deviceStates, deviceStates.length);
			break;
		default:
			return;			
		}
		
		if (ret < 0) {
            Intent intent = new Intent(this, IOS_Dialog.class);
            startActivity(intent);
			unregisterPage();
		}
	}

	protected void registerPage() {
		if (ActivityMain.selectedIndex < 0) {
			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
			return;
		}

		P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
		p2pDevice.addDataListener(this);
	}

	protected void unregisterPage() {
		if (ActivityMain.selectedIndex < 0) {
			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
			return;
		}

		P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
		p2pDevice.removeDataListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ipc_setting_defense_scene_edit);
        
        locale = getResources().getConfiguration().locale;
    
		Arrays.fill(deviceStates, (byte)0);
		loadSceneName();
		initViews();

		// Created after initViews, which assigns defenseList.
		sceneAdapter = new AlarmZoneAdapter2(this, this);
		defenseList.setAdapter(sceneAdapter);

		// registered first, so the reply to the request below is not missed
		registerPage();
		sendDefenseRequest();
		// Reads taskList as it is now; it does not wait for the reply to the request just sent.
		fillDeviceStates();
	}
	

	@Override
	protected void onDestroy() {
        // remove current page from data listener list.
        unregisterPage();

		super.onDestroy();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
        case KeyEvent.KEYCODE_BACK:
            unregisterPage();
            finish();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Settings screen for the selected P2P device. It fills setting lists from string-array resources
 * and opens the matching activity or dialog when an entry is tapped. The layout and list contents
 * depend on wiflyhome.buildType. While open, it registers as a data listener on the device at
 * ActivityMain.selectedIndex and sends it I/O control commands. Replies come in through onResponse
 * and are handed to messageHandler as Messages. The alarm push switch follows the cached
 * pushStatus of ActivityLiveView_v3.currentDevice2, or in buildType 0 a server query answered
 * through onResult.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.signin.model.Result;
import net.zalvelix.signin.task.SignInActions;
import net.zalvelix.signin.task.SignInPresenter;
import net.zalvelix.signin.view.ResultView;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.TimerPacket;

public class IPCSettings extends Activity implements AdapterView.OnItemClickListener, ResultView, ResponseCallback {

	/**
	 * Texts for the four lists are copied from string arrays in initViews, and the area list is
	 * filled only when buildType is 1.
	 */
	private List<String> smartItems = null;
	private List<String> ipcItems = null;
	private List<String> sceneItems = null;
	private List<String> areaItems = null;
	private ListView smartListView = null;
	private ListView ipcListView = null;
	private ListView sceneListView = null;
	private ListView areaListView = null;
	
	private TextView backButton = null;
	private RelativeLayout alarmSetupLayout = null;
	private RelativeLayout healthSetupLayout = null;
	private RelativeLayout idleBackLayout = null;
	private LinearLayout areaItemLayout = null;
	private LinearLayout healthSettingLayout  = null;
	/**
	 * Camera index passed to AlarmSnapDialog. This class never assigns it after initialisation.
	 */
	int cameraIndex = 0;
	/**
	 * Looked up in onCreate before the push-status request is sent, so onResult can use it.
	 */
	Switch pushSwitch = null;
	
	Dialog settingsDialog;
	SignInActions settingsController;
	TextView otherIdleText;
	
	/**
	 * Sends command 0xBE with a TimerPacket whose duration is value minutes in seconds, so value 5
	 * gives 300. Weekday, mode and timerId are fixed at 1. Nothing is sent when selectedIndex is
	 * below 0. Values above 546 overflow the short cast (547 * 60 = 32820) and wrap to a negative
	 * duration.
	 */
	final void sendAlarmDuration(int value){
		int deviceIndex = ActivityMain.selectedIndex;
		if ( deviceIndex < 0)
			return;
		
		P2PDevice device =  ActivityMain.allDevices.get(deviceIndex);
		if ( device != null){
			    TimerPacket arg = new TimerPacket();
		        arg.weekday = 1;
		        arg.mode = 1;
		        arg.timerId = 1;
		        arg.duration = (short) (value * 60);
		        byte [] info = arg.toBytes();
		        
		        device.sendIoCtrl( 0xBE, info, info.length);
			
		}
	}
	
    private View.OnClickListener alarmSetupClickListener = new OpenAlarmSettingListener(this);
    private View.OnClickListener healthSetupClickListener = new OpenHealthSettingListener(this);
    private View.OnClickListener areaClickListener = new OpenAreaSettingListener(this);
    private View.OnClickListener smartClickListener = new OpenSceneSettingListener(this);
    private View.OnClickListener backClickListener = new SettingsClickListener(this);
    private View.OnClickListener idleBackClickListener = new IdleTimeClickListener(this);
    /**
     * Target of the Messages built in onResponse.
     */
    private Handler messageHandler = new SettingsHandler(this);
		
	/**
	 * Shows AlarmSnapDialog for cameraIndex with the default-location title. It is reached from
	 * position 1 of the IPC list.
	 */
	private void showDefaultLocationDialog() {
        AlarmSnapDialog dialog;

        dialog = new AlarmSnapDialog(this, cameraIndex, getResources().getString(R.string.other_set_camera_default_location));
        dialog.show();

	}

    
    
	/**
	 * Looks up and wires the views of the layout set in onCreate, so it must run after
	 * setContentView. The alarm, health and area views are touched only in buildType 1, and the
	 * smart list uses a different string array for each build type. Every list gets this activity
	 * as its item listener, and onItemClick tells them apart by the parent's id.
	 */
	protected void initViews() {
		if (wiflyhome.buildType == 1) {
			alarmSetupLayout = (RelativeLayout)findViewById(R.id.alarm_setup_layout);
			alarmSetupLayout.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
			alarmSetupLayout.setOnClickListener(alarmSetupClickListener);
			healthSettingLayout = (LinearLayout)findViewById(R.id.layout_healthSetting);
			healthSetupLayout = (RelativeLayout)findViewById(R.id.health_setup_layout);
			healthSetupLayout.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
			healthSetupLayout.setOnClickListener(healthSetupClickListener);
			healthSettingLayout.setVisibility(View.VISIBLE);
			healthSetupLayout.setVisibility(View.VISIBLE);
			LinearLayout smtItem = (LinearLayout)findViewById(R.id.ll_smt_item);
			ViewGroup.LayoutParams lp = smtItem.getLayoutParams();
			smtItem.setLayoutParams(lp);
			areaItemLayout = (LinearLayout)findViewById(R.id.ll_area_item);
			areaItemLayout.setOnClickListener(areaClickListener);
			areaListView = (ListView) findViewById(R.id.area_setting_item);
			String[] areaSettingItemList = getResources().getStringArray(R.array.area_setting_item);
			areaItems = new ArrayList<String>();
			for(String areaItem : areaSettingItemList)
			{
				areaItems.add(areaItem);
			}
			IpcSettingAdapter areaListAdapter = new IpcSettingAdapter(this, areaItems);
			areaListView.setAdapter(areaListAdapter);
			areaListView.setOnItemClickListener(this);
			
		}
		// These views are used in both build types, so both layouts must define these ids.
		idleBackLayout = (RelativeLayout) findViewById(R.id.idle_back_layout);
		idleBackLayout.setOnClickListener(idleBackClickListener);
		backButton = (TextView)findViewById(R.id.btn_back);
		backButton.setClickable(true);
		backButton.setTypeface(ActivityMain.iconFont);
		backButton.setOnClickListener(backClickListener);
		
		smartListView  = (ListView) findViewById(R.id.smt_setting_item);
		String[] smtSettingItemList;
		if (wiflyhome.buildType == 1) {
			smtSettingItemList = getResources().getStringArray(R.array.smart_setting_item);
		}else{
			smtSettingItemList = getResources().getStringArray(R.array.release_smart_setting_item);
		}
		smartItems = new ArrayList<String>();
		for(String smartItem : smtSettingItemList)
		{
			smartItems.add(smartItem);
		}
		IpcSettingAdapter smartListAdapter = new IpcSettingAdapter(this, smartItems);
		smartListView.setAdapter(smartListAdapter);
		smartListView.setOnItemClickListener(this);
		
		ipcListView = (ListView) findViewById(R.id.ipc_setting_item);
		sceneListView = (ListView)findViewById(R.id.scene_setting_item);
		
		String[] ipcSettingItemList = getResources().getStringArray(R.array.ipc_setting_item);
		ipcItems = new ArrayList<String>();
		for(String ipcItem : ipcSettingItemList)
		{
			ipcItems.add(ipcItem);
		}
		String[] sceneSettingItemList = getResources().getStringArray(R.array.scene_setting_item);
		sceneItems = new ArrayList<String>();
		for(String sceneItem : sceneSettingItemList)
		{
			sceneItems.add(sceneItem);
		}

		IpcSettingAdapter ipcListAdapter = new IpcSettingAdapter(this, ipcItems);
		ipcListView.setAdapter(ipcListAdapter);
		ipcListView.setOnItemClickListener(this);
		IpcSettingAdapter sceneListAdapter = new IpcSettingAdapter(this, sceneItems);
		sceneListView.setAdapter(sceneListAdapter);
		sceneListView.setOnItemClickListener(this);
		
		otherIdleText = (TextView) findViewById(R.id.other_idle);
	}
	
	/**
	 * Static, so its 99 slots outlive any one IPCSettings instance and are shared by all of them.
	 */
	public static DeviceSettings[] deviceList = new DeviceSettings[99];

	/**
	 * Part of ResultView. This screen shows no progress indicator.
	 */
	@Override
	public void showProgress(int type)
	{
	}
	

	/**
	 * Listener callback from the device. It wraps msgId as what and data as obj, and puts any raw
	 * bytes in the Bundle under the key "data". The handler should therefore read "data" only for
	 * replies that carried a non-null buff.
	 */
	@Override
	public void onResponse(int msgId, Object data, byte[] buff) {
		
       Message m = messageHandler.obtainMessage();
       m.what = msgId;
       m.obj = data;

       if (buff != null){
           Bundle b = new Bundle();
           b.putByteArray("data", buff);
           m.setData(b);
       }
       
       messageHandler.sendMessage(m);
	}
	
	/**
	 * ResultView callback. On success, pushStatus 1 turns the switch on and any other value turns
	 * it off. On failure, only a long toast appears and the switch keeps its state.
	 */
	@Override
	public void onResult(Result result) {
		int errorCode = result.getRet();
		String msg = result.getMsg();
		if ( AppUtils.isSuccess(errorCode)){
			int pushstatus = result.getPushStatus();
			if ( pushstatus == 1)
				pushSwitch.setChecked(true);
			else
				pushSwitch.setChecked(false);
		}
		else{
			Toast.makeText(IPCSettings.this, getString(R.string.other_cant_get_pushstatus), Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Adds this activity as a data listener of the selected device. With no selection (index below
	 * 0), it shows an error toast and registers nothing.
	 */
	protected void registerSessionListener() {
		
		// Listen to I/O control event from device.
		int deviceIndex = ActivityMain.selectedIndex;
		if ( deviceIndex < 0)
    	{
    		ToastHelper.show( this, getResources().getString(R.string.yc_err_invalid_index) );
    		return;
    	}
        			                    
    	P2PDevice device = ActivityMain.allDevices.get(deviceIndex);
    	device.addDataListener(this);
	}
	
	/**
	 * Looks the device up again by the current selectedIndex instead of keeping a reference to the
	 * device it registered on.
	 */
	protected void unregisterSessionListener() {
		
		// Stop listening to I/O control events from the device.
		int deviceIndex = ActivityMain.selectedIndex;
		if ( deviceIndex < 0)
    	{
    		ToastHelper.show( this, getResources().getString(R.string.yc_err_invalid_index) );
    		return;
    	}
        			                    
    	P2PDevice device = ActivityMain.allDevices.get(deviceIndex);
    	device.removeDataListener(this);
	}
	
	/**
	 * Registers on the selected device and sends command 0xC9 with the four bytes 01 00 00 00. If
	 * the send returns a negative status, it opens IOS_Dialog and removes the listener again.
	 */
	protected void fetchDeviceStatus() {
		
		for ( DeviceSettings device : deviceList){
     	   if ( device == null)
     		   continue;    	   	  
    	}
		
		int deviceIndex = ActivityMain.selectedIndex;
		if ( deviceIndex < 0)
    	{
    		ToastHelper.show( this, getResources().getString(R.string.yc_err_invalid_index) );
    		return;
    	}
        			                    
    	P2PDevice device = ActivityMain.allDevices.get(deviceIndex);
    	device.addDataListener(this);
        byte [] arg = new byte[4];
        Arrays.fill(arg, (byte) 0);
        arg[0]= 0x01; 
        int status = device.sendIoCtrl( 0xC9, arg, arg.length);
        if ( status < 0 ){
        	startActivity(new Intent(this, IOS_Dialog.class));
       		unregisterSessionListener();
        }
	}
	
	/**
	 * Fullscreen is set before super.onCreate and keep-screen-on after it. The layout chosen here
	 * must match the buildType branches in initViews, which runs next and must come before the
	 * views are used.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
 		if (wiflyhome.buildType == 1) {
		   setContentView(R.layout.setting);
 		}else{
 			setContentView(R.layout.setting_release);
 		}
		initViews();
		getIntent();
		registerSessionListener();
		// currentDevice2 is a separate static reference from the device at selectedIndex. Command
		// 0xBC, with an 8-byte argument whose first byte is 1, is sent only when currentDevice2 is
		// set.
		if( ActivityLiveView_v3.currentDevice2 != null)
		{
			byte [] param1 = new byte[8];
			param1[0] = 1;
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(0xBC, param1, param1.length);
		}
		

		
		pushSwitch = (Switch)findViewById(R.id.id_alarm_push);
		// Starts off so the switch reads off until a status is known, and it stays off when
		// currentDevice2 is null.
		pushSwitch.setChecked(false);

		// A pushStatus of -1 sends the push state query to the server, but only in buildType 0.
		// Otherwise the switch shows on only when pushStatus is 1.
		if ( ActivityLiveView_v3.currentDevice2 != null)
		{
			if ( ActivityLiveView_v3.currentDevice2.pushStatus == -1){
				if (wiflyhome.buildType == 0) {
					// The presenter is built with this activity as its ResultView, so the reply is
					// handled by onResult.
					settingsController = new SignInPresenter(this);
					settingsController.showStatus(4);
					settingsController.requestPushStatus(ActivityLiveView_v3.currentDevice2.deviceId);
				}
			}else{
				if ( ActivityLiveView_v3.currentDevice2.pushStatus == 1)
					pushSwitch.setChecked(true);
				else
					pushSwitch.setChecked(false);
			}
		}
		pushSwitch.setOnClickListener(backClickListener);
	}

	/**
	 * Detaches only from currentDevice2, and only when it is non-null.
	 */
	@Override
	protected void onDestroy()
	{
		// Remove I/O control event
		if ( ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		super.onDestroy();
	}

	
	/**
	 * Dispatches first by the tapped ListView's id and then by position; positions without a case
	 * do nothing. The smart list differs by build type: in buildType 1, position 0 is the switch
	 * screen and 1 the remote controller, otherwise position 0 is the remote controller. Each
	 * string array's order must match these cases.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		
		 Log.i("IPCSettings", "onItemClick view id "+view.getId()+" Smart view ID "+R.id.smt_setting_item +" IPC view ID "+R.id.ipc_setting_item +"ll_smt_item "+R.id.ll_smt_item 
					+" ll_ipc_item "+R.id.ll_ipc_item);
        int id = parent.getId();
        if(id == R.id.smt_setting_item)
        {
			if (wiflyhome.buildType == 1) {
	        	switch(position)
	        	{
		       		case 0:	// Smart Switch
		       			startActivity(new Intent(this, IPCSettingSwitch.class));
		       			break;
		       		case 1: // Remote Controller
		       			startActivity(new Intent(this, IPCSettingRemoteCtrl.class));
		       			break;
	        	}
			}else{
	        	switch(position)
	        	{
		       		case 0:	// Remote Controller
		       			startActivity(new Intent(this, IPCSettingRemoteCtrl.class));
		       			break;
	        	}
			}
        }
        else if(id == R.id.scene_setting_item)
        {

        	switch(position)
        	{
	       		case 0:	// Scene
	       			startActivity(new Intent(this, IPCSettingScene.class));
	       			break;
        	}
        }
        else if(id == R.id.area_setting_item)
        {
        	switch(position){
        	case 0:
        		startActivity(new Intent(this,IPCSettingArea.class));
        		break;
        	}
        }
        else if(id == R.id.ipc_setting_item)
        {
	       	// These cases must stay aligned with the order of the ipc_setting_item array.
	       	// Positions beyond 4 are ignored.
	       	switch(position)
	    	{
	    		case 0:	// id and password setting
		           { 
		            	Intent i = new Intent();
						i.setClass(this, IPCSettingDevPass.class);
						startActivity(i);
		        	}		           
		        	break;

	    		case 1:	// default location
		           {  
						showDefaultLocationDialog();
		        	}		           
		        	break;
	            	
	            case 2:	// Video setting
		          	{ 
	            		Intent i = new Intent();
						i.setClass(this, ActivitySettingVideo.class); 
						startActivity(i);
		            }
		            break;
	    			
	    		case 3:	// WiFi setting
	    			{ 
	    				Intent i = new Intent();
					    i.setClass(this, ActivitySettingWifi.class);
					    startActivity(i);
	    			}
	    		    break; 		          
			        		      	
	    		case 4:
	    			{
	    				Intent i = new Intent();
	    				i.setClass(this, ActivitySettingAdvanced_v3.class); 
	    				startActivity(i);
	    			}
	    			break;	          	
	    	}
        }
	}

	 /**
	  * Runs fetchDeviceStatus before super.onStart. The status query is therefore sent every time
	  * the screen starts, including on return from the screens it opens.
	  */
	 @Override
	 protected void onStart(){
	     fetchDeviceStatus();
	     super.onStart();
	 }
	
	
}

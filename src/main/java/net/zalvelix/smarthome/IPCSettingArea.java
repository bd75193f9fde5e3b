/*
 * Lists the rooms, kept as UserRecord entries in currentDevice2.streamSegments, and lets the user
 * add or edit one. On each start it rebuilds the views and sends command 116 to the selected
 * device to ask for the room list. parseAreas refills streamSegments from a reply, and replies
 * come in through onResponse to AreaMessageHandler. Tapping the add row or a room opens
 * IPCSettingAreaAdd or IPCSettingAreaEdit and drops this listener; their results refresh the list.
 * Registration uses two device references: currentDevice2 in registerCallback and
 * unregisterCallback, and ActivityMain.allDevices at selectedIndex in requestAreaList and
 * onDestroy.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.AckHeader;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.UserRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IPCSettingArea extends Activity implements AdapterView.OnItemClickListener, ResponseCallback {

	/**
	 * Static, so it is shared by every instance; requestAreaList empties it before each request.
	 */
	public static List<DevicePacket> pendingAreas = new ArrayList<DevicePacket>(); 
	private List<String> areaNames = null; 
	private ListView addList = null; 
	List<String> areaItems = null; 
	ListView areaList = null; 
	private TextView backLabel = null; 

	
	/**
	 * parse the room list from a reply 
	 * 
	 * @param bytes
	 */

	final void parseAreas(byte[] bytes) {
		if (null != ActivityLiveView_v3.currentDevice2) {
			/**
			 * clear all items 
			 */
			if ( ! ActivityLiveView_v3.currentDevice2.streamSegments.isEmpty()) {
				for (UserRecord record: ActivityLiveView_v3.currentDevice2.streamSegments) {
				}
				
				ActivityLiveView_v3.currentDevice2.streamSegments.clear(); 
			}
			
			try {
				AckHeader header = new AckHeader(bytes); 
				int itemCount = header.getAckCode(); 
				if ((itemCount != 0) && (itemCount <= 128))
				{
					UserRecord tmp = null; 
					for (int i=0; i < itemCount; ++i) {
						tmp = new UserRecord(bytes, 8+i*36); 
						/**
						 * add to our list 
						 */
						ActivityLiveView_v3.currentDevice2.streamSegments.add(tmp); 
					}
				}
			}catch (Exception e) {
				System.out.println("Exception: " + e); 
			}
		}
	}

	@Override
	public void onResponse(int msgType, Object module, byte[] message) {
		// Moves device replies onto messageHandler as Messages, with any payload under the key
		// "data".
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

	private View.OnClickListener clickListener = 
			new AreaBackClickListener(this); 
	
	/**
	 * Also called from onStart, so the views and adapters are rebuilt on every start.
	 */
	protected void initViews() {
		backLabel = (TextView) findViewById( R.id.btn_back); 
		backLabel.setTypeface( ActivityMain.iconFont); 
		backLabel.setOnClickListener( clickListener); 
		
		addList = (ListView) findViewById( R.id.area_add_item); 
		areaNames = new ArrayList<String>(); 
		// Single "add room" row in its own list; onItemClick tells it apart from room rows by the
		// parent's id.
		areaNames.add(getResources().getString(R.string.txt_area_add));
		IpcSettingAdapter adapter= new IpcSettingAdapter(this, areaNames); 
		addList.setAdapter(adapter); 
		addList.setOnItemClickListener(this); 
		
		areaList = (ListView) findViewById( R.id.area_item); 
		
		areaItems = null;
		
		// Handed to AreaListAdapter empty; this method puts no entries into it.
		areaItems = new ArrayList<String>(); 
		
		areaList.setOnItemClickListener(this); 
		
		AreaListAdapter roomsAdapter = new AreaListAdapter(this, areaItems); 
		areaList.setAdapter(roomsAdapter);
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
	
	/**
	 * Sends a heartbeat to currentDevice2 through ActivityLiveView_v3.sendHeartbeat.
	 */
	protected void refreshAreas() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.sendHeartbeat(ActivityLiveView_v3.currentDevice2); 
		}
	}
	
	protected void requestAreaList() {
		/**
		 * cleanup everything 
		 */
		for ( DevicePacket info: pendingAreas) {
		}
		
		pendingAreas.clear(); 
		
		// A negative selectedIndex shows a toast and sends nothing. Otherwise this activity is
		// added as listener on that device and command 116 is sent with four zero bytes.
		int index = ActivityMain.selectedIndex; 
		if (index < 0) {
			ToastHelper.show(this, 
					getResources().getString(R.string.yc_err_invalid_index));
			return; 
		}
		
		P2PDevice currentDevice = ActivityMain.allDevices.get(index); 
		currentDevice.addDataListener(this); 
		

		byte[] data = new byte[4]; 
		Arrays.fill(data, (byte) 0); 
		
		if (currentDevice.sendIoCtrl(116, 
									  data, data.length)	< 0) {
			
			// A negative return from sendIoCtrl opens IOS_Dialog and removes the listener from
			// currentDevice2.
			Intent t = new Intent( this, IOS_Dialog.class); 
			startActivity(t); 
			/**
			 * unregister the on response callback 
			 */
			unregisterCallback(); 
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, 
			Intent data) {
		switch (requestCode) {
		case 11: {
			if (resultCode == Activity.RESULT_OK) {
				int roomId = data.getIntExtra("intent_room_id", -1); 
				if (roomId > 0) {
					if (null != ActivityLiveView_v3.currentDevice2) {
						for (UserRecord record :ActivityLiveView_v3.currentDevice2.streamSegments) {
							if (record.getUserId() == roomId) {
								ActivityLiveView_v3.currentDevice2.streamSegments.remove(record);
								// Leaving the loop right after remove keeps the for-each iterator
								// from stepping over the changed list, which would throw
								// ConcurrentModificationException.
								break;
							}
						}		
					}
					/*
					 * reload our items 
					 */
					((AreaListAdapter)areaList.getAdapter()).notifyDataSetChanged();
				}
			}
		}
		break; 
		/** add our room */
		case 13: {
			if (resultCode == Activity.RESULT_OK) {
				int roomId = data.getIntExtra("intent_room_id", -1); 
				if (roomId > 0) {
					((AreaListAdapter)areaList.getAdapter()).notifyDataSetChanged();
				}
			}
		}
		break; 
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("IPCSettingArea", "onCreate");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState); 
		/**
		 * 设置一直亮屏
		 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView( R.layout.ipc_setting_area); 
		initViews();
		this.registerCallback(); 
		
		
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Removes the listener from the allDevices entry that requestAreaList registered on; this
		// is skipped when the index is negative.
		int index = ActivityMain.selectedIndex; 
		/**
		 * remove callback first 
		 */
		if (index >= 0) {
			P2PDevice currentDevice = ActivityMain.allDevices.get(index); 
			/**
			 * 释放listener
			 */
			currentDevice.removeDataListener(this); 
		}
		
		super.onDestroy(); 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
							int position, long id) {
		// A room row's position indexes streamSegments directly, so the list order must match that
		// list. Both branches drop the listener, even when no device is set and no screen opens.
		if (parent.getId() == R.id.area_add_item) {
			Intent t = new Intent( this, IPCSettingAreaAdd.class);
			startActivityForResult(t, 13); 
			
			this.unregisterCallback(); 
		}else if (parent.getId() == R.id.area_item) {
			Intent t = new Intent( this, IPCSettingAreaEdit.class);
			
			if (null != ActivityLiveView_v3.currentDevice2)  {
				UserRecord record = ActivityLiveView_v3.currentDevice2.streamSegments.get(position); 
				t.putExtra("intent_room_id", record.getUserId()); 
				
				startActivityForResult(t, 11); 
			}
			
			this.unregisterCallback(); 
			
		}
	}
	
	
	
	@Override
	protected void onStart() {
		initViews();
		// requestAreaList registers the listener again, so it runs before the rooms are asked for
		requestAreaList(); 
		refreshAreas();
		super.onStart(); 
	}

	private Handler messageHandler = new AreaMessageHandler(this); 
}

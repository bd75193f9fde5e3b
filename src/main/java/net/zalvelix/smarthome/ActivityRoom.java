/*
 * Room settings screen that lists rooms through RoomListAdapter2. Taps on the list go to
 * RoomItemClickListener, and the add, delete and confirm buttons go to RoomButtonClickListener.
 * The activity is a ResponseCallback: onResponse turns each device response into a Message for
 * RoomHandler. onCreate picks the UserRecord whose id matches the "room_id" extra from
 * currentDevice2's streamSegments, then registers with that device.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.UserRecord;

public class ActivityRoom extends Activity implements ResponseCallback {
	private TextView btnBack; 
	private TextView titleText;
	private TextView roomCountText;
	private ListView roomList;
	
	/**
	 * Starts in list mode: isAdding is false and the new-room panel is hidden.
	 */
	protected void bindViews() {
		btnBack = (TextView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(clickListener);
		btnBack.setTypeface(ActivityMain.iconFont);

		newRoomLayout = (RelativeLayout) findViewById(R.id.rl_new_room);
		roomNameInput = (EditText) findViewById(R.id.room_name);
		btnDelRoom = (TextView) findViewById(R.id.tv_room_del);
		btnDelRoom.setTypeface(ActivityMain.iconFont);
		btnAddRoom = (TextView) findViewById(R.id.tv_room_add);
		btnAddRoom.setTypeface(ActivityMain.iconFont);
		btnConfirmRoom = (TextView) findViewById(R.id.tv_room_confirm);
		btnConfirmRoom.setTypeface(ActivityMain.iconFont);
		btnAddConfirm = (Button) findViewById(R.id.btn_add_confirm);
		btnDelRoom.setOnClickListener(clickListener);
		btnAddRoom.setOnClickListener(clickListener);
		btnConfirmRoom.setOnClickListener(clickListener);
		btnAddConfirm.setOnClickListener(clickListener);
		
		roomAdapter = new RoomListAdapter2(this, this);
        
        roomList = (ListView) findViewById(R.id.room_item);
        roomList.setOnItemClickListener(itemClickListener);
        roomList.setAdapter(roomAdapter);
        
        isAdding  = false;
        newRoomLayout.setVisibility(View.GONE);	
        
	}

	/**
	 * Field initializers run at construction, so these listeners exist before bindViews attaches
	 * them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RoomItemClickListener(this);
	
	private View.OnClickListener clickListener = new RoomButtonClickListener(this);
	
	
	private Handler handler = new RoomHandler(this);

	
	RoomListAdapter2 roomAdapter;
	
	private TextView btnDelRoom=null;
	private TextView btnAddRoom=null;
	private TextView btnConfirmRoom=null;	
	private Button btnAddConfirm=null;	//btnAddConfirm (Add Confirm)
	
	EditText roomNameInput=null; //(Input room name)
	RelativeLayout newRoomLayout=null;	
	
	static public String[] roomNames = null;
	/**
	 * Stays null when no device is set or no stream segment has the requested id.
	 */
	UserRecord selectedRoom = null;

	protected void registerObserver() {
		// Skipped when no device is current, so no responses arrive in that case.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}

    /**
     * 暫停觀察者
     */
	protected void unregisterObserver() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}

	boolean isAdding = false;
	/**
	 * Filled from the "room_id" extra, which defaults to 0 when absent.
	 */
	int roomId = 0;
    /**
     * 第一次建立畫面程序
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.setting_room);
        
        selectedRoom = null;
        bindViews();
        
		Intent intent = getIntent();
		roomId = intent.getIntExtra("room_id", 0);

		if (ActivityLiveView_v3.currentDevice2 != null) {
			// Linear scan that stops at the first matching id; later duplicates are ignored.
			for (UserRecord user :ActivityLiveView_v3.currentDevice2.streamSegments) {
				if (user.getUserId() == roomId) {
					selectedRoom = user;
					break;
				}
			}
		} 
		
		if (selectedRoom != null) {
			
		}
		
		// Registers on ActivityLiveView_v3.currentDevice2, and only when it is not null.
		registerObserver(); //觀察此頁面
	}

	@Override
	protected void onDestroy() {
		// A negative selectedIndex skips removal; any other value must be a valid index into
		// allDevices, or get throws.
		int index = ActivityMain.selectedIndex;
		if (index >= 0) {
			P2PDevice device = ActivityMain.allDevices.get(index);
			device.removeDataListener(this);
		}
		super.onDestroy();
	}

	@Override
	public void onResponse(int status, Object obj, byte[] data) {
		
		// Example: status 5 with a 10-byte array gives what=5 and the bytes under "data". With
		// null data no Bundle is set, so the handler must allow for missing bytes. Sending the
		// message, rather than handling it here, moves the work to RoomHandler's thread.
		Message msg = handler.obtainMessage();
		msg.what = status;
		msg.obj = obj;
		if (data != null) {
			Bundle b = new Bundle();
			b.putByteArray("data", data);
			msg.setData(b);
		}
		handler.sendMessage(msg);
	}
	
	

}

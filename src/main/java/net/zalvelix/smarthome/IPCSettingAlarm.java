/*
 * Screen with two lists: a fixed list of four add entries, each opening a creation screen, and an
 * alarm list backed by alarmItems. Each time the screen becomes visible, onStart calls
 * refreshAlarms, which clears cached data, re-registers this as listener on currentDevice2 and
 * sends a request; a failed send opens IOS_Dialog. Responses reach messageHandler as Messages
 * through onResponse. Opening a creation screen unregisters the listener until the next refresh.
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
import android.widget.ImageButton;
import android.widget.ListView;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class IPCSettingAlarm extends Activity implements AdapterView.OnItemClickListener, ResponseCallback{
	public static int alarmCount = 0;

	private List<String> addItems = null;
	private ListView addItemList = null;

	List<String> alarmItems = null;
	ListView alarmList = null;

	private ImageButton backButton = null;
	private View.OnClickListener backClickListener = new AlarmBackClickListener(this);

	private Handler messageHandler = new AlarmHandler(this);

	protected void initViews(){
		backButton = (ImageButton)findViewById(R.id.btn_back);
		backButton.setOnClickListener(backClickListener);

		addItemList = (ListView)findViewById(R.id.alarm_add_item);
		addItems = new ArrayList<String>();
		addItems.add(this.getResources().getString(R.string.yc_alarm_add_item));
		addItems.add(this.getResources().getString(R.string.yc_alarm_add_item_manual));
		addItems.add(this.getResources().getString(R.string.yc_alarm_add_item_train));
		addItems.add(getResources().getString(R.string.yc_alarm_add_item_embed));

		IpcSettingAdapter adapter = new IpcSettingAdapter(this, addItems);
		addItemList.setAdapter(adapter);

		addItemList.setOnItemClickListener(this);

		alarmList = (ListView)findViewById(R.id.alarm_items);
		alarmItems = new ArrayList<String>();
		AlarmZoneAdapter alarmZoneAdapter = new AlarmZoneAdapter(this, alarmItems);
		alarmList.setAdapter(alarmZoneAdapter);

		alarmList.setOnItemClickListener(this);
	}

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
	 * Drops the cached taskList, removes schedule entries whose code is 0, empties alarmItems,
	 * registers this as listener again, since opening a creation screen unregistered it, and
	 * requests data with the 4-byte packet [1, 0, 0, 0] and code 201.
	 */
	protected void refreshAlarms(){
		if(ActivityLiveView_v3.currentDevice2 != null){
			if(ActivityLiveView_v3.currentDevice2.taskList.isEmpty() == false){
				for(DeviceSettings ds : ActivityLiveView_v3.currentDevice2.taskList){
				}

				ActivityLiveView_v3.currentDevice2.taskList.clear();
			}

			if(ActivityLiveView_v3.currentDevice2.schedule.isEmpty() == false){
				// Removing through the iterator avoids the ConcurrentModificationException that
				// removing from the list inside a for-each loop would raise.
				Iterator<Response> it = ActivityLiveView_v3.currentDevice2.schedule.iterator();
				
				while(it.hasNext()){
					Response r = it.next();
					if(r.code == 0){
						it.remove();
					}
				}
			}

			alarmItems.clear();
			ActivityLiveView_v3.currentDevice2.addDataListener(this);

			int count = 4;
			byte[] packet = new byte[count];
			Arrays.fill(packet, (byte)0);
			packet[0] = 0x1;

			int r = ActivityLiveView_v3.currentDevice2.sendIoCtrl(201, packet, packet.length);
			
			// A negative send result opens IOS_Dialog and stops listening.
			if(r < 0){
				Intent i = new Intent(this, IOS_Dialog.class);
				startActivity(i);
				unregisterSession();
			}
		}
	}

	protected void registerSession(){
		if(ActivityLiveView_v3.currentDevice2 != null){
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}

	protected void unregisterSession(){
		if(ActivityLiveView_v3.currentDevice2 != null){
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id){
		// Both lists share this listener, so the parent's id tells an add entry from an alarm row.
		if(parent.getId() == R.id.alarm_add_item){
			// Rows 0 and 1 pass device type 0 to their screens; every launch unregisters this
			// listener, and refreshAlarms registers it again when onStart runs on return.
			switch(position){
			case 0:
				{
					Intent intent = new Intent(IPCSettingAlarm.this, CreateAlarmQrcode.class);
					intent.putExtra("intent_alarm_device_type", 0);
					startActivity(intent);
					unregisterSession();
				}
				break;

			case 1:
				{
					Intent intent = new Intent(IPCSettingAlarm.this, CreateAlarmManual.class);
					intent.putExtra("intent_alarm_device_type", 0);
					startActivity(intent);
					unregisterSession();
				}
				break;

			case 2:
				{
					Intent intent = new Intent(IPCSettingAlarm.this, CreateAlarmTrain2.class);
					startActivity(intent);
					unregisterSession();
				}
				break;

			case 3:
				{
					Intent intent = new Intent(IPCSettingAlarm.this, CreateAlarmEmbed.class);
					startActivity(intent);
					unregisterSession();
				}
				break;

			default:
				break;
			}
		}
		else if(parent.getId() == R.id.alarm_items){
			Intent intent = new Intent(IPCSettingAlarm.this, IPCSettingAlarmEdit.class);
			// The click position indexes taskList directly, so the displayed rows must keep the
			// same order as taskList.
			intent.putExtra("intent_alarmzone_index", ActivityLiveView_v3.currentDevice2.taskList.get(position).getMinValue());

			// The result is not handled, as onActivityResult is empty; the list is refreshed by
			// onStart when this screen shows again.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){

	}

	/**
	 * initViews in onCreate runs first, so alarmItems exists when refreshAlarms clears it.
	 */
	@Override
    protected void onStart(){
		refreshAlarms();
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting_alarm);

		initViews();
		registerSession();
	}

	/**
	 * Removes the listener without checking whether it is still registered, so it also covers a
	 * screen left while still listening.
	 */
	@Override
	protected void onDestroy(){
		if(ActivityLiveView_v3.currentDevice2 != null){
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}

		super.onDestroy();
	}
}

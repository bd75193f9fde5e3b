/*
 * Screen for managing the user PINs of one lock zone, picked by the "zone_id" intent extra.
 * onCreate builds the views, finds the matching DeviceSettings in the current device's task list,
 * registers this activity as a data listener and sends a status query. Device replies arrive
 * through onResponse, are wrapped as Messages and handled by UserPinHandler. Validity times are
 * kept as epoch seconds and shown as "yyyy-MM-dd HH:mm" text via formatTime, while parseTime reads
 * such text back into numbers. The listener is removed on back key, on destroy, or when a send
 * fails.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.SceneInfo;
import com.widget.time.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ActivityFPRTLockUserPin extends Activity implements ResponseCallback {
	private TextView delButton = null;
	private TextView addButton = null;
	private TextView setButton = null;
	
	TextView beginTimeView = null;
	TextView endTimeView = null;
	EditText pinEdit = null;
	
	private TextView backButton = null;
	private ListView pinListView = null;
	CheckBox shortTermCheck = null;
	CheckBox permanentCheck = null;
	
	public List<SceneInfo>  pinItems = new ArrayList<SceneInfo>();
	
	private DeviceSettings selectedZone= null;
	SceneInfo selectedPin = null;
	private int retryCount = 0;
	
	int zoneId = 0;
	
	PinListAdapter pinListAdapter;
	
	String[] dateTimeStrings = null;
	
	
	/**
	 * Takes seconds, not milliseconds, and scales by 1000 as a long. Calendar months are 0-based,
	 * hence the +1. The text follows the default time zone, so 0 gives 1970-01-01 00:00 only in
	 * UTC.
	 */
	final String formatTime(long cTime){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(cTime*1000);
		return String.format("%04d-%02d-%02d %02d:%02d", cal.get(Calendar.YEAR),(cal.get(Calendar.MONTH)+1),cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));
	}
	
	/**
	 * Reads fixed character positions, so the text must be at least 16 characters in the
	 * formatTime layout, and values needs room for five entries. For example, "0001-02-03 04:05"
	 * fills {1,2,3,4,5}. It returns false for null or for any non-numeric field, though values may
	 * already be partly filled.
	 */
	final boolean parseTime(String strTime, int[] values){
		boolean isValid = false;
		if(strTime != null){
			String strYear = strTime.substring(0, 4);
			String strMonth = strTime.substring(5,7);
			String strDay = strTime.substring(8,10);
			String strHour = strTime.substring(11,13);
			String strMin = strTime.substring(14,16);
			try{
				values[0] = Integer.parseInt(strYear);
				values[1] = Integer.parseInt(strMonth);
				values[2] = Integer.parseInt(strDay);
				values[3] = Integer.parseInt(strHour);
				values[4] = Integer.parseInt(strMin);				
				isValid = true;
			}
			catch(NumberFormatException e){
				isValid = false;
			}
		}
		return isValid;
	}
	
	/**
	 * Both hold epoch seconds, matching what formatTime expects.
	 */
	long beginTime = 0;
	long endTime = 0;
	
	TimePickerView timeWheel;
	
	LinearLayout timeControlLayout = null;

	/**
	 * Each listener and the handler receive this activity, so they can reach its fields and
	 * methods.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PinListItemClickListener(this);

	private View.OnClickListener clickListener = new PinButtonClickListener(this);

	private Handler messageHandler = new UserPinHandler(this);
	
	
	// Sends command 305 with the zone id; on send failure shows the error dialog and stops listening.
	private void queryZoneStatus() {
		byte requestParameter[] = null;
		short nRequestType = 305;
		requestParameter = new byte[8];

		Arrays.fill(requestParameter, (byte)0);
		// The zone id bytes go at the start of the 8-byte buffer and the rest stays zero; a result
		// longer than 8 bytes would make arraycopy throw.
		byte[] zoneBytes = ByteUtils.intToBytes(zoneId);
		System.arraycopy(zoneBytes, 0, requestParameter, 0, zoneBytes.length);

		// With no current device nothing is sent and no error is shown.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			int nwe = ActivityLiveView_v3.currentDevice2.sendIoCtrl(nRequestType, requestParameter,
					requestParameter.length);

			// A negative return from sendIoCtrl counts as a send failure.
			if (nwe < 0) {
				Intent intent = new Intent(ActivityFPRTLockUserPin.this, IOS_Dialog.class);
				startActivity(intent);
				unregisterListener();
			}
		}
	}
	
	protected void initViews() {
		backButton = (TextView)findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);				
		backButton.setTypeface(ActivityMain.iconFont);
		
		delButton = (TextView)findViewById(R.id.tv_del);
		delButton.setTypeface(ActivityMain.iconFont);
		
		
		addButton = (TextView)findViewById(R.id.tv_add);
		addButton.setTypeface(ActivityMain.iconFont);
		
		setButton = (TextView)findViewById(R.id.tv_set);
		setButton.setTypeface(ActivityMain.iconFont);
		
		shortTermCheck  = (CheckBox)findViewById(R.id.chk_short);	
		shortTermCheck.setOnClickListener(clickListener);

		permanentCheck = (CheckBox)findViewById(R.id.chk_permanent);
		permanentCheck.setOnClickListener(clickListener);
		
		Calendar cal = Calendar.getInstance();
		
		int year_value = cal.get(Calendar.YEAR);
		int month_value = cal.get(Calendar.MONTH);
		int day_value = cal.get(Calendar.DAY_OF_MONTH);
		int hour_value = cal.get(Calendar.HOUR_OF_DAY);
		int minute_value = cal.get(Calendar.MINUTE); 

		timeControlLayout = (LinearLayout)findViewById(R.id.linear_timectrl);
		
		// The screen opens in short-term mode, so the begin/end time row starts visible.
		shortTermCheck.setChecked(true);
		permanentCheck.setChecked(false);
		timeControlLayout.setVisibility(View.VISIBLE);
		
		
		
		beginTimeView = (TextView)findViewById(R.id.txt_timectrl_begin);
		endTimeView = (TextView)findViewById(R.id.txt_timectrl_end);
		beginTimeView.setOnClickListener(clickListener);
		endTimeView.setOnClickListener(clickListener);
		
		// Begin is now in seconds, and end is one day later: 24*60*60 = 86400 seconds.
		beginTime = System.currentTimeMillis()/1000;
		beginTimeView.setText(formatTime(beginTime));
		endTime = beginTime+24*60*60;
		endTimeView.setText(formatTime(endTime));
		

		
		pinEdit = (EditText)findViewById(R.id.et_pin);
		
		delButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		setButton.setOnClickListener(clickListener);
		
		// The adapter must exist before it is set on the list, and the list must be found after
		// setContentView.
		pinListAdapter = new PinListAdapter(this,this);
		pinListView = (ListView)findViewById(R.id.pin_list);
		pinListView.setOnItemClickListener(itemClickListener);
		pinListView.setAdapter(pinListAdapter);
		
		
	}
	
	@Override
	public void onResponse(int respCMD, Object respObj, byte[] data) {
		// obtainMessage binds the message to messageHandler, so the work runs on the handler's
		// thread rather than the device callback thread.
		Message msg = messageHandler.obtainMessage();
		msg.what = respCMD;
		msg.obj = respObj;

		// Only replies with a payload carry the "data" bundle, so the handler cannot assume it is
		// present.
		if (data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
		}
		
	
		messageHandler.sendMessage(msg);
		

	}	
	
	protected void registerListener(){
		if(ActivityLiveView_v3.currentDevice2 != null){
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}
	
	protected void unregisterListener(){
		if(ActivityLiveView_v3.currentDevice2 != null){
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
	            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
	    setContentView(R.layout.setting_lock_user);
	    
	    selectedZone = null;
		for(SceneInfo node : pinItems){
		}		
		// Clears any PINs left in the list before the views and adapter are built.
		pinItems.clear();
		
		dateTimeStrings = getResources().getStringArray(R.array.DATE_TIME_STR);
		
		initViews();
	    
	    Intent intent = getIntent();
	    // A missing extra gives zone 0, which then matches a task whose getMinValue() is 0.
	    zoneId = intent.getIntExtra("zone_id", 0);
	    
	    if (null != ActivityLiveView_v3.currentDevice2) {

			// Picks the first task whose min value equals the zone id; selectedZone stays null if
			// none matches.
			for (DeviceSettings node : ActivityLiveView_v3.currentDevice2.taskList) {
				if (node.getMinValue() == zoneId) {
					selectedZone = node;
					break;
				}	
			}
			// Registering before the query means a reply cannot arrive before the listener is in
			// place.
			registerListener();
			queryZoneStatus();

		}
	   
	   }
	
	
	@Override
	protected void onDestroy() {
		unregisterListener();
		super.onDestroy();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The listener is removed before finish(), so no reply is delivered to a closing
			// screen.
			unregisterListener();
			
			finish();
			return true;
		}
	
		return super.onKeyDown(keyCode, event);
	}
	

	
}

/*
 * Lists either alarm events or recorded video files for one device. The list type comes from the
 * "LIST_TYPE" extra, and the device is taken from ActivityMain.allDevices by "P2PDev_index".
 * requestEvents clears the list, shows a loading footer and sends the device a list request for a
 * time range and camera. Replies come back through onResponse and onResult, which post them to
 * EventMessageHandler. The click, picker and spinner listeners are separate classes built from
 * this activity, and the static instance field points at the open screen until onDestroy clears
 * it.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.p2p.pppp_api.Ex_IOCTRLListEventReq;
import com.p2p.pppp_api.Ex_IOCTRLListRecordFilesReq;
import com.widget.time.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ActivityEventList extends Activity implements
		ImageLoadListener, ResponseCallback {
	/**
	 * Points at the most recently created screen. onDestroy resets it only if it still points at
	 * that screen.
	 */
	public static ActivityEventList instance = null;
	public static int LIST_TYPE_ALARM = 1;
	public static int LIST_TYPE_VIDEO = 2;

	private TextView backButton;
	private TextView queryButton;

	private Spinner camSpinner; 
	
	private ArrayAdapter<String> camAdapter;
	String filterLabel;

	public static String INST_ID_KEY = "InstID";
	public static String DEVICE_ID_KEY = "DID";
	public static String DUR_START_KEY = "durStart";
	public static String DUR_END_KEY = "durEnd";
	public static String ALARMS_KEY = "alarms";

	Dialog dialog;
	Calendar beginCalendar, endCalendar;
	TimePickerView timePicker;
	EventListAdapter eventAdapter;
	Button searchButton;
	private TextView systemNameText;
	TextView filterText;

	ListView eventList = null;

	/**
	 * Turns epoch milliseconds into "yyyy-MM-dd HH:mm:ss" in the default time zone.
	 */
	public static String formatTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getDefault());
		return format.format(c.getTime());
	}

	/**
	 * Parses dt as UTC and formats it again in the default zone, so 12:00:00 UTC becomes 14:00:00
	 * in a UTC+2 zone. A parse failure is only printed, and date stays null.
	 */
	public static String convertUtcToLocal(String dt) {
		SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date date = null;

		try {
			date = utcFormat.parse(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getDefault());
		dt = format.format(date.getTime());
		return dt;
	}

	/**
	 * Each single call on this list is synchronized, but iterating over it still needs a
	 * synchronized block on the list.
	 */
	List<EventItem> events = Collections
			.synchronizedList(new ArrayList<EventItem>());

	boolean loading = false;
	int selectedCam = 0;

	/**
	 * @param beginTime
	 * @param endTime
	 * @param displayItem
	 * @param camIndex
	 *            : index of camera
	 */
	void requestEvents(long beginTime, long endTime, int displayItem,
			int camIndex) {
		// Does nothing without a device. Otherwise it clears events, adds the loading footer at
		// most once and resets the adapter. It then either posts message 2105 to the handler, when
		// device.status is from 2101 to 2109, or sends the list request.
		if (device != null) {
			events.clear();
			// Checking the footer count keeps repeated searches from stacking several loading
			// views.
			if (eventList.getFooterViewsCount() == 0) {
				eventList.addFooterView(loadingView);
			}
			eventList.setAdapter(eventAdapter);

			if (this.device.status >= 2101 && this.device.status < 2110) {
				Message msg = handler.obtainMessage();
				msg.what = 2105;
				msg.obj = device;
				handler.sendMessage(msg);
			}

			else {
				int msgCmd = 10;
				byte[] payload;
				
				// Alarm lists use command 10 with an event-list payload that includes displayItem.
				// Video lists use command 70 with a record-files payload, where displayItem is not
				// used.
				if (listType == LIST_TYPE_ALARM) {
					payload = Ex_IOCTRLListEventReq.parseConent(camIndex,
							beginTime, endTime, (byte) 0, (byte) displayItem);
				} else {
					msgCmd = 70;
					payload = Ex_IOCTRLListRecordFilesReq.parseConent(camIndex,
							beginTime, endTime);
				}
				
				device.sendIoCtrl(msgCmd, payload, 24);
				// Search stays disabled once a request is sent, so the button cannot start a
				// second request until something enables it again.
				searchButton.setEnabled(false);

			}
		}
	}

	/**
	 * Hours to step back from now for each search range: 1, 6, 12, 24, 168 (7 days) and 720 (30
	 * days). hourIndex picks one, so index 4 reaches 168 hours back.
	 */
	int[] hourOffsets = { -1, -6, -12, -24, -168, -720 };

	int hourIndex = 0;

	int pendingCount = 0;
	int deviceIndex = -1;
	P2PDevice device = null;
	int listType = LIST_TYPE_ALARM;

	View loadingView = null;

	/**
	 * Adds hours to the current local time, so -1 gives one hour ago and 0 skips the add and gives
	 * now, formatted with seconds.
	 */
	static String formatHoursAgo(int hours) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getDefault());
		Calendar c = Calendar.getInstance();
		Date currentDate = new Date();
		c.setTime(currentDate);
		if (hours != 0) {
			c.add(Calendar.HOUR, hours);
		}
		return format.format(c.getTime());
	}

	void showError(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// The OK button's listener is empty; the dialog still closes because AlertDialog buttons
		// dismiss it by default.
		alert.setTitle(message.toString());
		alert.setPositiveButton(R.string.btn_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alert.create().show();
	}

	@Override
	public void onResult(int msgId, Object user, int arg1,
			int arg2) {
		// message handler
		Message msg = handler.obtainMessage();
		// Passes both integer results as arg1 and arg2 and attaches no Bundle, unlike onResponse.
		msg.what = msgId;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = user;
		handler.sendMessage(msg);
	}

	TextView beginTimeText = null;
	TextView endTimeText = null;
	LinearLayout beginTimeLayout = null;
	LinearLayout endTimeLayout = null;

	TextView searchCriteriaText = null;
	LinearLayout searchCriteriaLayout = null;

	protected DateTimeSetListener deviceListener = new DatePickListener(this);

	private View.OnClickListener beginClickListener = new ShowTimePickerListener(
			this);

	private View.OnClickListener endClickListener = new ShowDatePickerListener(this);

	private View.OnClickListener filterClickListener = new SearchCriteriaClickListener(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new EventItemClickListener(
			this);

	private View.OnClickListener queryClickListener = new FilterClickListener(this);

	private View.OnClickListener searchClickListener = new EventQueryClickListener(
			this);

	@Override
	public void onBitmap(Bitmap bmp) {
	}

	Handler handler = new EventMessageHandler(this);

	@Override
	public void onResponse(int msgId, Object user, byte[] data) {
		// message handler
		Message msg = handler.obtainMessage();
		msg.what = msgId;
		msg.obj = user;
		if (data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read first because LIST_TYPE decides which layout is inflated, and the
		// views looked up below exist only in that layout. Any type other than alarm gets the
		// video layout.
		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("P2PDev_index", -1);
		listType = intent.getIntExtra("LIST_TYPE", LIST_TYPE_ALARM);

		if (listType == LIST_TYPE_ALARM) {
			setContentView(R.layout.alarm_event_list);
		} else {
			setContentView(R.layout.video_record_list);
		}
		instance = this;
		eventAdapter = new EventListAdapter(this, this);
		eventList = (ListView) findViewById(R.id.lstEventList);
		eventList.setOnItemClickListener(itemClickListener);
		eventList.setAdapter(eventAdapter);

		if (listType == LIST_TYPE_ALARM) {
			beginTimeText = (TextView) findViewById(R.id.tv_event_begin_time);
			endTimeText = (TextView) findViewById(R.id.tv_event_end_time);
			beginTimeLayout = (LinearLayout) findViewById(R.id.ll_criteri_begin);
			beginTimeLayout.setOnClickListener(beginClickListener);
			endTimeLayout = (LinearLayout) findViewById(R.id.ll_criteri_end);
			endTimeLayout.setOnClickListener(endClickListener);

			queryButton = (TextView)findViewById(R.id.btn_query);
			queryButton.setTypeface(ActivityMain.iconFont);
			queryButton.setOnClickListener(searchClickListener);
			
			
			// Begin/End Time
			beginCalendar = Calendar.getInstance(TimeZone.getDefault());
			endCalendar = Calendar.getInstance(TimeZone.getDefault());
			// The default alarm range is the last hour: begin is now plus hourOffsets[0] (-1) and
			// end is now, and both are shown to the minute.
			beginCalendar.add(Calendar.HOUR, hourOffsets[0]);

			Date beginDate = beginCalendar.getTime();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			format.setTimeZone(TimeZone.getDefault());
			String beginTimeStr = format.format(beginDate.getTime());

			Date endDate = endCalendar.getTime();
			String endTimeStr = format.format(endDate.getTime());

			beginTimeText.setText(beginTimeStr);
			endTimeText.setText(endTimeStr);
		} else {
			// Video List
			filterLabel = getResources()
					.getText(R.string.one_hour).toString();
			// The video list starts with the one-hour label, which matches hourIndex 0 and its -1
			// offset.
			searchCriteriaText = (TextView) findViewById(R.id.search_criteria);
			searchCriteriaText.setText(filterLabel);
			searchCriteriaLayout = (LinearLayout) findViewById(R.id.search_criteri_layout);
			searchCriteriaLayout.setOnClickListener(filterClickListener);
		}

		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(queryClickListener);

		// Inflated without a parent, so requestEvents can attach it as the list footer.
		loadingView = getLayoutInflater().inflate(R.layout.loading_grid, null);

		systemNameText = (TextView) findViewById(R.id.txt_system_name);
		filterText = (TextView) findViewById(R.id.txt_filter);
		camSpinner = (Spinner) findViewById(R.id.spinner_cam_index); 
		
		filterText
				.setText(formatHoursAgo(-1) + " -- " + formatHoursAgo(0));

		// With no index, device stays null, no listeners are registered and requestEvents does
		// nothing.
		if (deviceIndex >= 0) {
			device = ActivityMain.allDevices.get(deviceIndex);
			// Shows the title as "name(resetKey)".
			StringBuffer sb = new StringBuffer(device.name);
			sb.append('(');
			sb.append(device.resetKey);
			sb.append(')');
			systemNameText.setText(sb.toString());
			device.addFrameListener(this);
			device.addDataListener(this);
			// Only video lists load on open, using the current range and camera; alarm lists send
			// nothing here.
			if (listType == LIST_TYPE_VIDEO) {
				Calendar currentTime = Calendar.getInstance();
				Calendar backTime = Calendar.getInstance();
				backTime.add(Calendar.HOUR, hourOffsets[hourIndex]);
				requestEvents(backTime.getTimeInMillis(),
						currentTime.getTimeInMillis(), 0, selectedCam);
			}
		}
		
		camSpinner.setOnItemSelectedListener(new EventListItemSelectedListener(this));
		
		// Add camera selection
		String[] camList = new String[] { "Camera 1", "Camera 2", "Camera 3", "Camera 4" };
		 
		// The null check keeps an adapter that already exists. The four fixed camera names take
		// positions 0 to 3, and selectedCam 0 selects the first.
		if(this.camAdapter == null) {
			this.camAdapter = new ArrayAdapter<String>(this, 
												android.R.layout.simple_spinner_item, 
												camList);
		}
		
		this.camAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		camSpinner.setAdapter(this.camAdapter);
		camSpinner.setSelection(this.selectedCam);

		backButton = (TextView)findViewById(R.id.btn_back);
		backButton.setTypeface(ActivityMain.iconFont);
		backButton.setOnClickListener(new CloseClickListener2(this));

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Unregisters both listeners added in onCreate, so the device stops calling this destroyed
		// screen.
		if (device != null) {
			device.removeFrameListener(this);
			device.removeDataListener(this);
		}
		// A newer screen may already have replaced instance; clearing it only when it is this
		// keeps the newer screen reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

};

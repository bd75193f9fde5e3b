/*
 * Runs a camera screen for the P2PDevice picked by the intent's "index". onCreate records the
 * activity in the static instance field and wires the sound, speak, setup, defense, snapshot,
 * quality, record and record-list controls to their listeners. It then registers for device
 * replies, sends a status request and loads the quality, defense-delay and record-list labels from
 * array resources. Replies reach CamControlHandler through onResponse. The package-visible state
 * fields such as speaking, recording, volume, the selected indices and stopRequested are open to
 * the listener and handler objects, which are built with this activity.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

public class ActCamControl_v3 extends Activity implements ResponseCallback {

	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static ActCamControl_v3 instance = null;
	protected ImageButton soundButton;
	protected ImageButton setupButton;
	protected ImageButton defenseButton;
	protected ImageButton snapshotButton;
	protected Button speakButton;

	int index = -1;
	private P2PDevice device = null;
	/**
	 * Same object as device once onCreate finds a valid index; requestStatus and onDestroy use it
	 * and skip their work while it is null.
	 */
	P2PDevice session = null;
	private String sectionRfid = "";
	private int retryCount = 0;
	boolean speaking = false;
	boolean recording = false;
	byte volume = (byte) 0;
	private ListView deviceList = null;
	String[] qualityNames = null;
	String[] delayNames = null;
	int qualityIndex = -1;
	private int delayIndex = -1;
	int recordIndex = -1;
	int delaySeconds = -1;
	/**
	 * Declared volatile, so a write from one thread is seen by reads on another without further
	 * locking.
	 */
	volatile boolean stopRequested = false;
	String[] recordNames = null;
	int listIndex = -1;

	private View.OnClickListener soundClickListener = new TvRemoteListener2(this);
	private View.OnTouchListener speakTouchListener = new PtzTouchListener4(this);
	private View.OnClickListener setupClickListener = new SettingClickListener(this);
	private View.OnClickListener defenseClickListener = new DefenseDelayClickListener(this);
	private View.OnClickListener listClickListener = new VideoQualityDialogClickListener(this);
	private Handler messageHandler = new CamControlHandler(this);
	private View.OnClickListener menuClickListener = new RecordToggleClickListener(this);
	private View.OnClickListener snapshotClickListener = new BackToHomeClickListener(this);
	private View.OnClickListener galleryClickListener = new RecordListClickListener3(this);

	/**
	 * Shows a cancelable arming dialog and counts down delay seconds in one-second ticks through
	 * CameraArmTimer; for delay 5 the timer runs 5000 ms with 1000 ms intervals. The dialog is
	 * created first because the timer receives it, and the timer is created before the cancel
	 * button because CountdownCancelListener receives the timer. start() comes after show().
	 */
	void startDefenseCountdown(int delay) {
		AlertDialog quitDialog;
		CountDownTimer timer;
		quitDialog = new AlertDialog.Builder(this).create();
	    timer = new CameraArmTimer(this, delay * 1000, 1000, quitDialog);
		quitDialog.setTitle(getText(R.string.txtDefenseDelay));
		quitDialog.setMessage("準備佈防!");
		quitDialog.setCancelable(true);
		quitDialog.setButton(getText(R.string.txt_cancel),
				new CountdownCancelListener(this, timer));
		quitDialog.show();
		timer.start();
	}

	private void bindViews() {
		soundButton = (ImageButton) findViewById(R.id.btn_sound);
		setupButton = (ImageButton) findViewById(R.id.btn_setup);
		speakButton = (Button) findViewById(R.id.btn_speak);
		defenseButton = (ImageButton) findViewById(R.id.btn_defense);
		snapshotButton = (ImageButton) findViewById(R.id.btn_snapshot);

		soundButton.setOnClickListener(soundClickListener);
		setupButton.setOnClickListener(setupClickListener);
		speakButton.setOnTouchListener(speakTouchListener);
		defenseButton.setOnClickListener(defenseClickListener);
		snapshotButton.setOnClickListener(snapshotClickListener);
		findViewById(R.id.btn_quality).setOnClickListener(listClickListener);
		findViewById(R.id.btn_record).setOnClickListener(menuClickListener);
		findViewById(R.id.btn_record_list).setOnClickListener(galleryClickListener);
	}

	/**
	 * Builds a name shaped like yyyyMMdd_HHmmss_millis.avi from the current local time, adding 1
	 * to the zero-based Calendar.MONTH. Month, day, hour, minute and second get a leading zero
	 * below 10, while the year and milliseconds are appended as is; for example, hour 9, minute 5,
	 * second 7 and 42 ms give the tail _090507_42.avi.
	 */
	static String timestampFileName() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int sec = calendar.get(Calendar.SECOND);
		int millis = calendar.get(Calendar.MILLISECOND);

		StringBuffer buf = new StringBuffer();
		buf.append(year);
		if (month < 10)
			buf.append('0');
		buf.append(month);
		if (day < 10)
			buf.append('0');
		buf.append(day).append('_');
		if (hour < 10)
			buf.append('0');
		buf.append(hour);
		if (min < 10)
			buf.append('0');
		buf.append(min);
		if (sec < 10)
			buf.append('0');
		buf.append(sec).append("_").append(millis).append(".avi");
		return buf.toString();
	}

	/**
	 * Sends IO control 68 with eight zero bytes as the payload; does nothing when no session was
	 * set up.
	 */
	private void requestStatus() {
		if (session != null) {
			byte[] command = new byte[8];
			Arrays.fill(command, (byte) 0);
			session.sendIoCtrl(68, command, command.length);
		}
	}

	@Override
	public void onResponse(int requestCode, Object requestData, byte[] returnData) {
		Message msg = messageHandler.obtainMessage();

		msg.what = requestCode;
		msg.obj = requestData;
		if (returnData != null) {
			Bundle data = new Bundle();
			data.putByteArray("data", returnData);
			msg.setData(data);
		}
		messageHandler.sendMessage(msg);
	}

	/**
	 * Returns false only when mkdir throws SecurityException; an existing path, or a mkdir call
	 * that returns without throwing, yields true. mkdir creates just the last path component, so a
	 * missing parent directory is not created.
	 */
	protected boolean ensureDirectory(String path) {
		File dir = new File(path);
		boolean result = true;
		if (!dir.exists()) {
			try {
				dir.mkdir();
			} catch (SecurityException e) {
				System.out.println(e.getMessage());
				result = false;
			}
		}
		return result;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("ActCamControl_v3","** onActivityResult **");
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published before the layout and views are set up.
		instance = this;
		setContentView(R.layout.cam_v3);
		Log.i("onCreate","onCreate@@@@@@@@@@@@@@@@@@@@");
		bindViews();
		
		Intent i = getIntent();
		index = i.getIntExtra("index", -1);
		
		sectionRfid = i.getStringExtra("section_rfid");
		Log.v("ActTVControl", "section_rfid=" + sectionRfid);

		// A negative index leaves both device and session null, so finish() ends the activity and
		// requestStatus below does nothing.
		if (index >= 0) {
			device = ActivityMain.allDevices.get(index);
			session = device;
			session.addDataListener(this);
		}
		if (device == null) {
			finish();
		}
		requestStatus();

		// Each of the three label arrays is sized to its resource's entry count; an empty resource
		// leaves the array null and the copy loop runs zero times.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.video_quality,
				android.R.layout.simple_spinner_item);
		int count = adapter.getCount();
		if (count > 0) {
			qualityNames = new String[count];
		}
		for (int j = 0; j < count; j++) {
			qualityNames[j] = adapter.getItem(j).toString();
		}

		adapter = ArrayAdapter.createFromResource(this, R.array.defense_delay, android.R.layout.simple_spinner_item);
		count = adapter.getCount();
		if (count > 0) {
			delayNames = new String[count];
		}
		for (int j = 0; j < count; j++) {
			delayNames[j] = adapter.getItem(j).toString();
		}
		adapter = ArrayAdapter.createFromResource(this, R.array.list_record, android.R.layout.simple_spinner_item);
		count = adapter.getCount();
		if (count > 0) {
			recordNames = new String[count];
		}
		for (int j = 0; j < count; j++) {
			recordNames[j] = adapter.getItem(j).toString();
		}
	}

	@Override
	protected void onDestroy() {
		if (session != null) session.removeDataListener(this);
		super.onDestroy();
	}
}

/*
 * Hosts a smart-home screen that shows one camera's live or playback stream above a swipeable row
 * of tabs, each tab running a child control activity for switches, TVs, air conditioners or other
 * devices. onCreate reads the device index, section and view type from the launching intent and
 * takes the camera from ActivityMain.allDevices. It then binds views in setupLiveViews, builds the
 * tabs in buildTabPages, and starts streaming and the RepeatingTask streamController. Camera
 * callbacks (onResponse, onResult, onTick) become Messages for uiHandler, and frame arrivals feed
 * a synchronized counter that updateFrameRate turns into an FPS string. Static state is shared
 * with ActivityMain: its device lists, sessionState, exiting flag and alarmPlayer.
 */
package net.zalvelix.smarthome;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.LocalActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import net.zalvelix.liveview.TouchedView;

import org.apache.http.util.ByteArrayBuffer;

import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;

/**
 * Registered with P2PDevice through addFrameListener and addDataListener so frames and command
 * replies come back here, and with its own GestureDetector so horizontal flings change tabs.
 */
public class ActivitySmartHome_v3 extends FragmentActivity implements 
														GestureDetector.OnGestureListener, 
														ImageLoadListener,
														ResponseCallback,
														TickListener {
	/**
	 * Set in onCreate; showSectionDialog builds its dialog from this reference, so it is only
	 * usable after onCreate has run. Being static, it holds the most recently created instance.
	 */
	public static ActivitySmartHome_v3 instance = null;
	/**
	 * Static section id read from the section_id extra; passed to every tab intent and used as the
	 * sequence byte in setCamUid when changeCamera runs.
	 */
	public static int sectionId = 0;
	Spinner spinnerCamIndex;
	CountDownTimer defenseTimer = null;
	private LinearLayout viewLayout = null;
	TouchedView liveView = null; 
	private int pendingIndex = -1;
	P2PDevice curCamera = null;
	private int curIndex = -1;
	P2PDevice mainCamera = null;
	private TextView camNameText = null;
	TextView statusText = null;
	TextView resolutionText = null;
	TextView sessionText = null;
	Button snapshotButton = null;
	Button soundButton = null;
	Button manualRecordButton = null;
	Button intercommButton = null;
	private Button backButton = null;
	protected Button extraButtonA = null;
	protected Button extraButtonB = null;
	Button spinnerButton = null;
	boolean firstRun = true;
	TextView eventText = null;
	private ImageView statusImage = null;
	boolean recording = false;
	boolean liveEnabled = true;
	boolean playbackMode = false;
	int sessionMode = -1;
	int frameCount = 0;
	int videoWidth = 0;
	int videoHeight = 0;
	/**
	 * Frames counted since the last updateFrameRate call; read and reset only while holding the
	 * activity lock, the same lock incrementFrameCount takes.
	 */
	private int frameTally = 0;
	/**
	 * Text form of a hundredths-of-FPS value produced by formatFps, e.g. 1550 becomes 15.50.
	 */
	String fpsText = "0.00";
	String playbackTimeText = "";
	int cameraCount = 0;
	public String sectionRfid = "";
	private String roomName = "";
	/**
	 * Started with 2000 in onCreate and refreshCamera, stopped in changeCamera and releaseCamera.
	 */
	protected RepeatingTask streamController = new RepeatingTask(this);
	/**
	 * 0 lets showSectionDialog show the delay dialog; any other value makes it stop
	 * ActivityMain.alarmPlayer instead.
	 */
	public int playMode = 0;
	private String[] sectionNames = null;
	/**
	 * Checked item of the defense delay list; -1 leaves no item checked when the dialog opens.
	 */
	int selectedSection = -1;
	protected StopStreamThread stopThread = null;
	/**
	 * Number of tabs added by addTab; onFling wraps currentTab within 0..maxTab-1 and ignores
	 * flings while this is 0.
	 */
	int maxTab = 0;
	int currentTab = 0;
	private int unusedA = 0;
	private int unusedB = 0;
	GestureDetector gestureDetector;
	Spinner camSpinner = null;
	MediaPlayer mediaPlayer = null;
	private android.view.View.OnClickListener snapshotListener = new SnapshotClickListener2(this);
	private android.view.View.OnClickListener soundListener = new SoundToggleListener(this);
	private android.view.View.OnClickListener recordListener = new RecordToggleListener(this);
	private android.view.View.OnTouchListener intercommTouchListener = new PushToTalkListener(this);
	private android.view.View.OnClickListener backListener = new ActionClickListener(this);
	protected android.view.View.OnClickListener tabListener = new MenuClickListener(this);
	private android.view.View.OnClickListener settingsListener = new SecurityClickListener(this);
	private TabHost tabHost;
	private TabWidget tabWidget;

   	LocalActivityManager activityManager;
   	View camLayout;
   	private LinearLayout topLayout;
   	private LinearLayout collectionLayout;
   	private Timer timer;
   	private TimerTask timerTask;
   	AlertDialog dialog;
   	CountDownTimer countDownTimer;
   	ProgressDialog progressDialog;
	Bundle savedState;
	/**
	 * 1 for live view (the intent default) and 2 for playback, as tested in setupLiveViews and
	 * copied to ActivityMain.sessionState.
	 */
	int liveViewType;

	/**
	 * Appends each device entry of a raw device-list reply to ActivityMain.p2pDevices. Entry size
	 * comes from the header sub-command: 92 bytes when it is 1, otherwise 76; the entry count
	 * comes from getCommandId. Entry i starts at i*size+8, so with sub-command 1 the third entry
	 * (i=2) starts at byte 192. Any exception is printed and ends the loop, but entries added
	 * before it stay in the shared list.
	 */
	int parseDeviceList(byte [] _data) {
		int result = 0;
		try
		{
			CommandHeader header = new CommandHeader(_data);
			int devType = header.getSubCommand();
			int DevicePacket_size;
			if (devType == 1)
			{
				DevicePacket_size = 80+12;
			}
			else
			{
				DevicePacket_size = 64+12;
			}
			
			// device entries follow an 8-byte header
			for (int i=0; i<header.getCommandId(); i++)
			{
				DevicePacket response = new DevicePacket(_data, i*DevicePacket_size+8, false);
				ActivityMain.p2pDevices.add(response);
				System.out.println(" ** id:" + response.getSerial()+ ", :" + response.getName() + ", devType:" + response.getType());
			}
		}
		catch(Exception ex)
		{
			System.out.println("Exception: " + ex);
		}
		return result;
	}

	/**
	 * Inflates tabs_bg and puts the label into its tabsText view, giving the custom indicator used
	 * for every tab.
	 */
	private static View createTabView(final Context context, final String text) {
		 View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		 TextView textView = (TextView) view.findViewById(R.id.tabsText);
		 textView.setText(text);
		 return view;
	}

	/**
	 * Shows a cancelable dialog while a DefenseCountdownTimer runs for delaySec seconds in
	 * one-second ticks, e.g. 10 gives a 10000 ms timer. The timer is handed the dialog, and the
	 * cancel button listener is handed the same timer.
	 */
	void showDefenseDelayDialog(int delaySec) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		CountDownTimer delayTimer = new DefenseCountdownTimer(this, delaySec*1000, 1000L, alertDialog);
		alertDialog.setTitle(getText(R.string.txtDefenseDelay));
		alertDialog.setMessage("準備佈防!");
		alertDialog.setCancelable(true);
		alertDialog.setButton(getText(R.string.txt_cancel), new CancelTimerListener2(this, delayTimer));
		alertDialog.show();
		// Started only after show, so the first tick already finds the dialog on screen.
		delayTimer.start();
	}

	/**
	 * Builds the tab row: a camera tab while no tab exists yet, then, when any device is known,
	 * one switch tab plus one tab per device of type 0 (TV) or type 1 (AC), each carrying that
	 * device's serial as devID; other types get no tab. Example: devices of types 0 and 5 yield
	 * camera, switch and one TV tab, so maxTab ends at 3.
	 */
	void buildTabPages(final Bundle savedInstanceState) {
		Log.v("buildTabPages", "buildTabPages");
		
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget)findViewById(android.R.id.tabs);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
			
		// The manager must receive dispatchCreate before tabHost.setup uses it, because tab
		// contents are Intents whose activities run inside this one.
		activityManager = new LocalActivityManager(this, false);
		activityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(activityManager);
        
		tabWidget.setDividerDrawable(R.drawable.tab_divider);
		if(maxTab == 0){
        	addTab(new TextView(this), this.getString(R.string.func_cam), 0);
    	}
		if (ActivityMain.p2pDevices.size() > 0){
			addTab(new TextView(this), this.getString(R.string.func_sw), 0);
			for (DevicePacket device : ActivityMain.p2pDevices)
			{
				switch (device.getType())
				{
				case 0:
					Log.i("setupTab", "tv");
					addTab(new TextView(this), this.getString(R.string.func_tv), device.getSerial());
					break;
				case 1:
					Log.i("setupTab", "ac");
					addTab(new TextView(this), this.getString(R.string.func_ac), device.getSerial());
					break;
				default:
					break;
				}
			}
		}
        // Opens on the first tab, which is the camera tab when maxTab was 0 at entry.
        tabHost.setCurrentTab(0);
    }

	/**
	 * Creates a tab tagged and labelled with tabName and picks its child activity by comparing
	 * tabName, ignoring case, with localized function names; a name matching none of them opens
	 * ActSmartHomeSetting. maxTab is counted before the tab is added. Each child intent carries
	 * the device index, section id, section RFID and deviceId, which is 0 for the camera and
	 * switch tabs.
	 */
	private void addTab(final View content, final String tabName, int deviceId){
    	final View collectionCustomTab = createTabView(tabHost.getContext(), tabName);
    	this.maxTab++;
    	TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabName).setIndicator(collectionCustomTab).setContent(new TabViewFactory(this,content));
    	Intent i;
		if (tabName.equalsIgnoreCase(this.getString(R.string.func_sw)))
		{
    		i = new Intent(this, ActSwitchControl_v3.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_tv)))
		{
			i = new Intent(this, ActTVControl_v3.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_cam)))
		{
			i = new Intent(this, ActCamControl_v3.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_ac)))
		{
			i = new Intent(this, ActACControl_v3.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_door)))
		{
			i = new Intent(this, ActListDoor.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_curtain)))
		{
			i = new Intent(this, ActListCurtain.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_ac)))
		{
			i = new Intent(this, ActACControl.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_tv)))
		{
			i = new Intent(this, ActTVControl_v3.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_stb)))
		{
			i = new Intent(this, ActSTBControl.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_dvd)))
		{
			i = new Intent(this, ActDVDControl.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_speaker)))
		{
			i = new Intent(this, ActSpeakerControl.class);
		}
		else if (tabName.equalsIgnoreCase(this.getString(R.string.func_projector)))
		{
			i = new Intent(this, ActProjectorControl.class);
		}
		else
		{
			i = new Intent(this, ActSmartHomeSetting.class);
		}
		i.putExtra("index", curIndex);
		i.putExtra("section_id", sectionId);
    	i.putExtra("section_rfid", sectionRfid);
    	i.putExtra("devID", deviceId);
		// Replaces the TabViewFactory content set above; the last setContent call decides what the
		// tab shows.
		tabSpec.setContent(i);
		tabHost.addTab(tabSpec);
    }

	/**
	 * Formats an alarm line from the clock at call time, the device name and the alarm_type entry
	 * at alarmType, and shows it in eventText. The time uses the 12-hour MM-dd hh:mm:ss form
	 * without an AM/PM marker.
	 */
	void showEventNotification(P2PDevice device, int eventChannel, int alarmType, long alarmTime) 
    {
    	NotificationManager NM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

		try 
    	{
			Intent intent = new Intent(this, ActivityLiveView.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index", ActivityMain.indexOfDevice(device));
			intent.putExtra("FromEventNotify", true);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			Calendar calendarDate = Calendar.getInstance();
			calendarDate.setTimeZone(TimeZone.getDefault());
			calendarDate.setTimeInMillis(alarmTime);
			calendarDate.add(Calendar.MONTH,-1);
			Notification notification = new Notification(R.drawable.ws_launcher, String.format(getText(R.string.ntfIncomingEvent).toString(), device.name), calendarDate.getTimeInMillis());
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			String alarmArrayString[] = getResources().getStringArray(R.array.alarm_type);
			String getDateTime = DateFormat.format("MM-dd hh:mm:ss",(new Date().getTime())).toString();   
			// An alarmType outside the alarm_type array throws here; the catch prints it and
			// eventText keeps its old text.
			String alarmString = String.format("!!!  [ %s ]  [ %s ]  [ %s ]", getDateTime, device.name, alarmArrayString[alarmType]);   
			eventText.setText(alarmString);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
	
	/**
	 * Builds the same intent, notification and alarm string as showEventNotification, with
	 * sensorName in place of the alarm type. It leaves eventText untouched, so callers such as
	 * dispatchKeyEvent set that text themselves.
	 */
	final void showZigbeeNotification(P2PDevice device, String sensorName, long alarmTime, boolean isAlarm, int sensorTypeId)
	{
		Log.v("*** SmartHome showNotification_Zigbee:", sensorName);
		NotificationManager NM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		try 
    	{
			Intent intent = new Intent(this, ActivityLiveView.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index", ActivityMain.indexOfDevice(device));
			intent.putExtra("FromEventNotify", true);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			Calendar calendarDate = Calendar.getInstance();
			calendarDate.setTimeZone(TimeZone.getDefault());
			calendarDate.setTimeInMillis(alarmTime);
			calendarDate.add(Calendar.MONTH,-1);
			Notification notification = new Notification(R.drawable.ws_launcher, String.format(getText(R.string.ntfIncomingEvent).toString(), device.name), calendarDate.getTimeInMillis());
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			String alarmArrayString[] = getResources().getStringArray(R.array.alarm_type);
			String getDateTime = DateFormat.format("MM-dd hh:mm:ss",(new Date().getTime())).toString();   
			String alarmString = String.format("!!!  [ %s ]  [ %s ]  [ %s ]", getDateTime, device.name, sensorName);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}		
		
	}
	
	/**
	 * True while the keyguard restricts input, i.e. the lock screen is up; onTick uses it to
	 * decide whether to post message 5000.
	 */
	public static final boolean isKeyguardLocked(final Context context) {
		KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * Writes the bitmap as JPEG at quality 80 and returns true only after flush and close succeed.
	 * A null or empty filename returns false without touching the file system; any exception, such
	 * as an unwritable path or a null bitmap, returns false after a best-effort close.
	 */
	boolean saveBitmap(String filename, Bitmap bitmap) 
	{
		boolean result = false;
		if (filename != null && filename.length() > 0) 
		{
			FileOutputStream out = null;
			try 
			{
				out = new FileOutputStream(filename);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.flush();
				out.close();
				result = true;
			} 
			catch (Exception e) 
			{
				if (out != null) 
				{
					try 
					{
						out.close();
					}
					catch (IOException e1) 
					{
						e1.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Binds the live-view controls by id, so it must run after setContentView, and wires their
	 * listeners. When a camera is set it shows its name and status and attaches it to the
	 * TouchedView with this activity as frame and data listener. The window is forced out of
	 * full-screen so the action bar stays visible.
	 */
	private void setupLiveViews(int liveViewType) 
	{
		int option = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN; 
		getWindow().addFlags(option); 
		option = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().clearFlags(option);
		viewLayout = (LinearLayout)findViewById(R.id.view_linear_layout);
		camNameText = (TextView)findViewById(R.id.text_cam_name);
		statusText = (TextView)findViewById(R.id.text_status);
		resolutionText = (TextView)findViewById(R.id.text_reso);
		sessionText = (TextView)findViewById(R.id.text_session_info);
		eventText = (TextView)findViewById(R.id.text_event);
		soundButton = (Button)findViewById(R.id.img_sound);
		manualRecordButton = (Button)findViewById(R.id.img_manu_rec);
		intercommButton = (Button)findViewById(R.id.img_intercomm);
		backButton = (Button)findViewById(R.id.img_back);
		snapshotButton = (Button)findViewById(R.id.img_snapshot);
		spinnerCamIndex = (Spinner)findViewById(R.id.spinnerCamIndex);
		topLayout = (LinearLayout)findViewById(R.id.linearLayout_top);
		collectionLayout = (LinearLayout)findViewById(R.id.linear_collection);
		// 2 = playback
		if (liveViewType == 2)
		{
			snapshotButton.setBackgroundResource(R.drawable.btn_selor_playback_pause);
		}
		else
		{
			snapshotButton.setBackgroundResource(R.drawable.btn_selor_snapshot);
		}
		soundButton.setOnClickListener(soundListener);
		manualRecordButton.setOnClickListener(recordListener);
		intercommButton.setOnTouchListener(intercommTouchListener);
		backButton.setOnClickListener(backListener);
		snapshotButton.setOnClickListener(snapshotListener);
		extraButtonA = (Button)findViewById(R.id.btnSIP);
		extraButtonB = (Button)findViewById(R.id.btnAllowJoin);
		spinnerButton = (Button)findViewById(R.id.img_defense);
		extraButtonA.setOnClickListener(tabListener);
		extraButtonB.setOnClickListener(tabListener);
		spinnerButton.setOnClickListener(settingsListener);
		sectionNames = getResources().getStringArray(R.array.defense_delay);
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    	int or = wm.getDefaultDisplay().getOrientation();

		topLayout.setVisibility(View.VISIBLE);
    	if (curCamera != null)
		{
			camNameText.setText(curCamera.name);
			// Status codes below 2110 map straight to text; at 2110 and above the text depends on
			// the view type: live shows the text for 2110, playback shows the playing label with
			// playbackTimeText, and any other type leaves the text as it was.
			if (curCamera.status < 2110)
			{
				statusText.setText(ActivityMain.statusText(ActivitySmartHome_v3.this, curCamera.status));
			}
			else
			{
				if (liveViewType == 1)
				{
					statusText.setText(ActivityMain.statusText(ActivitySmartHome_v3.this, 2110));
				}
				else if (liveViewType == 2)
				{
					String result = String.format("%s, %s", getText(R.string.playback_playing), playbackTimeText);
					statusText.setText(result);
				}
			}

			// Placeholders until stream details arrive.
			resolutionText.setText("Unknown");
			sessionText.setText("Unknown, N=0, 0.00FPS");
			liveView = (TouchedView)findViewById(R.id.view_live_smarthome);
			curCamera.setStreamMode(false);
			liveView.attachCamera(curCamera, 0);
			curCamera.addFrameListener(this);
			curCamera.addDataListener(this);
		}
		else
		{
			Log.v("m_curCamera is NULL", "m_curCamera is NULL *****************");
		}
		spinnerCamIndex.setOnItemSelectedListener(new CameraSpinnerListener(this));
	}

	/**
	 * Always stops the display if one exists. Only when both curCamera and mainCamera are set does
	 * it detach this activity from both, stop AV and the repeating task, null both camera fields
	 * and cancel the timer. Either way it finishes the activity, so a second call only stops the
	 * display and finishes.
	 */
	final void releaseCamera() 
	{
		if (liveView != null)
		{
			liveView.stopDisplay();
		}
		if (curCamera != null && mainCamera != null)
		{
			curCamera.removeDataListener(this);
			curCamera.removeFrameListener(this);
			curCamera.stopAV();
			streamController.stop();
			mainCamera.removeDataListener(this);
			mainCamera.removeFrameListener(this);
			curCamera = null;
			mainCamera = null;
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			finish();
		}
		else
		{
			finish();
		}
	}

	/**
	 * Empty, so results from ActivitySetting started in onOptionsItemSelected are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
	
	/**
	 * Asks for a password in the checksecpwd layout. Submit sits in the negative slot and cancel
	 * in the positive slot, so listeners follow the slot, not its usual meaning;
	 * PasswordDialogListener gets the EditText to read the entry.
	 */
	final void showPasswordDialog() 
	{
		LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View layoutView = factory.inflate(R.layout.checksecpwd, null);
		final EditText pwdEditText = (EditText)layoutView.findViewById(R.id.pwd);

		AlertDialog alertDialog = new AlertDialog.Builder(ActivitySmartHome_v3.this).create();
		alertDialog.setView(layoutView, 4, 0, 4, 0);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Submit", new PasswordDialogListener(this, pwdEditText));
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.txt_cancel), new DismissDialogListener2(this));
		alertDialog.show();
	}

	/**
	 * Offers the defense_delay choices with selectedSection pre-checked. When playMode is 0 the
	 * dialog is shown; otherwise it is built but not shown, and a playing ActivityMain.alarmPlayer
	 * is stopped instead. The builder uses the static instance, so onCreate must have run.
	 */
	final void showSectionDialog()
	{
		AlertDialog alertDialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		builder.setTitle(getText(R.string.txtDefenseDelay));
		builder.setSingleChoiceItems(sectionNames, selectedSection, new DefenseDelaySelectListener(this));
		builder.setNegativeButton(getText(R.string.btn_ok), new DefenseDelayApplyListener(this));
		builder.setPositiveButton(R.string.btn_cancel, new IgnoreDialogListener(this));
		alertDialog = builder.create();
		
		if (playMode == 0)
		{
			alertDialog.show();
		}
		else
		{
			if (ActivityMain.alarmPlayer != null)
			{
				ActivityMain.alarmPlayer.stop();			
			}
		}
	}

	/**
	 * Builds a JPEG name from the local clock as year, month, day, underscore, hour, minute,
	 * second, underscore, milliseconds. Calendar months start at 0, hence the +1. Month through
	 * second are padded to two digits; milliseconds are not, so 5 ms yields _5.jpg and 45 ms
	 * yields _45.jpg.
	 */
	static String timestampFileName() {
		final Calendar now = Calendar.getInstance();
		final int year = now.get(Calendar.YEAR);
		final int month = now.get(Calendar.MONTH) + 1;
		final int date = now.get(Calendar.DATE);
		final int hour = now.get(Calendar.HOUR_OF_DAY);
		final int min = now.get(Calendar.MINUTE);
		final int sec = now.get(Calendar.SECOND);
		final int msec = now.get(Calendar.MILLISECOND);

		final StringBuffer b = new StringBuffer();
		b.append(year);
		if (month < 10)
			b.append('0');

		b.append(month);

		if (date < 10)
			b.append('0');

		b.append(date);
		b.append('_');

		if (hour < 10)
			b.append('0');

		b.append(hour);

		if (min < 10)
			b.append('0');

		b.append(min);

		if (sec < 10)
			b.append('0');

		b.append(sec).append("_").append(msec).append(".jpg");

		return b.toString();
	}

	/**
	 * True only for a read-write mount; a read-only mount reports a separate state and gives
	 * false.
	 */
	static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Every camera callback below is forwarded to this handler as a Message, so the real work
	 * happens in the handler rather than inside the callback.
	 */
	private Handler uiHandler = new ActivityMessageHandler(this);
	boolean connected = false;
	
	/**
	 * Recomputes fpsText with an interval of 2; then, only if the lock screen is up, posts message
	 * 5000 carrying curCamera to uiHandler.
	 */
	@Override
	public void onTick() {
		updateFrameRate(2);
		if( isKeyguardLocked(this)){
			Message msg = uiHandler.obtainMessage();
			msg.what = 5000;
			msg.obj = curCamera;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Copies the result code, both arguments and the sender into a Message, so uiHandler sees the
	 * same fields as for onResponse messages except the data bundle.
	 */
	@Override
	public void onResult(int what, Object sender, int arg1, int arg2) {
		Message msg = uiHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = sender;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Queues cmd as the message code with the sender; the payload goes into a Bundle under the key
	 * data. With null data no bundle is attached, so the handler must treat a missing data key as
	 * no payload.
	 */
	@Override
	public void onResponse(final int cmd, final Object sender, final byte[] data) 
	{
		Message msg = uiHandler.obtainMessage();
		msg.what = cmd;
		msg.obj = sender;
		if (data != null){
			Bundle _b = new Bundle();
			_b.putByteArray("data", data);
			// Decoded with the platform charset only for the log line; the bundle keeps the raw
			// bytes.
			String rtn = new String(data);
			Log.v("SmartHome onRecvIOCtrlData:", msg.what + " - " + rtn.trim());
			msg.setData(_b);
		}else{
			Log.v("SmartHome onRecvIOCtrlData:", "data is null!!!!");
		}
		uiHandler.sendMessage(msg);
	}

	/**
	 * Sends the section number and camera DID (zero-padded to 32 bytes)
	 * with 128 empty key bytes and 8 reserved bytes.
	 */
    public void setCamUid(int sequence, String uid)
	{
		Log.v("setCamUid", "Set Section:" + sequence + ", DID:" + uid);
		// 169 is the size when the DID fits in 32 bytes: 1 + 64 + 64 + 32 + 8; ByteArrayBuffer
		// grows if more is appended.
		ByteArrayBuffer commandBuf = new ByteArrayBuffer(169);
		commandBuf.append(new byte[]{(byte)sequence}, 0, 1);
		byte [] placeHolder01 = {0};
		for (int s=0; s<64; s++)
		{
			commandBuf.append(placeHolder01, 0, placeHolder01.length);
		}
		for (int r=0; r<64; r++)
		{
			commandBuf.append(placeHolder01, 0, placeHolder01.length);
		}
		// getBytes uses the platform default charset, so the byte length can differ from the
		// character count.
		commandBuf.append(uid.getBytes(), 0 , uid.getBytes().length);
		// Pads the DID up to 32 bytes, e.g. a 20-byte DID gets 12 zero bytes; a DID of 32 bytes or
		// more gets no padding and is sent whole, making the packet longer than 169.
		for (int m=0; m<32-uid.getBytes().length; m++)
		{
			commandBuf.append(placeHolder01, 0, placeHolder01.length);
		}
		for (int p=0; p<8; p++)
		{
			commandBuf.append(placeHolder01, 0, placeHolder01.length);
		}
		// Sent through mainCamera, the device chosen by the intent index, even when curCamera is a
		// different camera.
		mainCamera.sendIoCtrl(4370, commandBuf.toByteArray(), commandBuf.toByteArray().length);
	}
	
	/**
	 * Turns frames counted since the last call into hundredths of frames per time unit, truncated:
	 * frameTally*100/time. With time 2 and 31 frames, 3100/2 = 1550, shown as 15.50. Read and
	 * reset share the lock of incrementFrameCount, so no frame is lost between them; a time of 0
	 * or less leaves fpsText and the count unchanged.
	 */
	public void updateFrameRate(long time) 
	{
		if (time > 0) 
		{
			long value = 0;
			synchronized (this) 
			{
				value = frameTally * 100 / time;
				frameTally = 0;
			}
			fpsText = formatFps(value);
		}
	}

	/**
	 * Only counts the frame; drawing is left to the TouchedView attached to the camera.
	 */
	@Override
	public void onBitmap(Bitmap bitmap) 
	{
		incrementFrameCount();
	}

	/**
	 * Stops the current stream, then looks for the camera named camName among allDevices entries
	 * of type c. j indexes the whole list, k counts cameras only, matching the spinner list built
	 * in onCreate. Example: with devices [switch, cam A, sensor, cam B], choosing B gives j 3 and
	 * spinner position 1. Each match restarts through refreshCamera(true); with no match curCamera
	 * stays the stopped camera and its DID is still sent by setCamUid.
	 */
	public void changeCamera(String camName)
	{
		Log.v("**** changeCamera", "change to [" + camName + "]");
		if (liveView != null)
		{
			liveView.stopDisplay();
		}
		// Only the frame listener is removed here; the data listener stays, and refreshCamera adds
		// both again.
		curCamera.removeFrameListener(this);
		curCamera.stopAV();
		streamController.stop();
		if (liveView != null)
		{
			liveView.setImageDrawable(null);
		}
		int j = 0;
		int k = 0;
		for (P2PDevice cam : ActivityMain.allDevices) 
		{
			if (cam.deviceType.equalsIgnoreCase("c") && cam.name.equals(camName))
			{
				curCamera = ActivityMain.allDevices.get(j);
				refreshCamera(true);
				Log.v("cam_list.setSelection", "" + k);
				camSpinner.setSelection(k);
			}
			if (cam.deviceType.equalsIgnoreCase("c"))
			{
				k++;
			}
			j++;
		}
        setCamUid(sectionId, curCamera.deviceId);
	}
	
    /**
     * Inserts a decimal point two digits from the right: 1550 gives 15.50, 42 gives 0.42, 7 gives
     * 0.07 and 0 gives 0.00.
     */
    protected String formatFps( long fps ) 
	{
		final StringBuffer fpsBuff = new StringBuffer(Long.toString(fps));
		final int len = fpsBuff.length();
		if ( len > 2 ) 
		{
			fpsBuff.insert( len - 2, '.');
		} 
		else if (len == 2 ) 
		{
			fpsBuff.insert(0, "0." );
		} 
		else 
		{
			fpsBuff.insert(0, "0.0");
		}
		return fpsBuff.toString();
	}
    
    /**
     * Resets the view for curCamera. Statuses 2103, 2104 and 2105 disable every control and start
     * nothing. Other statuses enable snapshot, sound and record, hide the audio controls during
     * playback (sessionState 2), register listeners, start AV only when start is true and restart
     * the repeating task on every call.
     */
    public void refreshCamera(boolean start) {
    	if (liveView != null)
		{
			liveView.setImageDrawable(null);
		}
    	if (curCamera != null)
		{
    		// For these three status values every control is disabled and no stream is started.
    		if (curCamera.status == 2105 || 
    			curCamera.status == 2103 ||
    			curCamera.status == 2104)
    		{
            	snapshotButton.setEnabled(false);
            	soundButton.setEnabled(false);
            	manualRecordButton.setEnabled(false);
            	intercommButton.setEnabled(false);
            	spinnerCamIndex.setEnabled(false);
            	if (liveView != null)
        		{
        			liveView.setImageDrawable(null);
        		}
    		}
    		else
    		{
	    		if (ActivityMain.sessionState == 2)
				{
					spinnerCamIndex.setEnabled(false);
					soundButton.setVisibility(View.INVISIBLE);
					manualRecordButton.setVisibility(View.INVISIBLE);
					intercommButton.setVisibility(View.INVISIBLE);
				}
				else
				{
					spinnerCamIndex.setEnabled(true);
				}
				snapshotButton.setEnabled(true);
				soundButton.setEnabled(true);
				manualRecordButton.setEnabled(true);
				curCamera.setStreamMode(false);
	            curCamera.addFrameListener(this);
	            curCamera.addDataListener(this);

	            if (start)
	            {
	            	// Passes ActivityMain.sessionState so the stream follows the current live or
	            	// playback session.
	            	curCamera.startAV(ActivityMain.sessionState, (byte)0, 0L);
	            }
	            streamController.start(2000);
    		}
    		// Intercom stays hidden whichever status branch ran.
    		intercommButton.setVisibility(Button.INVISIBLE);
		}
		// Every refresh resets the section spinner to its first entry.
		spinnerCamIndex.setSelection(0);
    	camNameText.setText(curCamera.name);
		// Green for status below 2110 and for live at or above it; red, with the playing label,
		// for playback.
		if (curCamera.status < 2110)
		{
			statusText.setText(ActivityMain.statusText(ActivitySmartHome_v3.this, curCamera.status));
			statusText.setTextColor(Color.GREEN);
		}
		else
		{
			if (ActivityMain.sessionState == 1)
			{
				statusText.setText(ActivityMain.statusText(ActivitySmartHome_v3.this, 2110));
				statusText.setTextColor(Color.GREEN);
			}
			else if (ActivityMain.sessionState == 2)
			{
				String result = String.format("%s, %s", getText(R.string.playback_playing), playbackTimeText);
				statusText.setText(result);
				statusText.setTextColor(Color.RED);
			}
		}
		resolutionText.setText("Unknown");
		sessionText.setText("Unknown, N=0, 0.00FPS");
		liveView = (TouchedView)findViewById(R.id.view_live_smarthome);
		if (liveView != null)
		{
			liveView.setImageDrawable(null);
		}
		else
		{
			Log.v("m_viewLive", "m_viewLive is null!!!!!!!!!!!!!!!!!!!");
		}
        curCamera.addDataListener(this);
        curCamera.addFrameListener(this);
		liveView.attachCamera(curCamera, 0);
	}
    
    /**
     * Called once per decoded bitmap through onBitmap; synchronized on the activity so it pairs
     * with the reset in updateFrameRate.
     */
    public synchronized void incrementFrameCount() 
	{
		frameTally++;
	}

	/**
	 * Releasing the forward-delete key is treated as a tamper event: it runs the zigbee alarm path
	 * for mainCamera and sets eventText, and the key still goes on to normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.v("smarthome", "dispatchKeyEvent:" + event.getKeyCode() + " - " + event);
		if (event.getKeyCode() == KeyEvent.KEYCODE_FORWARD_DEL && event.getAction() == KeyEvent.ACTION_UP){
			showZigbeeNotification(mainCamera, "System Tampered!", 0L, true, 0);
			eventText.setText("Latest Event - System Tampered");
		}
	    return super.dispatchKeyEvent(event);
	}
	
    
	/**
	 * The gesture detector sees every touch first; when it reports a handled gesture, such as a
	 * tab-switching fling, the event is consumed and child views never receive it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (gestureDetector != null)
		{
			if (gestureDetector.onTouchEvent(event))
			{
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	/**
	 * Switches tabs on a horizontal fling moving more than 80 pixels; flings that are shorter or
	 * mainly vertical return false and leave the event to the views.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float minMove = 80;
		float beginX = e1.getX();
		float endX = e2.getX();
		float beginY = e1.getY();
		float endY = e2.getY();
		boolean executed = false;
		Log.i("e1.getY()", "e1.getY()=" + e1.getY());
		// only flings starting at y >= 580 switch tabs
		if(e1.getY() < 580 || maxTab == 0)
		{
            return executed;
		}
		else if(beginX - endX > minMove) //左右方向
		{
			// A fling to the left advances and wraps: with maxTab 3 and currentTab 2, the
			// increment gives 3, which is not below 3, so the tab becomes 0.
			currentTab = (++currentTab < maxTab) ? currentTab : 0;
	        tabHost.setCurrentTab(currentTab);
			Log.i("currTab", "currTab=" + currentTab + ", maxTab=" + maxTab);
			executed = true;
		}
		else if(endX - beginX > minMove)//右左方向
		{
			// A fling to the right goes back and wraps: from tab 0 the decrement gives -1, so the
			// tab becomes maxTab-1.
			currentTab = (--currentTab < 0) ? maxTab - 1 : currentTab;
			tabHost.setCurrentTab(currentTab);
			Log.i("currTab", "currTab=" + currentTab + ", maxTab=" + maxTab);
			executed = true;
		}
		return executed;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration cfg = getResources().getConfiguration();
        if(cfg.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {

        }
        else if(cfg.orientation == Configuration.ORIENTATION_PORTRAIT)
        {

        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		savedState = savedInstanceState;
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.smarthome_portrait_v3);
		gestureDetector = new GestureDetector(this, this);
        ActionBar actionBar = getActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent i = this.getIntent();
    	curIndex = i.getIntExtra("index", -1);
    	sectionId = i.getIntExtra("section_id", 0);
    	roomName = i.getStringExtra("roomName");
        liveViewType = i.getIntExtra("LiveViewType", 1);
        int camIndex = i.getIntExtra("CamIndex", 0);
        long playbackTime = i.getLongExtra("PlaybackTime", 0L);
        // Records whether this screen came from an event notification; onStop skips releaseCamera
        // while it is true, and onDestroy resets it.
        ActivityMain.exiting = i.getBooleanExtra("FromEventNotify", false);
        playbackTimeText = ActivityEventList.formatTime(playbackTime);
		// Only a non-negative index selects a device; it becomes both mainCamera and curCamera.
		if(curIndex >= 0)	//有效的裝置編號
		{
			mainCamera = ActivityMain.allDevices.get(curIndex);
			Log.v("regRecvIOCtrlListener", "regRecvIOCtrlListener");
			mainCamera.addDataListener(this);
			mainCamera.addFrameListener(this);
			curCamera = mainCamera;
		}
		else
		{
			Log.e("m_curIndex", "can't get m_curIndex!!");
		}

		camLayout = findViewById(R.id.camLayout);
		camSpinner = (Spinner)findViewById(R.id.cam_list_smarthome);
		ArrayList<String> cam_list = new ArrayList<String>();
		// Lists cameras in allDevices order; changeCamera relies on this order to map a name to a
		// spinner position.
		for (P2PDevice cam : ActivityMain.allDevices) 
		{
			if (cam.deviceType.equalsIgnoreCase("c"))
			{
				cam_list.add(cam.name);
				Log.v("add cam to list", cam.name);
			}
		}
		// Views must be bound before the tabs are built and before the status check below, which
		// uses the buttons found here.
		setupLiveViews(liveViewType);
        buildTabPages(savedInstanceState);
        byte [] currStatusArr = new byte[4];
        Arrays.fill(currStatusArr, (byte)0);
        mainCamera.sendIoCtrl(116, currStatusArr, currStatusArr.length);
        ArrayAdapter<String> cam_adapter = new ArrayAdapter<String>(ActivitySmartHome_v3.this,android.R.layout.simple_spinner_item , cam_list);
        cam_adapter.setDropDownViewResource(R.layout.spinner_list);
        if (camSpinner == null) Log.v("Bug:", "cam_list adapter!!!!");
        camSpinner.setAdapter(cam_adapter);
        camSpinner.setOnItemSelectedListener(new CameraSpinnerListener2(this));
        
        if (curCamera != null)
		{
			// A playback session left from an earlier screen is stopped before sessionState
			// switches to this screen's view type.
			if (ActivityMain.sessionState == 2)
			{
				curCamera.stopAV();
				System.out.println("====LiveView, onCreate] AV_TYPE_PLAYBACK");
			}
			ActivityMain.sessionState = liveViewType;
			// Same status gate as refreshCamera.
			if (curCamera.status == 2105 || 
    			curCamera.status == 2103 ||
    			curCamera.status == 2104)
    		{
            	snapshotButton.setEnabled(false);
            	soundButton.setEnabled(false);
            	manualRecordButton.setEnabled(false);
            	intercommButton.setEnabled(false);
            	spinnerCamIndex.setEnabled(false);
    		}
			else
			{
				if (ActivityMain.sessionState == 2)
				{
					spinnerCamIndex.setEnabled(false);
					soundButton.setVisibility(View.INVISIBLE);
					manualRecordButton.setVisibility(View.INVISIBLE);
					intercommButton.setVisibility(View.INVISIBLE);
				}
				else
				{
					spinnerCamIndex.setEnabled(true);
				}
				curCamera.setStreamMode(false);
				curCamera.addFrameListener(this);
				curCamera.addDataListener(this);
				// Kept in a field so code outside onCreate can dismiss it.
				progressDialog = ProgressDialog.show(ActivitySmartHome_v3.this, "Loading", "Loading..", true);
				new CameraCommandThread2(this, camIndex, playbackTime).start();
				streamController.start(2000);
			}
			intercommButton.setVisibility(Button.INVISIBLE);
		}
		// The camIndex extra selects the section spinner entry; it is applied even when curCamera
		// is null.
		spinnerCamIndex.setSelection(camIndex);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar_main_camera, menu);
		return true;
	}

	/**
	 * Clears the notification flag, stops a media player if one exists, tears down the tab host
	 * and cancels the timer. tabHost is nulled here, so nothing may touch it afterwards.
	 */
	@Override
	protected void onDestroy() {
		ActivityMain.exiting = false;
		System.out.println(" ActivitySmarthome::onDestroy(),m_bFromEventNotify=" + ActivityMain.exiting);
		if (mediaPlayer != null)
		{
			mediaPlayer.stop();			
		}
		tabHost.setCurrentTab(0);
    	tabHost.removeAllViews();
    	tabHost = null;
		if (timer != null)
		{
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}
		finish();
		super.onDestroy();
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	/**
	 * Only the Camera item is handled, opening ActivitySetting for the current device index. Every
	 * item, handled or not, returns true, so none of them reach the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		Intent i;
	    switch (item.getItemId()) 
	    {
	        case R.id.Camera:
				i = new Intent(this, ActivitySetting.class);
				i.putExtra("P2PDev_index", curIndex);
	            startActivityForResult(i, 1);
	            break;
	        default:
	            break;
	    }
		return true;
	}

	/**
	 * Stops data callbacks from mainCamera while paused; frame listeners stay registered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println(" ActivitySmarthome::onPause(),m_bFromEventNotify=" + ActivityMain.exiting);
		if (mainCamera != null)
		{
			mainCamera.removeDataListener(this);
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Unless opened from an event notification, leaving the screen releases the camera, which also
	 * finishes the activity; the timer is cancelled either way.
	 */
	@Override
	protected void onStop() {
		if (!ActivityMain.exiting) {
			releaseCamera();
		}
		System.out.println(" ActivitySmarthome::onStop(),m_bFromEventNotify=" + ActivityMain.exiting);
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		super.onStop();
	}

	/**
	 * Touches that reach the activity itself also go to the gesture detector, which exists once
	 * onCreate has run.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);		
	}
}

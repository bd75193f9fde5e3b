/*
 * Runs the smart-home hub screen: a camera live view on top and a tab host below whose tabs run
 * child activities, one per device function. onCreate reads the intent extras, attaches to the
 * chosen camera from ActivityMain.allDevices, builds the tabs, sends IO control 0x74 and starts
 * the connect thread, the 2000 stream ticks and a 30-second poll. Replies from the camera come in
 * through onResponse and onResult and are repackaged as Messages for UIHandle, which also gets
 * message 1 from the poll and 5000 from onTick. The static instance and sectionId and
 * ActivityMain's device lists, sessionState and exiting flag are shared with other classes.
 * onPause and onResume drop and restore the data listener and the poll, and onStop tears the
 * camera down and finishes unless ActivityMain.exiting is set.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.LocalActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;

import net.zalvelix.liveview.TouchedView;

import org.apache.http.util.ByteArrayBuffer;

/**
 * The interfaces feed one screen. The gesture callbacks turn horizontal flings into tab changes,
 * onBitmap counts decoded frames, onResponse and onResult forward camera replies, and onTick
 * refreshes the frame rate on each stream controller tick.
 */
public class ActivitySmartHome extends TabActivity implements GestureDetector.OnGestureListener, ImageLoadListener, ResponseCallback, TickListener
{
	/**
	 * Set in onCreate. showDelayPicker uses it as the dialog context, so it must not be called
	 * before any instance exists.
	 */
	public static ActivitySmartHome instance = null;
	/**
	 * Read from the "section_id" extra. It is passed to every tab's intent and sent as the first
	 * byte of the setCamUid packet.
	 */
	public static int sectionId = 0;
	
	Spinner camIndexSpinner;
	private LinearLayout topLayout, collectionLayout;
	AlertDialog dialog;
	CountDownTimer countDownTimer;
	private TimerTask timerTask;
	private Timer timer;
	private TabHost tabHost;
	private TabWidget tabWidget;
	ProgressDialog loadingDialog;
	int liveViewType;
	LocalActivityManager mlam;
	View cameraView;
	GestureDetector gestureScanner;
	Bundle savedState;
	
	CountDownTimer countdownTimer = null;
   
	private LinearLayout viewLinearLayout = null;
	TouchedView liveView = null;
	private int selectedIndex = -1;
	/**
	 * Starts as the same object as ioCamera. changeCamera can later point it at another camera,
	 * while ioCamera stays the one that receives IO control commands.
	 */
	P2PDevice currentCamera = null;
	/**
	 * Index into ActivityMain.allDevices from the "index" extra. It is -1 when the extra is
	 * missing, and in that case no camera is attached.
	 */
	private int cameraIndex = -1;
	P2PDevice ioCamera = null;
	private TextView camNameText = null;
	TextView statusText = null;
	TextView resolutionText = null;
	TextView sessionInfoText = null;
	Button snapshotButton = null;
	Button soundButton = null;
	Button manualRecordButton = null;
	Button intercommButton = null;
	private Button backButton = null;
	protected Button spareButton = null;
	protected Button spareButton2 = null;
	Button spareButton3 = null;
	
	boolean firstLaunch = true;
	TextView eventText = null;
	private ImageView imageView = null;
	boolean hasPendingSnapshot = false;
	boolean soundOn = true;
	boolean isRunning = false;
	int sessionMode = -1;
	int frameCount = 0;
	int videoWidth = 0;
	int videoHeight = 0;
	/**
	 * Frames counted since the last updateFps call. Access is guarded by the activity's monitor,
	 * because onBitmap and onTick may run on different threads.
	 */
	private int frameCounter = 0;
	/**
	 * Frames per second with two decimals, produced by formatFps from the count collected in each
	 * tick.
	 */
	String fpsText = "0.00";
	String playbackTimeText = "";
	int pendingCount = 0;
	public String sectionRfid = "";
	private String roomName = "";
	/**
	 * Calls back onTick. It is started with 2000 in onCreate and applyCurrentCamera, and stopped
	 * in releaseResources and changeCamera.
	 */
	protected RepeatingTask streamController = new RepeatingTask(this);
   
	// Alarm Setting
	public int defenseState = 0; // show defense dialog if state is not yet triggered. 
	
    /**
     * Loaded in initViews from the defense_delay array. showDelayPicker needs it as its list, so
     * initViews must have run first.
     */
    private String[] delayOptions = null;
    /**
     * The checked item of the delay list. -1 shows the list with nothing checked.
     */
    int choice = -1;

    protected DisconnectThread disconnectThread = null;
    
   /**
    * Counts addTab calls. onFling uses it as the wrap limit, so it must match the number of tabs
    * in tabHost.
    */
   int tabCount = 0;
   int CurrTab = 0;
   /**
    * Tab host height and width saved before the camera panel is hidden, so they can be restored
    * when it is shown again.
    */
   private int heightpx=0;
   private int widthpx=0;
   Spinner cam_list = null;
   MediaPlayer mp = null;

	/**
	 * Each listener gets the activity and acts on its fields. They are created with the object,
	 * before onCreate assigns any view.
	 */
	private View.OnClickListener snapshotClickListener = new SnapshotClickListener(this);
	private View.OnClickListener soundClickListener = new SmartHomeSoundClickListener(this);
	private View.OnClickListener recordClickListener = new SmartHomeRecordClickListener(this);
	// TouchListener for intercommButton
	private View.OnTouchListener intercommTouchListener = new SmartHomeTouchListener(this);
	private View.OnClickListener backClickListener = new SmartHomeRefreshClickListener(this);
	protected View.OnClickListener commonClickListener = new MainButtonClickListener(this);
	private View.OnClickListener settingsClickListener = new ArmToggleClickListener(this);
	boolean isPaused = false;
	/**
	 * Set by onPause only for what it actually removed, so onResume restores the data listener and
	 * the poll timer at most once each.
	 */
	private boolean listenerRemoved = false;
	private boolean pollCancelled = false;
  
	// For UI Update
	private Handler UIHandle = new SmartHomeHandler(this);
	
    /**
     * Parses the device list from a reply buffer: an 8-byte header, then getCommandId() records of
     * 76 bytes, or 92 when the sub command is 1. Record 2 with sub command 1 starts at 8 + 2*92 =
     * 200. The devices replace those in ActivityMain.p2pDevices. Any exception ends parsing, but
     * records already added stay. Always returns 0.
     */
    int loadDevices(byte[] data)
    {
    	int nRet = 0;
    	int i;
    	
    	try{
    		CommandHeader cmdHeader = new CommandHeader(data);
    		// each device record is 76 bytes, or 92 when the sub command is 1; records follow an 8-byte header
    		int recordSize = 76;
    		// Any other sub command keeps 76-byte records.
    		if(cmdHeader.getSubCommand() == 1) 
    			recordSize = 92;

    		ActivityMain.p2pDevices.clear();
    		for(i=0; i < cmdHeader.getCommandId(); i++)
    		{
    			DevicePacket device = new DevicePacket(data, i*recordSize+8, false);
    			
    			ActivityMain.p2pDevices.add(device);
    			System.out.println(" ** id:" + device.getSerial() + ", :" + device.getName() + ", devType:" + device.getType());
    		}
    		
    	} 
    	catch(Exception e)
    	{
    		System.out.println("Exception: "+e);
    	}
    	
    	return nRet;
    }
 
   // For new tabs
   void buildTabPages(Bundle savedInstanceState) 
   {
	      // With a null savedInstanceState, dispatchCreate starts the embedded activities fresh.
	      getResources();
	      Log.v("buildTabPages", "buildTabPages");
	      tabHost = (TabHost)findViewById(android.R.id.tabhost); 
	      tabWidget = (TabWidget) findViewById(android.R.id.tabs);
	      tabHost.setOnTabChangedListener(new TabChangeFeedbackListener(this)); 
	    
      // The second argument false lets several child activities live at once. tabHost.setup must
      // receive this manager before any tab whose content is an Intent is added.
      mlam = new LocalActivityManager(this, false);
      mlam.dispatchCreate(savedInstanceState);
      
      tabHost.setup(mlam);
      
      tabWidget.setDividerDrawable(R.drawable.tab_divider);
  
      // In onCreate the device list has just been cleared, so that call adds only the camera tab.
      // The switch tab and the TV tabs appear only when this runs with a filled
      // ActivityMain.p2pDevices.
      if(tabCount == 0) 
          addTab(new TextView(this), getString(R.string.func_cam), 0); 
      if(ActivityMain.p2pDevices.size() > 0) 
      {
          addTab(new TextView(this), getString(R.string.func_sw), 0);
          // One TV tab per device of type 0. Its serial becomes the devID extra that the child
          // activity receives.
          for(DevicePacket dev : ActivityMain.p2pDevices) 
          {
        	  	switch(dev.getType()) 
        	  	{
        	  		case 0:
            			Log.i("setupTab", "tv");
            			addTab(new TextView(this), getString(R.string.func_tv), dev.getSerial());
            			break;
        	  		default:
        	    			break;
                }
          }
      }
      
      // Selecting tab 0 makes the camera tab current whenever it was added first.
      tabHost.setCurrentTab(0);
   }
   
   private void addTab(final View tabView, String tabTitle, int id) {
		View tab = createTabView(tabHost.getContext(), tabTitle);
		// Incremented for each tab, before it is actually added. The fling wrap logic relies on
		// this count.
		tabCount++;
		// The title doubles as the tab tag. The content factory set here is replaced by the Intent
		// set further down, because a TabSpec keeps only its last setContent.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitle).setIndicator(tab).setContent(new TabHost.TabContentFactory() {
		@Override
		public View createTabContent(String tag) {
			return tabView;
		}});

		Intent intent = null;
		Log.i("setupTab", "setupTabsetupTabsetupTabsetupTab");
		// Picks the child activity by comparing the title case-insensitively with localized
		// strings, and the first match in this order wins. A title that matches none of them opens
		// ActSmartHomeSetting.
		if(tabTitle.equalsIgnoreCase(getString(R.string.func_sw)))
			intent = new Intent(this, ActSwitchControl_v3.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_tv)))
			intent = new Intent(this, ActTVControl_v3.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_cam))) 
			intent = new Intent(this, ActCamControl_v3.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_ac)))
			intent = new Intent(this, ActACControl_v3.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_door)))
			intent = new Intent(this, ActListDoor.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_curtain)))
			intent = new Intent(this, ActListCurtain.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_ac)))
			intent = new Intent(this, ActACControl.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_tv)))
			intent = new Intent(this, ActTVControl_v3.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_stb)))
			intent = new Intent(this, ActSTBControl.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_dvd)))
			intent = new Intent(this, ActDVDControl.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_speaker)))
			intent = new Intent(this, ActSpeakerControl.class);
		else if(tabTitle.equalsIgnoreCase(getString(R.string.func_projector)))
			intent = new Intent(this, ActProjectorControl.class);
		else
			intent = new Intent(this, ActSmartHomeSetting.class);
		
		// Every child receives the same four extras. devID is a device serial for TV tabs and 0
		// for the camera and switch tabs.
		intent.putExtra("index", cameraIndex);
		intent.putExtra("section_id", sectionId);
		intent.putExtra("section_rfid", sectionRfid);
		intent.putExtra("devID", id);
		tabSpec.setContent(intent);
		
		tabHost.addTab(tabSpec);
	}
   
	private static View createTabView(final Context context, String tabTitle) 
	{
		// Inflates the tab indicator from tabs_bg and puts the title into its tabsText view.
		View v = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tvTabTitle = (TextView) v.findViewById(R.id.tabsText);
		tvTabTitle.setText(tabTitle);
         
      	return v;
	}
	
	void showDefenseDelayDialog(int delaySec)
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Total time is delaySec seconds in milliseconds, ticking once a second. For example, 30
		// gives 30000 ms with 30 ticks. The dialog is passed in so the timer can act on it.
		CountDownTimer timer = new ArmCountDownTimer(this, delaySec * 1000, 1000L, dialog);
        dialog.setTitle(this.getText(R.string.txtDefenseDelay));
        dialog.setMessage("\u6e96\u5099\u4f48\u9632!");
        dialog.setCancelable(true);
        // The cancel button holds the timer, so pressing it can stop the countdown.
        dialog.setButton(this.getText(R.string.txt_cancel), new CancelTimerListener(this, timer));
        dialog.show();
        // Started only after the dialog is showing.
        timer.start();
	}
   
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Published before any view exists, so other classes can reach this activity as soon as
		// creation starts.
		instance = this;
		savedState = savedInstanceState;
		
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
    	setContentView(R.layout.smarthome_portrait);
    	gestureScanner = new GestureDetector(this, this);
    	
    	getActionBar().show();
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Keeps the display on while the live view is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	Intent intent = getIntent();
    	cameraIndex = intent.getIntExtra("index", -1);
    	sectionId = intent.getIntExtra("section_id", 0);
    	roomName = intent.getStringExtra("roomName");
    	liveViewType = intent.getIntExtra("LiveViewType", 1);
    	int camIndex = intent.getIntExtra("CamIndex", 0);
    	long playbackTime = intent.getLongExtra("PlaybackTime", 0L);
    	// Also controls onStop. While this is true, releaseResources is skipped when the activity
    	// stops. onDestroy sets it back to false.
    	ActivityMain.exiting = intent.getBooleanExtra("FromEventNotify", false);
    	playbackTimeText = ActivityEventList.formatTime(playbackTime);
    	
    	// A camera is attached only for a non-negative index. Otherwise currentCamera stays null
    	// and the camera start-up below is skipped.
    	if(cameraIndex >= 0)
    	{
    		ioCamera = ActivityMain.allDevices.get(cameraIndex);
    		Log.v("regRecvIOCtrlListener", "regRecvIOCtrlListener");
    		ioCamera.addDataListener(this);
    		ioCamera.addFrameListener(this);
    		currentCamera = ioCamera;
    	}
    	else
    	{
    		Log.e("m_curIndex", "can't get m_curIndex!!");
    	}

	    cameraView = findViewById(R.id.camLayout);
	    cam_list = (Spinner)findViewById(R.id.cam_list_smarthome);
	    List<String> list = new ArrayList<String>();
	    // Only devices whose deviceType is "c" (any case) go into the spinner, in allDevices
	    // order. changeCamera relies on this same order to compute the spinner position.
	    for(P2PDevice d : ActivityMain.allDevices)
	    {
	    	if(d.deviceType.equalsIgnoreCase("c")) 
		    {
	    		list.add(d.name);
	    		Log.v("add cam to list", d.name);
	    	}
	    }
	    
	    // Must run before the status checks below, because it assigns the button and spinner
	    // fields that those branches enable and hide.
	    initViews(liveViewType);
	    // The tabs come from this hub's device list (reply 117), not from the last visit's.
	    ActivityMain.p2pDevices.clear();
	    buildTabPages(savedInstanceState);

	    // Sends IO control 0x74 with four zero bytes, but only when there is an IO camera.
	    byte[] AllDevice=new byte[4];
		Arrays.fill(AllDevice, (byte)(0));
		if(ioCamera != null)
			ioCamera.sendIoCtrl(0x74, AllDevice, AllDevice.length);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(R.layout.spinner_list);
		if(cam_list==null) Log.v("Bug:", "cam_list adapter!!!!");
		cam_list.setAdapter(adapter);
		cam_list.setOnItemSelectedListener(new CameraSelectListener(this));
	
	    if(currentCamera != null) 
	    {
	    	// If the previous session was playback (state 2), its AV stream is stopped before
	    	// sessionState takes this screen's view type, which defaults to 1.
	    	if(ActivityMain.sessionState == 2)
	    	{
	    		currentCamera.stopAV();
	    		System.out.println("====LiveView, onCreate] AV_TYPE_PLAYBACK");
	    	}
	    ActivityMain.sessionState = liveViewType;
	    // For status values 2103, 2104 and 2105 every control is disabled and no connect thread
	    // or stream controller is started.
	    if(currentCamera.status == 2105 || 
		    	currentCamera.status == 2103 ||
		    	currentCamera.status == 2104)
		{
			snapshotButton.setEnabled(false);
			soundButton.setEnabled(false);
			manualRecordButton.setEnabled(false);
			intercommButton.setEnabled(false);
			camIndexSpinner.setEnabled(false);
		} 
		else
		{
			if(ActivityMain.sessionState == 2) 
			{
				camIndexSpinner.setEnabled(false);
				soundButton.setVisibility(View.INVISIBLE);
				manualRecordButton.setVisibility(View.INVISIBLE);
				intercommButton.setVisibility(View.INVISIBLE);
			} 
			else
			{
				camIndexSpinner.setEnabled(true);
			}
			currentCamera.setStreamMode(false);
			currentCamera.addFrameListener(this);
			currentCamera.addDataListener(this);
			
			// An indeterminate progress dialog, shown while the command thread connects using the
			// camIndex and playbackTime extras.
			loadingDialog = ProgressDialog.show(this, "Loading", "Loading..", true);
			CameraCommandThread connectThread = new CameraCommandThread(ActivitySmartHome.this, camIndex, playbackTime);  
			connectThread.start();
			
			streamController.start(2000);
			// asks the hub for its battery state every 30 s (message 1 of UIHandle sends 8275)
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override public void run() { UIHandle.sendEmptyMessage(1); }
			};
			// First run after 30000 ms, then every 30000 ms. Each run only posts message 1 to
			// UIHandle.
			timer.schedule(timerTask, 30000, 30000);
		}
	    // Intercom stays hidden whenever a camera is attached, whatever its status.
	    intercommButton.setVisibility(View.INVISIBLE);
	}
    // Runs even without a camera, so camIndexSpinner must already be set by initViews.
    camIndexSpinner.setSelection(camIndex);
    }
    
	private void initViews(int viewType) 
	{
		// Forces the window out of full-screen mode so the action bar and status bar stay visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		viewLinearLayout = (LinearLayout) findViewById(R.id.view_linear_layout);
	      
		camNameText = (TextView)findViewById(R.id.text_cam_name);
		statusText = (TextView)findViewById(R.id.text_status);
	      
		resolutionText = (TextView)findViewById(R.id.text_reso);
		sessionInfoText = (TextView)findViewById(R.id.text_session_info);
		eventText = (TextView)findViewById(R.id.text_event);
	      
		soundButton = (Button)findViewById(R.id.img_sound);
		manualRecordButton = (Button)findViewById(R.id.img_manu_rec);
		intercommButton = (Button)findViewById(R.id.img_intercomm);
		backButton = (Button)findViewById(R.id.img_back);
	
		snapshotButton = (Button) findViewById(R.id.img_snapshot);
		camIndexSpinner = (Spinner)findViewById(R.id.spinnerCamIndex);
			
		topLayout = (LinearLayout)findViewById(R.id.linearLayout_top);
		collectionLayout = (LinearLayout)findViewById(R.id.linear_collection);
	      
		// View type 2 is playback, so the snapshot button gets the pause drawable instead.
		if(viewType == 2) 
		{
			snapshotButton.setBackgroundResource(R.drawable.btn_selor_playback_pause);
		} 
		else 
		{
			snapshotButton.setBackgroundResource(R.drawable.btn_selor_snapshot);
		}
	      
		soundButton.setOnClickListener(soundClickListener);
		manualRecordButton.setOnClickListener(recordClickListener);
		intercommButton.setOnTouchListener(intercommTouchListener);
	      
	    backButton.setOnClickListener(backClickListener);
	    snapshotButton.setOnClickListener(snapshotClickListener);
	    spareButton = (Button)findViewById(R.id.btnSIP);
	    spareButton2 = (Button)findViewById(R.id.btnAllowJoin);
	    spareButton3 = (Button)findViewById(R.id.img_defense);
	    // Both spare buttons share one click listener. The defense button uses
	    // ArmToggleClickListener.
	    spareButton.setOnClickListener(commonClickListener);
	    spareButton2.setOnClickListener(commonClickListener);
	    spareButton3.setOnClickListener(settingsClickListener);
	    delayOptions = getResources().getStringArray(R.array.defense_delay);
		          
	    ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
	    
	    topLayout.setVisibility(View.VISIBLE);
		// Without a camera, liveView stays null and the status texts keep their layout defaults.
		if(currentCamera != null) 
		{
 			camNameText.setText(currentCamera.name);
 			// Statuses below 2110 are shown as they are. At 2110 or above, view type 1 shows the
 			// text for 2110 and view type 2 shows the playing label with the playback time. Any
 			// other type leaves the text unchanged.
 			if(currentCamera.status < 2110) 
 			{
 				statusText.setText(ActivityMain.statusText(this, currentCamera.status));
 			} 
 			else 
 			{
 				if(viewType == 1)
 				{
           			statusText.setText(ActivityMain.statusText(this, 2110));
 				}
 				else if(viewType == 2)
 				{
           			String text = String.format("%s, %s", getText(R.string.playback_playing), playbackTimeText);
           			statusText.setText(text);
           		}
 			}
	        
			resolutionText.setText("Unknown"); 
			sessionInfoText.setText("Unknown, N=0, 0.00FPS");
	     
			// The live view is looked up only here and in applyCurrentCamera. takeSnapshot and
			// releaseResources check it for null.
			liveView = (TouchedView)findViewById(R.id.view_live_smarthome);
			
			currentCamera.setStreamMode(false);
			liveView.attachCamera(currentCamera, 0);
			
			currentCamera.addFrameListener(this);
			currentCamera.addDataListener(this);
		} 
		else 
		{
			Log.v("m_curCamera is NULL", "m_curCamera is NULL *****************");
		}
	      
		// Registered after all fields are set, so the listener sees a complete screen.
		camIndexSpinner.setOnItemSelectedListener(new CamIndexSelectListener(this));
	}
   
   /**
    * Stops the display, then detaches from both cameras only when both are set. The timers are
    * cancelled only in that branch. Both fields are nulled, so a second call only finishes the
    * activity.
    */
   final void releaseResources() {
	if( liveView != null )
		liveView.stopDisplay();

	if(currentCamera!=null&&ioCamera!=null) {

	 currentCamera.removeDataListener(this);
	 currentCamera.removeFrameListener(this);
	 currentCamera.stopAV();
	 streamController.stop();
	
	 ioCamera.removeDataListener(this);
	 ioCamera.removeFrameListener(this);
	
	 currentCamera = null;
	 ioCamera = null;
	
	if (timer!=null ) {
		timer.cancel();
		timer.purge();
		timer = null;
	}
	
	if( timerTask!=null )
	{
		timerTask.cancel();
		timerTask = null;
	}

	// Every path ends by finishing the activity.
	this.finish();	
	}else
	this.finish();
   }

   final void showPasswordDialog() {
	LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	
	// The EditText from this layout is handed to the submit listener, which reads the typed
	// password when that button is pressed.
	View v = inflater.inflate(R.layout.checksecpwd, null);
	
	EditText pwdEditText = (EditText) v.findViewById(R.id.pwd);
	
	AlertDialog dialog = new AlertDialog.Builder(this).create();
	dialog.setView(v, 4, 0, 4, 0);
	// Submit sits on the negative slot and cancel on the positive slot, so their on-screen
	// placement follows those slots rather than their labels.
	dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Submit", 
			new PasswordCheckListener(this, pwdEditText));
	dialog.setButton(AlertDialog.BUTTON_POSITIVE, 
			getText(R.string.txt_cancel), 
			new DismissDialogListener(this));
	dialog.show();
}

final void showDelayPicker() {
    AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySmartHome.instance);
	builder.setTitle(this.getText(R.string.txtDefenseDelay));
    // The list preselects the item at choice. DelayChoiceListener receives each tap, and the OK
    // button's listener acts on the confirmed choice.
    builder.setSingleChoiceItems(delayOptions, choice,
    new DelayChoiceListener(this));
    builder.setNegativeButton(this.getText(R.string.btn_ok),
    new DefenseDelayConfirmListener(this));
    builder.setPositiveButton(R.string.btn_cancel, 
            new NoOpDialogListener(this));
    AlertDialog dialog = builder.create();
	// The picker opens only while defenseState is 0. For any other state it is built but not
	// shown, and a playing alarm sound, if any, is stopped.
	if( defenseState == 0 )
		dialog.show();
	else {
		if( ActivityMain.alarmPlayer != null )
			ActivityMain.alarmPlayer.stop();
		}
}

static String getSnapshotFileName() {
	Calendar calendar = Calendar.getInstance();
	int year = calendar.get(Calendar.YEAR);
	// Calendar months are zero-based, so 1 is added to get 1 to 12.
	int month = calendar.get(Calendar.MONTH) + 1;
	int day = calendar.get(Calendar.DAY_OF_MONTH);
	int hour = calendar.get(Calendar.HOUR_OF_DAY);
	int minute = calendar.get(Calendar.MINUTE);
	int second = calendar.get(Calendar.SECOND);
	int millis = calendar.get(Calendar.MILLISECOND);
	// yyyyMMdd_HHmmss_millis.jpg
	StringBuffer sb = new StringBuffer();
	sb.append(year);
	// Each field below 10 gets a leading '0' so it keeps two digits.
	if( month<10 ) sb.append('0');
	sb.append(month);
	if( day<10 ) sb.append('0');
	sb.append(day);
	sb.append('_');
	if( hour<10 ) sb.append('0');
	sb.append(hour);
	if( minute<10 ) sb.append('0');
	sb.append(minute);
	if( second<10 ) sb.append('0');
	// Milliseconds are not padded. For example, 5 ms ends the name with "_5.jpg" and 45 ms with
	// "_45.jpg".
	return sb.append(second).append("_").append(millis).append(".jpg").toString();
}

static boolean isSdCardMounted() {
	// A read-only mount reports a different state string, so it counts as not mounted here.
	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
}

void showEventAlert(P2PDevice cam, int id, int event_id, long time) {
	NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	
	try {
		Intent notifyIntent = new Intent(this, ActivityLiveView.class);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The notification target is the live view of this camera, looked up by its position in
		// the device list.
		notifyIntent.putExtra("index", ActivityMain.indexOfDevice(cam));
		notifyIntent.putExtra("FromEventNotify", true);
		PendingIntent pi = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(time);
		calendar.add(Calendar.MONTH, -1);
		
		Notification notify = new Notification(R.drawable.ws_launcher, String.format(getText(R.string.ntfIncomingEvent).toString(), cam.name), calendar.getTimeInMillis());
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notify.flags |= Notification.FLAG_NO_CLEAR;
		
		// event_id indexes the alarm_type array. An index outside it throws, the catch below
		// prints the trace, and eventText stays unchanged.
		String eventMsg[] = getResources().getStringArray(R.array.alarm_type);
		
		// The timestamp is the phone's current time in 12-hour MM-dd hh:mm:ss form, not the event
		// time passed in.
		String text = String.format("!!!  [ %s ]  [ %s ]  [ %s ]"
				, DateFormat.format("MM-dd hh:mm:ss", new Date().getTime()).toString()
				, cam.name
				, eventMsg[event_id]
				);

		// Shows the latest event line on screen before the notification is posted.
		eventText.setText(text);
		// Posted with the pending intent that opens the camera's live view.
		showEventNotification(cam, eventMsg[event_id], time, true, id);
	} catch(Exception ex) {
		ex.printStackTrace();
	}
}

final void showEventNotification(P2PDevice curCam, String msg, long time, boolean flag, int index) {
	Log.i("ActivitySmartHome", "showNotification");
	NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	
	try {
		Intent notifyIntent = new Intent(this, ActivityLiveView.class);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notifyIntent.putExtra("index", ActivityMain.indexOfDevice(curCam));
		notifyIntent.putExtra("FromEventNotify", true);
		// Request code 0 with FLAG_UPDATE_CURRENT means a later notification replaces the extras
		// of the earlier pending intent, so tapping always opens the latest camera.
		PendingIntent pi = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(time);
		calendar.add(Calendar.MONTH, -1);

		String text = String.format("!!!  [ %s ]  [ %s ]  [ %s ]"
				, DateFormat.format("MM-dd hh:mm:ss", new Date().getTime()).toString()
				, curCam.name
				, msg
				);

		// The content text repeats the bracketed time, camera and message format used by
		// showEventAlert.
		Notification.Builder builder = new Notification.Builder(this)
			.setContentTitle(String.format(getText(R.string.ntfIncomingEvent).toString(), curCam.name))
			.setContentText(text)
			.setContentIntent(pi)
			.setSmallIcon(R.drawable.ws_launcher);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android 8 a notification shows only in a channel.
			nm.createNotificationChannel(new NotificationChannel("event",
					getText(R.string.setting_alarm_push), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("event");
		}
		Notification notify = builder.build();
		// Always uses id 1, so each new event replaces the previous notification instead of adding
		// another.
		nm.notify(1, notify);
	} catch(Exception ex) {
		ex.printStackTrace();
	}
}

public static final boolean isKeyguardLocked(Context context) {

	KeyguardManager keyguardManager =
		(KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

	// True while the lock screen is showing or input is otherwise restricted by the keyguard.
	return keyguardManager.inKeyguardRestrictedInputMode();
}

boolean saveBitmap(String fileName, Bitmap image) {
	boolean fileSaved = false;
	// A null or empty name returns false without touching the bitmap.
	if( fileName!=null && fileName.length()>0) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			// JPEG at quality 80, written straight into the file stream.
			image.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			
			fos.flush();
			fos.close();
			fileSaved = true;
		} catch (Exception e) {
			if( fos!=null ) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	return fileSaved;
}

/**
 * Runs on every streamController tick. While the keyguard is up it posts message 5000 with the
 * current camera to the UI handler each time.
 */
@Override public void onTick() {
		// Passes 2 as the window length for the frame count collected since the last tick.
		// updateFps shows how that count becomes the text.
		updateFps(2);
		
		if( isKeyguardLocked(this) )  {
				Message msg = UIHandle.obtainMessage();
				msg.what = 5000;
				// The handler receives the current camera, which may be null after
				// releaseResources.
				msg.obj = currentCamera;
				UIHandle.sendMessage(msg);
		}
}

@Override public void onResult(int status, Object obj, int value0, int value1) {
		// Packs the callback into a Message, with status as what, the two values as arg1 and arg2
		// and the object as obj. UIHandle was created on the main thread, so it handles the
		// message there.
		Message msg = UIHandle.obtainMessage();
		msg.what = status;
		msg.arg1 = value0;
		msg.arg2 = value1;
		msg.obj = obj;
		UIHandle.sendMessage(msg);
}
  
@Override public void onResponse(int status, Object tag, byte[] data) {
	Message msg = UIHandle.obtainMessage();
	msg.what = status;
	msg.obj = tag;
	// A null payload still posts the message, only without the "data" bundle. The handler must
	// allow for that.
	if( data!=null ) {
		Bundle bundle = new Bundle();
		bundle.putByteArray("data", data);
		
   // Decoded with the default charset only for the log line. The message carries the raw bytes.
   String dd = new String(data);
   Log.v("SmartHome onRecvIOCtrlData:", msg.what+" - "+dd.trim());
		msg.setData(bundle);
	} else {
		Log.v("SmartHome onRecvIOCtrlData:", "data is null!!!!");
	}
	UIHandle.sendMessage(msg);
}

// Packet: section id (1), 128 zero bytes, camera uid padded to 32 bytes, 8 zero bytes
public void setCamUid(int smarthomeid,String camuid)
{
	Log.v("setCamUid", "Set Section:"+smarthomeid+", DID:"+camuid);
	// Capacity 0xA9 is 169 bytes: 1 for the section id, 64 + 64 zero bytes, 32 for the uid and 8
	// trailing zeros.
	ByteArrayBuffer GetCamuid=new ByteArrayBuffer(0xA9);
	byte[] gateway_byte=new byte[1];
	gateway_byte[0]=(byte) smarthomeid;
	GetCamuid.append(gateway_byte, 0, 1);
	gateway_byte[0]=(byte)(0);
	for(int i=0;i<64;i++){GetCamuid.append(gateway_byte, 0, 1);}
	for(int i=0;i<64;i++){GetCamuid.append(gateway_byte, 0, 1);}
	GetCamuid.append(camuid.getBytes(), 0, camuid.getBytes().length);
	// Pads the uid with zeros up to 32 bytes. A uid of 32 bytes or more gets no padding and is
	// sent in full.
	for(int i=0;i<32-camuid.getBytes().length;i++)GetCamuid.append(gateway_byte, 0, 1);
	for(int i=0;i<8;i++)GetCamuid.append(gateway_byte, 0, 1);
	// Sent through ioCamera as IO control 0x1112, so ioCamera must not be null when this runs.
	ioCamera.sendIoCtrl(0x1112, GetCamuid.toByteArray(), GetCamuid.toByteArray().length);
}

/**
 * A fling counts only when it starts at y 580 or more and at least one tab exists. It needs more
 * than 80 pixels of horizontal travel: to the left it moves to the next tab, wrapping from the last
 * back to 0, and to the right to the previous one. Shorter flings return false so the touch is not
 * consumed.
 */
@Override public boolean onFling(final MotionEvent pFirstEvent, final MotionEvent pSecondEvent,
		final float pVelocityX, final float pVelocityY) {
	// xDistance is positive when the finger moved left, and xDistance2 when it moved right.
	final float xDistance = pFirstEvent.getX() - pSecondEvent.getX();
	final float xDistance2 = pSecondEvent.getX() - pFirstEvent.getX();
    final float yDistance = pFirstEvent.getY() - pSecondEvent.getY();
    boolean update_tab=false;
    Log.i("e1.getY()", "e1.getY()="+pFirstEvent.getY());
    if(!(pFirstEvent.getY()<580)&&tabCount!=0)
    {
	   	 CurrTab = tabHost.getCurrentTab();
	   	 if (xDistance > 80) {
		    CurrTab++;
		    // With 3 tabs and tab 2 current, a 120-pixel left fling makes CurrTab 3, which wraps
		    // to 0.
		    if (CurrTab >= tabCount) CurrTab=0;
		    tabHost.setCurrentTab(CurrTab);
		   } 
	   	 else if(xDistance2>80) {
	   	    CurrTab--;
		    // With tab 0 current, a right fling wraps to the last tab, tabCount - 1.
		    if (CurrTab<0) CurrTab=tabCount-1;
		    tabHost.setCurrentTab(CurrTab);
		   }
	   	 else
	   		 return false;
	   	    
	   	 Log.i("currTab", "currTab="+CurrTab+", maxTab="+tabCount);
	   	 update_tab = true;
    }
   return update_tab;
   }

@Override
public boolean dispatchKeyEvent(KeyEvent event) {
    Log.v("smarthome", "dispatchKeyEvent:"+event.getKeyCode()+" - "+event);
	// Key code 112 on release posts a "System Tampered!" notification for ioCamera with time 0.
	// The key is still passed on to the normal dispatch.
	if(event.getKeyCode() == 112 && event.getAction() == KeyEvent.ACTION_UP) {
			showEventNotification(ioCamera, "System Tampered!", 0L, true, 0);
			eventText.setText("Latest Event - System Tampered");
		}
	return super.dispatchKeyEvent(event);
}

@Override public boolean onTouchEvent(final MotionEvent event) {
            // Hands events that no child consumed to the same gesture detector used in
            // dispatchTouchEvent.
            return gestureScanner.onTouchEvent(event); 
}

@Override public boolean onDown(final MotionEvent event) {
	// Returning false here means the detector does not claim the down event.
	return false;
}

@Override public void onShowPress(final MotionEvent event) {
}

@Override public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
	return false;
}

@Override public void onLongPress(final MotionEvent event) {
}

@Override public boolean onSingleTapUp(final MotionEvent event) {
	return false;
}

@Override public boolean dispatchTouchEvent(MotionEvent ev) {
	// The detector sees every event before the child views do. Only a handled fling returns true,
	// because onDown, onScroll and onSingleTapUp return false. That ends dispatch, so a fling over
	// any tab switches tabs.
	if (gestureScanner != null) {
			if (gestureScanner.onTouchEvent(ev))
		     return true;
    }
    return super.dispatchTouchEvent(ev);
}
	
@Override protected void onStop() {
		// A normal stop releases the camera and finishes the activity. An open that came from an
		// event notification keeps everything attached.
		if( ActivityMain.exiting == false )
			releaseResources();
		
		System.out.println(" ActivitySmarthome::onStop(),m_bFromEventNotify="+ActivityMain.exiting);
		// releaseResources may have skipped the timers or not run at all, so they are cancelled
		// here in every case.
		if( timer!=null ) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		
		if( timerTask!=null ) {
			timerTask.cancel();
			timerTask = null;
		}
		super.onStop();
}
  
public void changeCamera(String name) {
	Log.v("**** changeCamera", "change to ["+name+"]");
	
	// Stops drawing and the old camera's frames and stream before another camera is chosen.
	if( liveView != null )
		liveView.stopDisplay();
	
	currentCamera.removeFrameListener(this);
	currentCamera.stopAV();
	streamController.stop();
	
	if( liveView != null ) {
		liveView.setImageDrawable(null);
	}
	
	int i = 0;
	int j = 0;
	// i walks all devices, while j counts only cameras, so j is the camera's position in cam_list.
	// For example, with devices cam A, switch, cam B, choosing "cam B" gives i = 2 and j = 1.
	for (P2PDevice device : ActivityMain.allDevices) {
		// If no name matches, currentCamera stays the previous camera and applyCurrentCamera is
		// not called for it.
		if( device.deviceType.equalsIgnoreCase("c") && device.name.equals(name)) {
			currentCamera = ActivityMain.allDevices.get(i);
    			applyCurrentCamera(true);
    			Log.v("cam_list.setSelection", ""+j);
    			cam_list.setSelection(j);
		}
		if( device.deviceType.equalsIgnoreCase("c") ) j++;
		i++;
	}
      
	// Tells the hub which camera uid belongs to this section, using the camera chosen above.
	setCamUid(sectionId,currentCamera.deviceId);
}
  
/**
 * For status 2103 to 2105 the controls are disabled and no streaming starts. Otherwise listeners
 * are added again, AV starts only when startAudio is true, and the stream controller ticks every
 * 2000. Status text is green for live and red for playback. Values of 2110 and up show the session
 * state instead of the connection status.
 */
public void applyCurrentCamera(boolean startAudio) 
{
	// Clears the last frame so the previous camera's picture is not left on screen.
	if( liveView != null )
		liveView.setImageDrawable(null);
	
	if( currentCamera!=null ) 
	{
		if( currentCamera.status == 2105 || 
			    	currentCamera.status == 2103 ||
			    	currentCamera.status == 2104)
		{
			snapshotButton.setEnabled(false);
			soundButton.setEnabled(false);
			manualRecordButton.setEnabled(false);
			intercommButton.setEnabled(false);
			camIndexSpinner.setEnabled(false);
			if( liveView != null )
				liveView.setImageDrawable(null);
		} 
		else
		{
			if( ActivityMain.sessionState == 2 ) 
			{
				camIndexSpinner.setEnabled(false);
				soundButton.setVisibility(View.INVISIBLE);
				manualRecordButton.setVisibility(View.INVISIBLE);
				intercommButton.setVisibility(View.INVISIBLE);
			} 
			else
			{
				camIndexSpinner.setEnabled(true);
			}
			snapshotButton.setEnabled(true);
			soundButton.setEnabled(true);
			manualRecordButton.setEnabled(true);
			currentCamera.setStreamMode(false);
			currentCamera.addFrameListener(this);
			currentCamera.addDataListener(this);
			// With startAudio false, the listeners and ticks are restored but no AV stream is
			// started.
			if(startAudio) currentCamera.startAV(ActivityMain.sessionState, (byte)0,0L);
			streamController.start(2000);
		}
		intercommButton.setVisibility(View.INVISIBLE);
	}
	// The index spinner is reset to its first entry on every camera change.
	camIndexSpinner.setSelection(0);
	 
	camNameText.setText(currentCamera.name); 
	// The text colour is green for live status and red for playback.
	if( currentCamera.status<2110 ) {
			statusText.setText(ActivityMain.statusText(this, currentCamera.status)); 
			statusText.setTextColor(Color.GREEN);
	} else {
		if( ActivityMain.sessionState == 1 ) {
			statusText.setText(ActivityMain.statusText(this, 2110)); 
			statusText.setTextColor(Color.GREEN);
		}
		else if(ActivityMain.sessionState == 2)
		{
			String text = String.format("%s, %s", getText(R.string.playback_playing), playbackTimeText);
			statusText.setText(text);
       		statusText.setTextColor(Color.RED);
		}
	}
	resolutionText.setText("Unknown"); 
	sessionInfoText.setText("Unknown, N=0, 0.00FPS");	
	// Looked up again so liveView is set even when initViews ran without a camera.
	liveView = (TouchedView)findViewById(R.id.view_live_smarthome);
	if( liveView != null )
		liveView.setImageDrawable(null);
	else 
		Log.v("m_viewLive", "m_viewLive is null!!!!!!!!!!!!!!!!!!!");
		
	currentCamera.addDataListener(this);
	currentCamera.addFrameListener(this);
	liveView.attachCamera(currentCamera, 0);
}

/**
 * Snapshots go under the external storage "SmartHome" folder, named by time. The media scan
 * broadcast is sent for the saved file. With no frame yet, the "not saved" tip is shown.
 */
public void takeSnapshot() {
	if( isSdCardMounted() ) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartHome");
		// mkdir creates only the last folder. If it fails without throwing, the file cannot be
		// opened, saveBitmap returns false and the "not saved" tip is shown.
		if( !dir.exists() ) {
			try {
				dir.mkdir();
			} catch (SecurityException e) {
				return;
			}
		}
		boolean saved = false;
		String path = dir.getAbsoluteFile().toString();
		String fileName = path + "/" + getSnapshotFileName();
		Bitmap lastFrame;
		if( liveView != null )
			lastFrame = liveView.getLastFrame();
		else
			lastFrame = null;
		if( lastFrame != null )
			saved = saveBitmap(fileName, lastFrame);
		if( saved ) {
			Uri uri = Uri.fromFile(new File(fileName));
			// Asks the media scanner to index the new file so gallery apps can find it.
			sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
			ToastHelper.show(this, getText(R.string.tips_snapshot1).toString());
		} else {
			ToastHelper.show(this, getText(R.string.tips_snapshot0).toString());
		}
	} else {
		// Shown when external storage is not mounted read-write.
		ToastHelper.show(this, getText(R.string.tips_save1).toString());
	}
}

@Override protected void onPause() {
	super.onPause();
		System.out.println(" ActivitySmarthome::onPause(),m_bFromEventNotify="+ActivityMain.exiting);
		// Only the data listener is removed. Frames keep arriving while the activity is paused.
		if( ioCamera!=null ) {
			ioCamera.removeDataListener(this);
			listenerRemoved = true;
		}
		if( timer!=null ) {
			timer.cancel();
			timer.purge();
			timer = null;
			// Records that the poll was cancelled here, so onResume knows to schedule it again.
			pollCancelled = true;
		}
		
		if( timerTask!=null ) {
			timerTask.cancel();
			timerTask = null;
		}

}

@Override protected void onResume() {
	super.onResume();
	if( ioCamera!=null ) {
		// Restores only what onPause removed. After onStop has released the cameras, ioCamera is
		// null and nothing is restored.
		if( listenerRemoved )
			ioCamera.addDataListener(this);
		// The poll is rebuilt with the same 30000 ms delay and period used in onCreate.
		if( pollCancelled && timer==null ) {
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override public void run() { UIHandle.sendEmptyMessage(1); }
			};
			timer.schedule(timerTask, 30000, 30000);
		}
	}
	// Both flags are cleared either way, so a later resume does not add listeners twice.
	listenerRemoved = false;
	pollCancelled = false;
}

/**
 * Clears the notification flag so the next instance starts with normal onStop behaviour.
 */
@Override protected void onDestroy() {		ActivityMain.exiting = false;
		
	System.out.println(" ActivitySmarthome::onDestroy(),m_bFromEventNotify="+ActivityMain.exiting);
		if (mp!=null) mp.stop();
		// Selecting tab 0 before removing the views leaves the tab host on its first tab when it
		// is torn down.
		tabHost.setCurrentTab(0);
		tabHost.removeAllViews();
		tabHost = null;
		
		if( timer!=null ) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		
		if( timerTask!=null ) {
			timerTask.cancel();
			timerTask = null;
		}		
		this.finish();
		super.onDestroy();
}

@Override public void onBitmap(Bitmap bmp) {
	// Only counts the frame. The live view does its own drawing.
	incrementFrameCount();
}

protected String formatFps(long avg) {
		// avg is in hundredths, and a point goes before the last two digits. For example, 1250
		// gives "12.50", 75 gives "0.75", 5 gives "0.05" and 0 gives "0.00".
		StringBuffer sb = new StringBuffer(Long.toString(avg));
		int len = sb.length();
		if( len>2 ) {
			sb.insert(len-2, '.');
		} else {
			if( len==2 ) {
				sb.insert(0, "0.");
			} else {
				sb.insert(0, "0.0");
			}
		}
		return sb.toString();
	}

public void updateFps(long duration) {
		// A duration of zero or less leaves fpsText unchanged, so there is no division by zero.
		if( duration>0 ) {
			long fps;
			synchronized (this) {
				// Reads and resets the counter under one lock, so a frame is counted in this
				// window or the next one, never in both. For example, 25 frames with duration 2
				// give 25 * 100 / 2 = 1250, shown as "12.50".
				fps = frameCounter*100/duration;
				frameCounter = 0;
			}
			fpsText = formatFps(fps);
		}
}

public synchronized void incrementFrameCount() {
		frameCounter++;
}

	@Override 
	public void onConfigurationChanged(Configuration pNewConfig) 
	{
	 	super.onConfigurationChanged(pNewConfig);
	 	
	 	final Configuration config = this.getResources().getConfiguration();
	    if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) 
	    {
	    } 
	    else if(config.orientation == Configuration.ORIENTATION_PORTRAIT) 
	    {
	    }
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	        return true;
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			// The Camera menu item toggles the camera panel, with a vertical slide in portrait and
			// a horizontal slide in landscape.
			case net.zalvelix.smarthome.R.id.Camera:
			{
				final Configuration config = this.getResources().getConfiguration();
			    if(config.orientation == Configuration.ORIENTATION_PORTRAIT) 
			    {
			        if (cameraView.getVisibility() == View.VISIBLE) 
			        {
			        	// Saves the tab host height so the show branch can restore it.
			        	heightpx = tabHost.getLayoutParams().height;
			        	TranslateAnimation animation = new TranslateAnimation(
									                    0,0, 0, cameraView.getHeight()-1);
					    animation.setDuration(1000);
					    animation.setFillAfter(true);
					    if(currentCamera != null) 
					    {	
					    	// Started only when a camera is attached, to disconnect while the
					    	// panel is hidden.
					    	disconnectThread=new DisconnectThread(this);
					    	disconnectThread.start();
					    }
					    animation.setAnimationListener(new Animation.AnimationListener() 
					    {
					        	@Override
					        	public void onAnimationEnd(Animation animation) 
					        	{
					                cameraView.setVisibility(View.GONE);
					        	}
					        	@Override
					        	public void onAnimationRepeat(Animation animation) 
					        	{
					        		
					        	}

					    		@Override
					    		public void onAnimationStart(Animation animation) 
					    		{
					    			
					    		}
						});
					    cameraView.startAnimation(animation);
				        
					    // -1 is MATCH_PARENT, so the tabs take the space the camera panel leaves.
					    tabHost.getLayoutParams().height=-1;
				    } 
				    else 
				    {
				    	tabHost.getLayoutParams().height=heightpx;
					    TranslateAnimation animation1 = new TranslateAnimation(
					                     0,0, cameraView.getHeight(), 0);
					    animation1.setDuration(500);
					    animation1.setFillAfter(true);
					    cameraView.startAnimation(animation1);
					    cameraView.setVisibility(View.VISIBLE);
						  if(currentCamera != null) 
						  {	
						    	// Showing the panel again restarts AV in the current session
						    	// state. Audio and autoReconnect then follow soundOn, and the
						    	// sound button drawable is updated to match.
						    	currentCamera.startAV(ActivityMain.sessionState, (byte)0,0L);
						    	if(soundOn)
						    	{
						    		currentCamera.autoReconnect = true;
						    		soundButton.setBackgroundDrawable( getResources().getDrawable(net.zalvelix.smarthome.R.drawable.btn_selor_sound_on));
						    		currentCamera.startAudio();
						    	}
						    	else
						    	{
						    		currentCamera.autoReconnect = false;
						    		soundButton.setBackgroundDrawable( getResources().getDrawable(net.zalvelix.smarthome.R.drawable.btn_selor_sound_off));
						    		currentCamera.stopAudio();
						    	}
						  }
				    }
			    }
			    else
			    {
			    	int sceenwidth = getWindowManager().getDefaultDisplay().getWidth();
        	    	if(cameraView.getVisibility() == View.VISIBLE)
        	    	{
        	    		widthpx = tabHost.getLayoutParams().width;
				        TranslateAnimation animation = new TranslateAnimation(
					                     0,-- sceenwidth, 0, 0);
	    			    animation.setDuration(1000);
	    			    animation.setFillAfter(true);
					    if(currentCamera != null) 
					    {	
					    	disconnectThread=new DisconnectThread(this);
					    	disconnectThread.start();
					    }
	    			    animation.setAnimationListener(new Animation.AnimationListener() 
	    			    {
	    			        	@Override
	    			        	public void onAnimationEnd(Animation animation) 
	    			        	{
	    			                cameraView.setVisibility(View.GONE);
	    			        	}
	    			        	@Override
	    			        	public void onAnimationRepeat(Animation animation) 
	    			        	{
	    			        		
	    			        	}

	    						@Override
	    			    		public void onAnimationStart(Animation animation) 
	    			    		{
	    			    			
	    			    		}
	    				});
	    			    cameraView.startAnimation(animation);

        	    		tabHost.getLayoutParams().width=-1;
        	    	} 
        	    	else 
        	    	{
        	    		tabHost.getLayoutParams().width=widthpx;
	    			    cameraView.setVisibility(View.VISIBLE);
	    			    Log.v("CameraView.setVisibility(View.VISIBLE);", "CameraView.setVisibility(View.VISIBLE);");
			    		if(currentCamera != null) 
			    		{
			    			// Unlike portrait, showing the panel in landscape always leaves audio
			    			// off and autoReconnect false, whatever soundOn holds.
			    			currentCamera.startAV(ActivityMain.sessionState, (byte)0,0L);
			    			currentCamera.autoReconnect = false;
			    			soundButton.setBackgroundDrawable( getResources().getDrawable(net.zalvelix.smarthome.R.drawable.btn_selor_sound_off));
			    			currentCamera.stopAudio();
			    		}
        	    	}
			    }	
			}
				break;
			default:
				break;
		}
			
	    // Reports every menu item as handled, including items with no case above.
	    return true;
	}
   
   @Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   Log.i("smarthome onActivityResult", "onActivityResult - requestCode:"+requestCode+",resultCode:"+resultCode);
	   LocalActivityManager lam = getLocalActivityManager();
	   lam.getCurrentActivity();
	   // The result is handed to the TabActivity base after it is logged.
	   super.onActivityResult(requestCode, resultCode, data);
	}

}

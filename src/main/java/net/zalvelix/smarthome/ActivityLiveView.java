/*
 * Shows one camera's real-time or playback stream full-screen and drives its controls. onCreate
 * reads the device index, view type, camera channel and playback time from the intent. It builds
 * the matching layout with setupLayout and stores the view type in ActivityMain.sessionState (1
 * real-time, 2 playback), which setControlsEnabled, onTick, onStart and exitLiveView branch on.
 * onStart attaches the view, registers this activity for frames and data, and starts the AV stream
 * and the repeating task. Each onTick updates the FPS text and, in real-time mode, sends a
 * heartbeat every third call. Device replies from onResult and onResponse become handler messages,
 * and onStop or the back key either releases the stream or saves a last-frame snapshot and
 * finishes.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.p2p.frame.ControlFrame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.zalvelix.liveview.TouchedView;

/**
 * Implements the image, response and tick callbacks itself, so this one instance is what gets
 * registered with the camera and handed to the repeating task.
 */
public class ActivityLiveView extends Activity implements ImageLoadListener, ResponseCallback, TickListener
{
	// ==========================================================================================
	static Vibrator vibrator;
	
	/**
	 * Static handle that onCreate, onStart and onStop each set to this activity.
	 */
	public static ActivityLiveView instance = null;
	
	// =========================================================================================
	// view content
	private LinearLayout viewLayout = null;
	private LinearLayout horizontalView = null;
	/**
	 * Assigned in setupLayout only when a camera is selected; onStart attaches it, and
	 * exitLiveView and releaseLiveView detach it before removing the camera listeners.
	 */
	TouchedView liveView = null;	
	/**
	 * Position in ActivityMain.allDevices taken from the "index" extra, -1 when absent;
	 * exitLiveView returns it to ActivityMain under the same key.
	 */
	int curIndex = -1;
	/**
	 * Null when curIndex is negative; exitLiveView sets it to null after stopping the stream, so a
	 * repeated exit only finishes.
	 */
	P2PDevice curCamera = null;
	
	// =========================================================================================
	// views in title
	private TextView camNameText = null;
	/**
	 * Filled by setupLayout: the status line comes from ActivityMain.statusText, and the
	 * resolution and session info start as fixed "Unknown" text.
	 */
	TextView statusText = null;
	TextView resoText = null;
	TextView sessionInfoText = null;
    private TextView infoText = null;
    
    // =========================================================================================
    // playback control button
    private ImageButton playButton = null;
    private ImageButton pauseButton = null;
    private ImageButton fastForwardButton = null;
    private ImageButton rewindButton = null;
    private ImageButton downloadButton = null;
	
	// =========================================================================================
	// buttons in bottom
	Button listenButton = null;
	private Button speakButton = null;
	Button defenseButton = null;
	private Button snapshotButton = null;
	Button recordButton = null;
	private Button playbackButton = null; 
	private Button resolutionButton = null;
	private Button settingsButton = null;
	private Button backButton = null;
	
	// =========================================================================================
	// buttons in right side
	private Button ptzRightButton = null;
	private Button ptzDownButton = null;
	private Button ptzLeftButton = null;
	private Button ptzUpButton = null;
	private Button ptzCenterButton = null;
	
	byte pendingCommand = 0;
	
	// ==============================================================================
	private int heartbeatCounter = 0;
	/**
	 * Picks the onStop path: true only releases the stream and keeps the activity, false runs
	 * exitLiveView and finishes; onCreate resets it to false on every entry.
	 */
	boolean releaseOnStop = false;
	
	// the index of selected camera
	private int camIndex = -1;

	/**
	 * Start time from the "PlaybackTime" extra (0 when absent), passed to startAV and formatted
	 * into playbackTimeText.
	 */
	private long playbackTime = 0;

	private ListView cameraListView = null;
    /**
     * Created once with four fixed labels and reused if setupLayout runs again.
     */
    private ArrayAdapter<String> camAdapter;
	
    // ==========================================================================================
	// array of item in video quality list
	String[] qualityItems = null;
	
	// array of item in defense delay list
	String[] defenseDelayItems = null;
	
	// selected index of video quality
	int selectedQuality = -1;
	// index picked in the video quality dialog, applied on OK
	int pendingQuality = -1;
	
	// ===================================
	private int lastCamPosition = -1;
	/**
	 * Both rows are hidden in landscape so the video area can take the whole screen, and made
	 * visible again in portrait.
	 */
	private LinearLayout linearLayout_top;
	private LinearLayout linear_collection;
	// selected index of record list
	int selectedRecord = -1;
	int recordPosition = -1;
	// status of listen
	boolean audioOn = false;
	// status of talk
	boolean talkOn = false;
	/** The arming countdown last started. */
	CountDownTimer defenseTimer;
	private boolean flagZ = false;
	
	/**
	 * Disabled in playback mode and for the blocking status codes in onStart; its selection is set
	 * to camIndex on every onStart.
	 */
	Spinner camSpinner;
	
	int selectedCam = -1;
	
	int frameCounterA = 0;
	int frameCounterB = 0;
	int frameCounterC = 0;

	// the frame count between two ticks
	private int frameCount = 0;
	/**
	 * Written by updateFps with two decimals, for example "12.50".
	 */
	String fpsText = "0.00";
	
	/**
	 * Set once in onCreate from playbackTime and shown in the playback status line.
	 */
	String playbackTimeText = "";
	
	volatile boolean stopping = false;

	/**
	 * Started with 2000 in onStart and stopped by exitLiveView and releaseLiveView; it is built
	 * with this activity.
	 */
	protected RepeatingTask streamController = new RepeatingTask(this);
	/**
	 * Filled in onCreate from the list_record string array; stays null when that array is empty.
	 */
	String[] recordItems = null;
	
    // selected in the list-view   
    int selectedRecordIndex = -1;
    
 // ==========================================================================================
    // listeners defined
    private View.OnClickListener listenClickListener = new ListenToggleListener(this);
    /**
     * The speak and PTZ buttons get touch listeners rather than click listeners; every listener is
     * built with this activity so it can reach its fields.
     */
    private View.OnTouchListener speakTouchListener = new TalkTouchListener(this);
    private View.OnClickListener defenseClickListener = new DefenseClickListener(this);
    private View.OnClickListener playbackControlListener = new PlaybackControlListener(this);
    private View.OnClickListener snapshotClickListener = new SnapshotListener(this);
    private View.OnClickListener recordClickListener = new RecordToggleListener2(this);
    private View.OnClickListener playbackClickListener = new RecordListClickListener(this);
    private View.OnClickListener resolutionClickListener = new VideoQualityClickListener(this);
    private View.OnClickListener settingsClickListener = new SettingsClickListener2(this); 
    private View.OnClickListener backClickListener = new ActionClickListener2(this);
    private View.OnTouchListener ptzTouchListener = new PtzTouchListener2(this);
	
    // message handler
    // =================================================================
	private Handler messageHandler = new LiveViewMessageHandler(this);
    // =================================================================
    
    // =================================================================================	
	public static Bitmap decodeBitmap(byte[] data)
	{
		// Decodes the whole array; BitmapFactory returns null when the bytes are not a decodable
		// image, and a null array throws on data.length.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
	
	/**
	 * Drops the command when no camera is selected or it is not connected; otherwise wraps type
	 * and direction into a control frame and sends it as I/O-control type 9 with length 8.
	 */
	void sendControl( byte cmdType, byte cmDir) 
	{
		if ( curCamera != null && curCamera.isConnected() )
		{
			byte[] controlFrame = ControlFrame.buildControlFrame(cmdType, cmDir);
			curCamera.sendIoCtrl(9, controlFrame, 8);			
		}
	}

	// ==================================================================================
	// Count down before arming defense
	// ==================================================================================
	//
	void showDefenseDialog(int defenseDelayInSec)
	{
		final AlertDialog d = new AlertDialog.Builder(this).create();
	    
		// The delay is turned into milliseconds with a one-second tick, so a delay of 10 gives a
		// 10000 ms countdown; keeping the timer in defenseTimer lets exitLiveView cancel it.
		final CountDownTimer timer = new DefenseCountdownTimer2(this, defenseDelayInSec * 1000, 1000L, d);
		defenseTimer = timer;
		
		d.setTitle(getText(R.string.txtDefenseDelay));
		d.setMessage("準備佈防!");
		d.setCancelable(true);
		// The cancel button's listener receives the same timer instance that is started below.
		d.setButton(getText(R.string.txt_cancel), new CancelDefenseListener(this, timer));
		d.show();
		// The countdown starts only after the dialog is shown.
		timer.start();
	}
	
	// ==================================================================================
	@SuppressWarnings("deprecation")
	void showEventNotification(P2PDevice cam, int index, int iEventType, long timestamp)
	{
		NotificationManager cmnotifi = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		try 
		{
	        // Tapping the notification reopens this activity for the device's index with
	        // FromEventNotify set; onCreate copies that flag into ActivityMain.exiting, which
	        // makes onStop skip its teardown.
	        Intent i = new Intent(this, ActivityLiveView.class);
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
	        		   Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("index", ActivityMain.indexOfDevice(cam));
			i.putExtra("FromEventNotify", true);

			// Request code 0 with FLAG_UPDATE_CURRENT means a newer event replaces the extras of
			// the pending intent already handed out.
			PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
			
			// The event timestamp, read in the default time zone and moved back one calendar
			// month, becomes the notification's when time.
			Calendar cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getDefault());
			cal.setTimeInMillis(timestamp);
			cal.add(Calendar.MONTH, -1);

			String title = String.format(getText(R.string.ntfIncomingEvent).toString(), cam.name);
			Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ws_launcher).setTicker(title)
					.setContentTitle(title).setWhen(cal.getTimeInMillis()).setContentIntent(pi);

			// The labels are indexed directly by iEventType, so a type outside the alarm_type
			// array throws and the catch below skips the whole notification.
			final String[] alarmTypeLabels = this.getResources().getStringArray(R.array.alarm_type);	
				
			// The info line uses the current time, not timestamp, in 12-hour MM-dd hh:mm:ss form,
			// and is also placed in the scrolling infoText when that view exists.
			String info = String.format("!!!  [ %s ]  [ %s ]  [ %s ]", 
											DateFormat.format("MM-dd hh:mm:ss", new Date().getTime()).toString(), 
											cam.name, alarmTypeLabels[iEventType]);
			if ( infoText != null )
			{
				infoText.setText(info);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// From Android 8 a notification shows only in a channel.
				cmnotifi.createNotificationChannel(new NotificationChannel("event",
						getText(R.string.setting_alarm_push), NotificationManager.IMPORTANCE_DEFAULT));
				builder.setChannelId("event");
			}
			Notification notifi = builder.setContentText(info).build();
			// With the fixed id 1, each event replaces the previous notification instead of adding
			// another.
			notifi.flags |= Notification.FLAG_AUTO_CANCEL;
			notifi.flags |= Notification.FLAG_NO_CLEAR;
			cmnotifi.notify(1, notifi);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
		
	/**
	 * Acts only on the buttons of the current layout: playback buttons are null-checked one by
	 * one, while in real-time mode all eight bottom and five PTZ buttons are used without checks.
	 * Any other sessionState changes nothing.
	 */
	void setControlsEnabled(boolean enabled)
	{
		// 2: playback session
		if ( ActivityMain.sessionState == 2 )
		{			
			if ( playButton != null )
			{
				playButton.setEnabled(enabled);
			}
			if ( pauseButton != null )
			{
				pauseButton.setEnabled(enabled);
			}
			if ( fastForwardButton != null )
			{
				fastForwardButton.setEnabled(enabled);
			}
			if ( rewindButton != null )
			{
				rewindButton.setEnabled(enabled);
			}
			if ( downloadButton != null )
			{
				downloadButton.setEnabled(enabled);
			}
		}
		// 1: real-time session
		else if ( ActivityMain.sessionState == 1 )
		{
			listenButton.setEnabled(enabled);
			speakButton.setEnabled(enabled);
			defenseButton.setEnabled(enabled);
			snapshotButton.setEnabled(enabled);
			recordButton.setEnabled(enabled);
			playbackButton.setEnabled(enabled);
			resolutionButton.setEnabled(enabled);
			settingsButton.setEnabled(enabled);

			ptzRightButton.setEnabled(enabled);
			ptzDownButton.setEnabled(enabled);
			ptzLeftButton.setEnabled(enabled);
			ptzUpButton.setEnabled(enabled);
			ptzCenterButton.setEnabled(enabled);
		}
	}
	
	// ==================================================================================
	public static final boolean isKeyguardLocked(Context context)
	{
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// True while the keyguard is shown or the device is in restricted input mode.
		return km.inKeyguardRestrictedInputMode();		
	}
	
	// ==================================================================================
	boolean saveBitmapAsJpeg(String filename, Bitmap bmp)
	{
		// True only after the file was opened, compressed at JPEG quality 80, flushed and closed;
		// a null or empty name returns false without touching storage, and any exception leaves
		// false after closing the stream.
		boolean result = false;
		
		if ( filename != null && filename.length() > 0 )
		{
			FileOutputStream out = null;
			try 
			{
				out = new FileOutputStream(filename);
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);				
				out.flush();
				out.close();
				result = true;				
			}
			catch (Exception e) 
			{
				if ( out != null )
				{
					try {
						out.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

				}
			} 
		}
		return result;
	}

	static private String imageMimeType = "image/*"; 

	// ===================================================================
	
	private void setupLayout(int layoutStyle)
	{
		// 1: real-time layout, 2: playback layout
		if (layoutStyle == 1) 
		{
			// Style 1 loads the real-time layout and 2 the playback layout; any other value calls
			// no setContentView.
			setContentView(R.layout.liveview_portrait);
		}
		else if (layoutStyle == 2) 
		{
			setContentView(R.layout.playback_portrait_v2);
		}	
		
		// All lookups run for both layouts, so views the chosen layout lacks come back null; only
		// the listener blocks below depend on layoutStyle.
		viewLayout = (LinearLayout)findViewById(R.id.view_linear_layout);		
		horizontalView = (LinearLayout)findViewById(R.id.hor_view);

		camNameText = (TextView)findViewById(R.id.text_cam_name);
		statusText = (TextView)findViewById(R.id.text_status);
		resoText = (TextView)findViewById(R.id.text_reso);
		sessionInfoText = (TextView)findViewById(R.id.text_session_info);

		camSpinner = (Spinner) findViewById(R.id.spinnerCamIndex);
	    linearLayout_top = (LinearLayout) findViewById(R.id.linearLayout_top);
	    linear_collection = (LinearLayout) findViewById(R.id.linear_collection);
		infoText = (TextView)findViewById(R.id.textView);
		if ( infoText != null )
		{
			// A marquee-style TextView scrolls only while selected.
			infoText.setSelected(true);
		}
		
		listenButton = (Button)findViewById(R.id.lv_listen);
		speakButton = (Button)findViewById(R.id.lv_speak);
		defenseButton = (Button)findViewById(R.id.lv_defense);
		snapshotButton = (Button)findViewById(R.id.lv_snapshot);
		recordButton = (Button)findViewById(R.id.lv_record);
		playbackButton = (Button)findViewById(R.id.lv_playback);
		resolutionButton = (Button)findViewById(R.id.lv_resolution);
		settingsButton = (Button)findViewById(R.id.lv_set);
		backButton = (Button)findViewById(R.id.lv_back);
		
		ptzRightButton = (Button)findViewById(R.id.lv1_pt_right);
		ptzDownButton = (Button)findViewById(R.id.lv1_pt_down);
		ptzLeftButton = (Button)findViewById(R.id.lv1_pt_left);
		ptzUpButton = (Button)findViewById(R.id.lv1_pt_up);
		ptzCenterButton = (Button)findViewById(R.id.lv1_pt_center);
		
		playButton = (ImageButton)findViewById(R.id.btn_play);
		pauseButton = (ImageButton)findViewById(R.id.btn_pause);
		fastForwardButton = (ImageButton)findViewById(R.id.btn_ffast);
		rewindButton = (ImageButton)findViewById(R.id.btn_bfast);
		downloadButton = (ImageButton)findViewById(R.id.btn_download);
		
		// button listeners for playback layout
		if ( layoutStyle == 2 )
		{			
			// All five playback buttons share one listener, which receives the clicked view.
			playButton.setOnClickListener(playbackControlListener);
			pauseButton.setOnClickListener(playbackControlListener);
			fastForwardButton.setOnClickListener(playbackControlListener);
			rewindButton.setOnClickListener(playbackControlListener);
			downloadButton.setOnClickListener(playbackControlListener);
		}	
		
		// button listeners for real-time layout
		if (layoutStyle == 1) 
		{
			listenButton.setOnClickListener(listenClickListener);
			speakButton.setOnTouchListener(speakTouchListener);
			defenseButton.setOnClickListener(defenseClickListener);
			snapshotButton.setOnClickListener(snapshotClickListener);
			recordButton.setOnClickListener(recordClickListener);
			playbackButton.setOnClickListener(playbackClickListener);
			resolutionButton.setOnClickListener(resolutionClickListener);
			settingsButton.setOnClickListener(settingsClickListener);
			backButton.setOnClickListener(backClickListener);
			ptzRightButton.setOnTouchListener(ptzTouchListener);
			ptzDownButton.setOnTouchListener(ptzTouchListener);
			ptzLeftButton.setOnTouchListener(ptzTouchListener);
			ptzUpButton.setOnTouchListener(ptzTouchListener);
			ptzCenterButton.setOnTouchListener(ptzTouchListener);
		}
		
		// Rotation 90 or 270 counts as landscape: the video area gets the screen size with width
		// taken from screenHeight and height from screenWidth. In portrait it is twice the video
		// size, so a 320 by 240 video gives a 640 by 480 area.
		Display screenDisplay = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		int orientation = screenDisplay.getOrientation();
        if ((orientation == Surface.ROTATION_270) || (orientation == Surface.ROTATION_90)) 
        {       
        	linearLayout_top.setVisibility(LinearLayout.GONE);
        	linear_collection.setVisibility(LinearLayout.GONE);
        	ViewGroup.LayoutParams lpView = viewLayout.getLayoutParams();
			lpView.width = ActivityMain.screenHeight;
			lpView.height = ActivityMain.screenWidth;
        	viewLayout.setLayoutParams(lpView);
        } 
        else 
        {              
    		linearLayout_top.setVisibility(LinearLayout.VISIBLE);
        	linear_collection.setVisibility(LinearLayout.VISIBLE);
			ViewGroup.LayoutParams lpView = viewLayout.getLayoutParams();
			lpView.width = ActivityMain.videoWidth * 2;
			lpView.height = ActivityMain.videoHeight * 2;
			viewLayout.setLayoutParams(lpView);	
        }	
		
		// make current screen title
		if (layoutStyle==1)
    		String.format("%s(%s)", 
					getText(R.string.app_name).toString(), 
					getText(R.string.liveview_type_realav).toString());
		else if (layoutStyle==2)
    		String.format("%s(%s)", 
					getText(R.string.app_name).toString(), 
					getText(R.string.liveview_type_playback).toString());
		
		// liveView is looked up only in this branch, so with no camera it stays null and onStart,
		// which also checks curCamera, never uses it.
		if ( curCamera != null )
		{
			camNameText.setText(curCamera.name);
			// Codes below 2110 show their own text; 2110 and above show the 2110 text in real-time
			// mode, or the playing label plus the playback time in playback mode.
			if ( curCamera.status < 2110 )
			{
				statusText.setText(ActivityMain.statusText(this, curCamera.status));
			}
			else
			{
				if (layoutStyle==1)
					statusText.setText(ActivityMain.statusText(this, 2110));
				else if (layoutStyle==2)
			    	statusText.setText(String.format("%s, %s", 
							getText(R.string.playback_playing), playbackTimeText));	
			}
			
			resoText.setText("Unknown");
			sessionInfoText.setText("Unknown, N=0, 0.00FPS");
			// set up view for displaying live data
			liveView = (TouchedView)findViewById(R.id.view_live);
		}
		else
		{
			System.out.println("m_curCamera is null when setupViewInPortraitLayout!!");
		}
		// The spinner gets four fixed camera labels; onStart later selects position camIndex.
		camSpinner.setOnItemSelectedListener(new CamSpinnerSelectListener(this));
		String[] items = {"Camera 1", "Camera 2", "Camera 3", "Camera 4"};
		if(camAdapter == null)
		{
	        camAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		}
        camAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        
        camSpinner.setAdapter(camAdapter);
	}
	
	// ==========================================================================================
	// convert content of the image view into byte array in PNG format
	public static byte[] bitmapToPng(Bitmap bmp)
	{
		// Returns null for a null bitmap; PNG is lossless, so the quality argument 0 does not
		// lower the image quality.
		byte[] pngBytes = null;
		if ( bmp != null )
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
			pngBytes = stream.toByteArray();

		}
		return pngBytes;
	}
	
	private void sendHeartbeat()
	{
		if ( curCamera != null )
		{
		    // An 8-byte zero payload sent as I/O-control type 68.
		    byte[] heartbeat = new byte[8];
		    Arrays.fill(heartbeat, (byte) 0);
			curCamera.sendIoCtrl(68, heartbeat, heartbeat.length);

		}
	}
	
	// ==========================================================================================
	final void exitLiveView()
	{
		// A countdown still running would arm the camera this screen no longer holds.
		if ( defenseTimer != null )
			defenseTimer.cancel();
		// The view is detached before the camera listeners are removed and the stream stopped.
		if ( liveView != null )
			liveView.detachCamera();
		
		// Without a camera the screen only finishes; with one, listeners are removed and AV
		// stopped before the repeating task is stopped.
		if ( curCamera == null )
		{
			finish();
		}
		else
		{
			curCamera.removeDataListener(this);
			curCamera.removeFrameListener(this);
			curCamera.stopAV();
			
			streamController.stop();
			
			// Only real-time sessions save the last frame: it is PNG-encoded, written to the
			// camera's database row under "snapshot" and passed to ActivityMain.handleResult with
			// request 2 and the index. The snapshot extra is null when no frame was shown, and a
			// failed update is only printed.
			if ( ActivityMain.sessionState == 1 )
			{
				byte[] snapshot = null;

				Bitmap bmp = (liveView != null ) ? liveView.getLastFrame() : null;				
				if ( bmp != null )
				{
					snapshot = bitmapToPng(bmp);
				}
				
				if ( snapshot != null )
				{
					ContentValues values = new ContentValues();
					values.put("snapshot", snapshot);					
					try
					{
						SmartHomeDao.updateCamera(this, values, (int)curCamera.rowId);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				
				
				Intent intent = new Intent();
				intent.putExtra("index", curIndex);
				intent.putExtra("snapshot", snapshot);
				ActivityMain.instance.handleResult(2, Activity.RESULT_OK, intent);	
			}
			
			// A second call, such as onStop after the back key already ran this, then takes the
			// finish-only branch.
			curCamera = null;
			
			finish();
		}
	}
	
	// ==================================================================================
	// release the previous live view
	private void releaseLiveView()
	{
		// Same teardown as exitLiveView but without saving or finishing; curCamera stays set, so a
		// later onStart can restart the stream on the same device.
		if ( liveView != null )
			liveView.detachCamera();
		if ( curCamera != null )
		{
			curCamera.removeDataListener(this);
			curCamera.removeFrameListener(this);
			curCamera.stopAV();
			streamController.stop();
		}
	}
	
	// ==================================================================================
	final void scheduleStart()
	{
		// The 500 ms delay runs on a Handler bound to the calling thread's looper.
		new Handler().postDelayed(new KeepAliveRunnable(this), 500);
	}
	
	// ==================================================================================
	static String snapshotFileName()
	{
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1.
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DATE);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		int second = now.get(Calendar.SECOND);
		int msec = now.get(Calendar.MILLISECOND);
		
		StringBuffer buf = new StringBuffer();
		buf.append(year);
		// Date and time fields are zero-padded to two digits but milliseconds are not: 7 h 5 min 3
		// s and 42 ms give "_070503_42.jpg".
		if ( month < 10 )
			buf.append('0');
		buf.append(month);
		if ( day < 10 )
			buf.append('0');
		buf.append(day);
		buf.append('_');
		if ( hour < 10 )
			buf.append('0');
		buf.append(hour);
		if ( minute < 10 )
			buf.append('0');
		buf.append(minute);
		if ( second < 10 )
			buf.append('0');
		buf.append(second);
		
		buf.append("_").append(msec);
		
		return buf.append(".jpg").toString();
	}
	
	static String recordFileName()
	{
		// Same timestamp pattern as snapshotFileName, ending in ".avi".
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DATE);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		int second = now.get(Calendar.SECOND);
		int msec = now.get(Calendar.MILLISECOND);

		StringBuffer buf = new StringBuffer();
		buf.append(year);
		if ( month < 10 )
			buf.append('0');
		buf.append(month);
		if ( day < 10 )
			buf.append('0');
		buf.append(day);
		buf.append('_');
		if ( hour < 10 )
			buf.append('0');
		buf.append(hour);
		if ( minute < 10 )
			buf.append('0');
		buf.append(minute);
		if ( second < 10 )
			buf.append('0');
		buf.append(second);

		buf.append("_").append(msec);

		return buf.append(".avi").toString();
	}

	// ==================================================================================
	static boolean isSdCardMounted()
	{
		// Compares the external storage state with the mounted state, true only when storage is
		// mounted read-write.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	// =============================================================
	@Override
	public void onTick()
	{
		// Treats the frames counted since the last tick as a two-second sample.
		updateFps(2);
		
		// While the keyguard is up, every tick posts message 5000 carrying the current camera to
		// the handler.
		if ( isKeyguardLocked(this) )
		{
			// screen is covered by the keyguard
			Message msg = messageHandler.obtainMessage();
			msg.what = 5000;
			msg.obj = curCamera;
			messageHandler.sendMessage(msg);			
		}
		// In real-time mode a heartbeat goes out on every third tick, after which the counter
		// restarts at 0.
		if ( ActivityMain.sessionState == 1 )
		{
				heartbeatCounter++;
				if (heartbeatCounter >= 3 )
				{
					heartbeatCounter = 0;
					sendHeartbeat();
				}
		}
	}
	
	// ========================================================================
	@Override
	public void onResult(int avSession, Object obj, int arg1, int arg2)
	{		
		// Repackages the callback as a handler message whose what is avSession, moving its
		// handling onto the handler's looper.
		Message msg = messageHandler.obtainMessage();
		msg.what = avSession;
		
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		messageHandler.sendMessage(msg);				
	}
		
	@Override
	public void onResponse(int avSession, Object obj, byte[] data)
	{
		// Data goes into a Bundle under "data"; when data is null the message carries no bundle.
		Message msg = messageHandler.obtainMessage();
		msg.what = avSession;
		msg.obj = obj;
		if ( data != null )
		{
			Bundle b = new Bundle();
			b.putByteArray("data", data);
			msg.setData(b);
		}
		
		messageHandler.sendMessage(msg);				
	}
	
	/**
	 * Reads and resets the count under the same lock countFrame uses, so no frame is lost between
	 * read and reset. The result is hundredths of a frame per second: 25 frames over a window of 2
	 * gives 1250, shown as "12.50". A window of 0 or less leaves fpsText unchanged.
	 */
	public void updateFps(long sampleWindowSize)
	{
		if ( sampleWindowSize > 0 )
		{
			long delta = 0;
			synchronized ( this )
			{
				delta = frameCount * 100 / sampleWindowSize;
				frameCount = 0;
			}
			fpsText = formatFps(delta);
		}
	}
	
	/**
	 * Creates only the last path element with mkdir; the result turns false only when a
	 * SecurityException is thrown.
	 */
	protected boolean ensureDirectory(String targetDir)
	{
		boolean result = true;
		File dir = new File(targetDir);
		if ( !dir.exists() )
		{
			try
			{
				dir.mkdir();
			}
			catch (SecurityException e)
			{
				System.out.println(e.getMessage());
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Inserts a point two digits from the right: 1250 gives "12.50", 50 gives "0.50", 5 gives
	 * "0.05".
	 */
	protected String formatFps(long n)
	{
		StringBuffer buf = new StringBuffer(Long.toString(n));
		int i = buf.length();
		if ( i > 2 )
		{
			buf.insert(i-2, '.');
		}
		else if ( i == 2 )
		{
			buf.insert(0, "0.");
		}
		else
		{
			buf.insert(0,"0.0");
		}
		return buf.toString();
	}
	
	/**
	 * Synchronized on this, the same lock updateFps holds while resetting the count.
	 */
	synchronized public void countFrame()
	{
		++frameCount;
	}

	@Override
	public void onBitmap(Bitmap bmp)
	{
		// Each decoded bitmap only bumps the FPS counter here.
		countFrame();		
	}

	// ==================================================================
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
				
		Log.d("Arlen","ActivityLiveView show");
		
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB )
		{	
		    // requestWindowFeature must run before setContentView, which setupLayout calls later
		    // in onCreate.
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		 
		
		instance = this;
		releaseOnStop = false;	// re-initialize when entering
		

		vibrator = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		
		Intent intent = getIntent();
		// Missing extras fall back to index -1, real-time type 1, channel 0 and playback time 0.
		curIndex = intent.getIntExtra("index", -1);
		int nLiveViewType = intent.getIntExtra("LiveViewType", 1);	
		
		camIndex = intent.getIntExtra("CamIndex", 0);
		playbackTime = intent.getLongExtra("PlaybackTime", 0);			
		// Set when opened from an event notification; onStop then skips its teardown and onDestroy
		// clears it.
		ActivityMain.exiting = intent.getBooleanExtra("FromEventNotify", false);
		System.out.println("====LiveView, onCreate] m_curIndex=" + curIndex 
							+ ", m_LiveViewType=" + ActivityMain.sessionState
							+ ", nLiveViewType=" + nLiveViewType
							+ ",camIndex=" + camIndex
							+ ",m_bFromEventNotify=" + ActivityMain.exiting);

		playbackTimeText = ActivityEventList.formatTime(playbackTime);
		
		// A negative index leaves curCamera null, and setupLayout then skips the camera fields and
		// the live view.
		if ( curIndex >= 0 )
		{
			curCamera = ActivityMain.allDevices.get(curIndex);
		}	
		
		// setup views for the requested live-view style
		setupLayout(nLiveViewType);
		// Written after the layout is built; onStart, setControlsEnabled, onTick and exitLiveView
		// read it from here on, and onDestroy sets it back to 1.
		ActivityMain.sessionState = nLiveViewType;
		
		
		// obtain elements from array declared in strings.xml for later use
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.video_quality, android.R.layout.simple_spinner_item);
        // Each resource array is copied into a String array; the array stays null when the
        // resource is empty, and the loop then does nothing.
        final int numQuality = adapter.getCount();
        if ( numQuality > 0 )
        {
        	qualityItems = new String[numQuality];
        }
        for (int i = 0; i < numQuality; i++)
        {
        	qualityItems[i] = adapter.getItem(i).toString();
        }
        
        adapter = ArrayAdapter.createFromResource(this, R.array.defense_delay, android.R.layout.simple_spinner_item);
        final int numDelay = adapter.getCount();
        if ( numDelay > 0 )
        {
        	defenseDelayItems = new String[numDelay];
        	
        }
        for (int i = 0; i < numDelay; i++)
        {
        	defenseDelayItems[i] = adapter.getItem(i).toString();
        }
        
        adapter = ArrayAdapter.createFromResource(this, R.array.list_record, android.R.layout.simple_spinner_item);
        final int numRecord = adapter.getCount();
        if ( numRecord > 0 )
        {
        	recordItems = new String[numRecord];
        	
        }
        for (int i = 0; i < numRecord; i++)
        {
        	recordItems[i] = adapter.getItem(i).toString();
        }       

        // add listener for back button
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new LiveViewFinishListener(this));	
        
	}
	
	@Override
	protected void onDestroy() 
	{
		// Clears the notification flag and restores real-time mode so the next entry starts from
		// defaults.
		ActivityMain.exiting = false;	// re-initialize before destruction of the current activity
		System.out.println(" ActivityLiveView::onDestroy(),m_bFromEventNotify="+ActivityMain.exiting);
		ActivityMain.sessionState=1;
		
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch ( keyCode )
		{
		// Back runs exitLiveView and still passes the key on to the default handling.
		case KeyEvent.KEYCODE_BACK:
			exitLiveView();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() 
	{
		instance = this;		
		if ( curCamera != null )
		{			
			if ( ActivityMain.sessionState == 2 )
			{
				// In playback mode any running stream is stopped first, so a new startAV begins at
				// playbackTime.
				curCamera.stopAV();
				System.out.println("====LiveView, onCreate] AV_TYPE_PLAYBACK");
			}
			
			if ( ActivityMain.sessionState == 2 )
			{
				camSpinner.setEnabled(false);
			}
			else
			{
				camSpinner.setEnabled(true);
			}
			
			
			
			// With any of these four status codes, the controls and the spinner are disabled and
			// no AV is started. Any other value attaches the view, registers the listeners and
			// starts the stream.
			if ( curCamera.status == 2105 ||
					curCamera.status == 2103 ||
					curCamera.status == 2104 || 
					curCamera.status == 2107 )
			{
				setControlsEnabled(false);				
				camSpinner.setEnabled(false);	
			}
			else
			{
				curCamera.setStreamMode(false);
				liveView.attachCamera(curCamera, 0);
				curCamera.addFrameListener(this);
				curCamera.addDataListener(this);
				curCamera.startAV(ActivityMain.sessionState, (byte)camIndex, playbackTime);
				
				// A heartbeat is sent at once rather than waiting three ticks.
				streamController.start(2000);
				
				sendHeartbeat();
			}
		}
		// Runs even when no camera is selected.
		camSpinner.setSelection(camIndex);
		System.out.println(" ActivityLiveView::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		// When opened from an event notification (ActivityMain.exiting true), nothing is torn down
		// here.
		instance = this;
		if ( !ActivityMain.exiting )
		{
			if (releaseOnStop) 
			{
				releaseLiveView();
			} 
			else 
			{
				exitLiveView();
			}
		}
		System.out.println(" ActivityLiveView::onStop(),m_bFromEventNotify="+ActivityMain.exiting);
		super.onStop();
	}
}

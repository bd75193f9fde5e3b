package net.zalvelix.smarthome;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.p2p.frame.SessionPacket;
import com.util.ViewPager.CustomViewPager;
import com.util.sort.ObjectComparator;
import java.text.Collator;
import java.util.Arrays;
import java.util.Locale;

import net.zalvelix.liveview.LiveViewCallback;
import net.zalvelix.liveview.TouchedView;

import org.apache.http.util.ByteArrayBuffer;

public class ActivityLiveView_v3 extends FragmentActivity implements GestureDetector.OnGestureListener, ObjectComparator, LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener
{	
	/**
	 * Each flag, when true, makes sendSceneMode refuse its scene with a dialog instead of sending
	 * it.
	 */
	public static boolean isArmMode;
	public static boolean isDisarmMode;
	public static boolean isAllOnMode;
	public static boolean isAllOffMode;
	public static boolean isSelfMode1;
	public static boolean isSelfMode2;
	public static boolean isSelfMode3;
	public static boolean isSelfMode4;
	public static boolean isSelfMode5;

	public static Vibrator vibrator; 	// 震動類別
	public static ActivityLiveView_v3 instance = null;
	public static P2PDevice currentDevice2 = null; // 選取的監控設備
	public static P2PDevice lastCamera = null; // 選取的監控設備
	public static String []labels = null;

	int layoutMode;
	public static int counter = 0;
	public static boolean isFullscreen = false;

	public static boolean legacyColorMode = false;
	public static boolean audioEnabled = false;
	public static boolean isDestroyed = false;
	public static int defenseMode = 1;
	public static int layoutModeQuad = 4;
	private Handler delayHandler;
	public static int pendingPageIndex = -1;
	public static int pageIndex2 = 0;
	
	// viewpager
    ObjectPagerAdapter pagerAdapter;
    CustomViewPager viewPager;
    int currentPageId;
    ViewPager pager;
	
	private Button[] buttonsA = new Button[4];
	private Button[] buttonsB = new Button[4];
	private Button[] buttonsC = new Button[4];
	private Button[] buttonsD = new Button[4];
	private Button[] buttonsE = new Button[4];
	private Button[] buttonsF = new Button[4];
	private Button[] buttonsG = new Button[4];

	
	private TouchedView[] touchedViews = new TouchedView[4];
	private P2PDevice[] cameras = new P2PDevice[4];
	
    LinearLayout bottomBar2 = null;
	
	int[][] commandQueue;
    int commandCount;

    private ImageView frameImage = null;
    private boolean isRingAnimating = false;
    private AnimationDrawable ringAnimation = null;
    /**
     * Counts ticks while connected and wraps at 6.
     */
    private int pollCounter = 0;
    private int hideCountdown = 0;
    private long lastActionTime = 0;
    
    public String[] alertTexts = null;
    public String[] alarmDeviceTypeList = null;
    
    int currentPage = 0;
    
    public String label = null; 
    public int code = 0;
    public String statusText = null;
    /**
     * 0 means idle. Setting 1 starts the two-tick hide countdown in onTick.
     */
    public int hideTick = 0;

    private Locale currentLocale;
    
	/**
	 * The result is normalized to -1, 0 or 1 from a Collator for currentLocale, so ordering
	 * follows that locale's rules, not char codes. Both arguments must be Strings or the cast
	 * throws.
	 */
	public int compare(Object s1,Object s2) 
    {
    	String p1 = (String)s1;
    	String p2 = (String)s2;
    
    	Collator coll = Collator.getInstance(currentLocale);
    
    	if(coll.compare(p1, p2) < 0)
    		return(-1);
    	else if (coll.compare(p1, p2) > 0)
    		return(1);
    	else
    		return(0);
    }
	
    private void sendIdle(P2PDevice device)
    { 
    	if (device != null)
    	{
    		// Four zero bytes are sent. A null device sends nothing.
    		byte[] payload = new byte[4];
	    	Arrays.fill(payload, (byte)0);
	    	device.sendIoCtrl(116, payload, payload.length);
    	}
    }
    
    private void startCommunication(P2PDevice device)
    {
    	if (device != null)
    	{
    		// Listeners are registered before startAV, and every request below is sent only after
    		// it. A null device does nothing.
    		device.addFrameListener(this);
    		device.addDataListener(this);
	    	device.startAV(ActivityMain.sessionState , 0, lastActionTime);
	    	Log.i("ActivityLiveView_v3", "startCommunication startAV");
	    	sendIdle(device);
	    	sendHeartbeat(device);
	    	sendSyncCommand(device);
	    	clearSchedules(device);
	    	sendCameraRequest(device);
	    	
	    	requestDevInfo(device);
	    	requestDevStatus(device);
	    	requestStatus(device);
    	}
    }
    
	private void initControls()
    {
    	// All list adapters are dropped before the pager is cleared and rebuilt. pagerAdapter and
    	// viewPager must already exist.
    	listAdapter = null;
    	oaController = null;
    	babyAdapter = null;
    	alarmAdapter = null;
    	cameraAdapter = null;
    	devicesType30 = null;
    	adjLampAdapter = null;
    	colorLampAdapter = null;
    	devicesType12 = null;
    	devicesType11 = null;
    	devicesType505 = null;
		devicesType19 = null;
		curtainRollAdapter = null;
		autoBedAdapter = null;
    	doorAdapter = null;
    	valveAdapter = null;
    	deviceCallback = null;
    	banController = null;
    	bbiController = null;
    	
    	Log.i("ActivityLiveView_v3", "initControls");
		currentPageId = 999;
		commandCount = 0;
		// commandQueue must already hold at least one row here, or this throws. Slot 0 gets the
		// marker 999 and commandCount ends at 1, the same count stopControls restores.
		commandQueue[commandCount++][0] = 999;
		defenseMode = 5;
		layoutModeQuad = 3;
		
        pendingPageIndex = -1;
        pageIndex2 = 0;
        
		// viewpager
	    pagerAdapter.clearPages();
	    viewPager.setAdapter(pagerAdapter);
	    showMainPager();

    }
    
    final void stopControls()
    {
    	if (isRingAnimating)
    	{
    		ringAnimation.stop();
    		frameImage.setVisibility(View.GONE);
    		isRingAnimating = false;
    	} 
    	hideCountdown = 0;
    	if (touchedViews[0] != null) touchedViews[0].reset();
    	if (touchedViews[1] != null) touchedViews[1].reset();
    	if (touchedViews[2] != null) touchedViews[2].reset();
    	if (touchedViews[3] != null) touchedViews[3].reset();
    	
    	if (currentDevice2 != null)
    	{
	    	// The recording is stopped only when this flag is set. It is cleared afterwards, as is
	    	// audioEnabled, so a second call stops neither twice.
	    	if (isDestroyed)
	    	{
	    		currentDevice2.stopRecord();
	    		isDestroyed = false;
	    	}
	    	if (audioEnabled)
	    	{
	    		currentDevice2.stopAudio();
	    		audioEnabled = false;
	    	}
    	}
    	// defenseMode goes to 5 here and in initControls. layoutModeQuad goes back to 4 here but
    	// to 3 in initControls.
    	pager = null;
    	defenseMode = 5;
    	layoutModeQuad = 4;
		commandCount = 1;
    	// Devices are released last, after recording and audio on currentDevice2 have been
    	// stopped.
    	releaseDevices();
    }
    
    public String describeLockStatus(SessionPacket pkt)
    {
    	    String myDesc = "";
    	    // Only opcodes 0, 1 and 2 have text. Any other opcode gives an empty string.
    	    switch(pkt.opcode)
    	    {
    		    case 0:
    		    	myDesc += getString(R.string.txt_fprtlock_status_unlocked);
    	    	break;
    		    case 1:
    		    	myDesc += getString(R.string.txt_fprtlock_status_locked);
    	    	break;
    		    case 2:
    		    	myDesc += getString(R.string.txt_fprtlock_status_jammed);
    	    	break;
    	    }
    	    return myDesc;
    }
    
    @Override
	public void onTick()
    {
    	this.updateRateText(2L);
    	
        // While the keyguard is locked, a 5000 message carrying the current device is posted on
        // every tick.
        if (isKeyguardLocked(this) )
        {
			Message msg2 = delayHandler.obtainMessage();
			msg2.what = 5000;
			msg2.obj = this.currentDevice2;
			delayHandler.sendMessage(msg2);
        }
        
        // hide the overlay buttons after a short delay
    	if(hideTick > 0)
    	{
    		// hideTick is a two-step delay. Set to 1, it becomes 2 on the next tick, and the tick
    		// after that hides all 28 overlay buttons and resets it to 0. While it is 0 nothing
    		// happens. Every slot of the seven button arrays must be filled before this runs.
    		if(hideTick >= 2)
    		{
    	    	for(int i = 0 ; i < 4 ; i++)
    	    	{
	    	    	buttonsA[i].setVisibility(View.GONE);
	    	    	buttonsD[i].setVisibility(View.GONE);
	    	    	buttonsB[i].setVisibility(View.GONE);
	    	    	buttonsC[i].setVisibility(View.GONE);
	    	    	buttonsE[i].setVisibility(View.GONE);
	    	    	buttonsF[i].setVisibility(View.GONE);
	    	    	buttonsG[i].setVisibility(View.GONE);
    	    	}
    	    	if(hideTick >= 2) hideTick = 0;
    		}
    		else hideTick++;
    	}
    	
        if (hideCountdown > 0)
        {
	    	hideCountdown--;
	    	// The ring animation is stopped on the tick the countdown reaches zero. stopControls
	    	// zeroes the countdown after stopping the animation itself, so the two paths never
	    	// both stop it.
	    	if (hideCountdown == 0 && isRingAnimating)
	        {
	    		ringAnimation.stop();
	    		frameImage.setVisibility(View.GONE);
	    		isRingAnimating = false;
	        }        
        }
        if (ActivityMain.sessionState == 1)
        {
	    	pollCounter++;
	    	// This runs only while the session state is 1: every sixth such tick polls the
	    	// cameras, so the counter keeps its value while disconnected. Layout mode 1 polls only
	    	// the selected device; any other mode polls all four camera slots.
	    	if (pollCounter >= 6)
	    	{
	    		pollCounter = 0;
	    		if (layoutMode == 1) sendCameraRequest(currentDevice2);
	    		else
	    		{
		    	    for (int i = 0; i < 4; i++)
		    	    {
		    	    	sendCameraRequest(cameras[i]);
		    	    }
	    		}
	    	}
	        // While page 11 is shown and connected, a 5001 message is posted on every tick, not
	        // just every sixth.
	        if (currentPageId == 11)
	        {
				Message msg2 = delayHandler.obtainMessage();
				msg2.what = 5001;
				msg2.obj = this.currentDevice2;
				delayHandler.sendMessage(msg2);
	        }
        }
    }

    public void sendRawCommand(byte opcode0, byte opcode1, byte opcode2, byte opcode3)
	{
	  	// Bytes 4 to 11 stay zero. currentDevice2 must be non-null.
	  	byte[] cmd = new byte[12];
	  	Arrays.fill(cmd, (byte)0);
      	cmd[0] = opcode0;
      	cmd[1] = opcode1;
      	cmd[2] = opcode2;
      	cmd[3] = opcode3;
	  	
	  	currentDevice2.sendIoCtrl(254, cmd, cmd.length);
	}

    public void sendTimedCommand(byte opcode0, byte opcode1, byte opcode2, byte opcode3, byte opcode4, int startIndex)
	{
	  	byte[] cmd = new byte[12];
	  	Arrays.fill(cmd, (byte)0);
      	cmd[0] = opcode0;
      	cmd[1] = opcode1;
      	cmd[2] = opcode2;
      	cmd[3] = opcode3;
      	// Layout: bytes 0 to 3 opcodes, 4 to 7 startIndex, 8 opcode4, 9 to 11 zero.
      	System.arraycopy(ByteUtils.intToBytes(startIndex), 0, cmd, 4, 4);
      	cmd[8] = opcode4;

	  	currentDevice2.sendIoCtrl(254, cmd, cmd.length);
	}

    public void sendExtendedCommand(byte opcode0, byte opcode1, byte opcode2, byte opcode3, int startIndex, byte[] opcode)
	{
	  	byte[] cmd = new byte[12];
	  	Arrays.fill(cmd, (byte)0);
      	// Byte 0 is always 0x14, so each opcode argument sits one byte later than in
      	// sendRawCommand. Only opcode[0] to opcode[2] are read, and a shorter array throws.
      	cmd[0] = 0x14;
      	cmd[1] = opcode0;
      	cmd[2] = opcode1;
      	cmd[3] = opcode2;
		// startIndex fills bytes 4 to 7 in whatever byte order ByteUtils.intToBytes produces.
		System.arraycopy(ByteUtils.intToBytes(startIndex), 0, cmd, 4, 4);
      	cmd[8] = opcode3;
      	cmd[9] = opcode[0];
      	cmd[10] = opcode[1];
      	cmd[11] = opcode[2];

	  	currentDevice2.sendIoCtrl(254, cmd, cmd.length);
	}

    public void sendSceneMode(int scene_mode)
    {
        // a flagged scene shows a dialog instead of being sent
        switch (scene_mode)
        {
        case 0:
        	if (isSelfMode1)
        	{
        		// A flagged scene returns right after the dialog, with no vibration and nothing
        		// sent. Scenes 2, 5, 6 and values above 11 are never checked and always go out.
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_selfmode1));
        		return;
        	}
    		break;
        case 1:
        	// Scene 1 is gated by isSelfMode5, not by a flag numbered after it.
        	if (isSelfMode5)
        	{
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_selfmode5));
        		return;
        	}
    		break;
        case 3:
        	if (isArmMode)
        	{
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_armmode));
        		return;
        	}
    		break;
        case 4:
        	if (isDisarmMode)
        	{
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_disarmmode));
        		return;
        	}
    		break;
        case 7:
        	if (isSelfMode2)
        	{
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_selfmode2));
        		return;
        	}
    		break;
        case 8:
        	if (isSelfMode3)
        	{
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_selfmode3));
        		return;
        	}
    		break;
        case 9:
        	if (isSelfMode4)
        	{
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_selfmode4));
        		return;
        	}
    		break;
        case 10:
        	if (isAllOnMode)
        	{
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_allonmode));
        		return;
        	}
    		break;
        case 11:
        	if (isAllOffMode)
        	{
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_alloffmode));
        		return;
        	}
    		break;
    	default:
    		break;
        }
    	// The payload is 12 bytes: the scene number, then two zero ints.
    	ByteArrayBuffer buffer = new ByteArrayBuffer(12);
    	// [0~3] scene mode, followed by two zeroed ints
    	buffer.append(ActivityMain.intToBytes(scene_mode), 0, 4);
    	buffer.append(ActivityMain.intToBytes(0), 0, 4);
    	buffer.append(ActivityMain.intToBytes(0), 0, 4);
    	vibrator.vibrate(150);
        currentDevice2.sendIoCtrl(178, buffer.toByteArray(), buffer.toByteArray().length);
    }
    
	// 防護設備列表項目控制
	LampListAdapter2 adjLampAdapter = null; 
	LampListAdapter  colorLampAdapter = null; 
	LampListAdapter3  devicesType505 = null;
	DoorLockListAdapter  devicesType12 = null; // 智能鎖
	CurtainListAdapter  devicesType19 = null;
	CurtainListAdapter  curtainRollAdapter = null;
	FeederAdapter  doorAdapter = null;
	LiveViewBedAdapter autoBedAdapter = null;
	ValveListAdapter valveAdapter = null;
	SwitchListAdapter2  devicesType11 = null;
	SwitchListAdapter3  devicesType30 = null; 
	FingerprintLockAdapter  banController = null; // 指纹锁
	AlarmListAdapter  listAdapter = null; 
	AlarmZoneAdapter4  oaController = null; 
	BabyNurseAdapter  babyAdapter = null;
	SceneListAdapter2  alarmAdapter = null; 
	SceneListAdapter  cameraAdapter = null;
	LiveViewVoiceAdapter  bbiController = null;
	SceneItemAdapter deviceCallback = null;

	/**
	 * Returns -1 for any id not listed, so callers must check for it. The same view id maps to
	 * different codes per appliance: btn_power is 0 here, and power is 5 for TV and DVD.
	 */
	final int acButtonCode(int id)
    {
		int code = -1;
		switch(id)
		{
		case R.id.img_auto:
			code = 2;
			break;
		case R.id.btn_power:
			code = 0;
			break;
		case R.id.img_mode:
			code = 1;
			break;
		case R.id.img_timer:
			code = 3;
			break;
		case R.id.img_speed_dec:
			code = 5;
			break;
		case R.id.img_speed_inc:
			code = 4;
			break;
		case R.id.img_dehum_dec:
			code = 7;
			break;
		case R.id.img_dehum_inc:
			code = 6;
			break;
		}
		return code;
    }
    
	final int stereoButtonCode(int id)
    {
		int code = -1;
		switch(id)
		{
		case R.id.btn_power:
			code = 0;
			break;
		case R.id.img_ste_effect:
			code = 1;
			break;
		case R.id.img_ste_mute:
			code = 2;
			break;
		case R.id.img_ste_vol_inc:
			code = 3;
			break;
		case R.id.img_ste_vol_dec:
			code = 4;
			break;
		case R.id.img_ste_bass_inc:
			code = 5;
			break;
		case R.id.img_ste_bass_dec:
			code = 6;
			break;
		case R.id.img_ste_play:
			code = 7;
			break;
		case R.id.img_ste_1:
			code = 12;
			break;
		case R.id.img_ste_2:
			code = 13;
			break;
		case R.id.img_ste_3:
			code = 14;
			break;
		case R.id.img_ste_surround:
			code = 15;
			break;
		case R.id.img_ste_prev:
			code = 16;
			break;
		case R.id.img_ste_next:
			code = 17;
			break;
		}
		return code;
    }
    
	final int tvButtonCode(int id)
    {
		int code = -1;
		switch(id)
		{
		case R.id.power:
			code = 5;
			break;
		case R.id.btn_tv_vol_inc:
			code = 4;
			break;
		case R.id.btn_tv_vol_dec:
			code = 0;
			break;
		case R.id.btn_tv_ch_inc:
			code = 1;
			break;
		case R.id.btn_tv_ch_dec:
			code = 3;
			break;
		case R.id.btn_tv_1:
			code = 7;
			break;
		case R.id.btn_tv_2:
			code = 8;
			break;
		case R.id.btn_tv_3:
			code = 9;
			break;
		case R.id.btn_tv_4:
			code = 10;
			break;
		case R.id.btn_tv_5:
			code = 11;
			break;
		case R.id.btn_tv_6:
			code = 12;
			break;
		case R.id.btn_tv_7:
			code = 13;
			break;
		case R.id.btn_tv_8:
			code = 14;
			break;
		case R.id.btn_tv_9:
			code = 15;
			break;
		// Codes are not contiguous: backspace is 37 while the digits run 7 to 17, with 0 as 17.
		case R.id.btn_tv_backspace:
			code = 37;
			break;
		case R.id.btn_tv_0:
			code = 17;
			break;
		case R.id.btn_tv_change:
			code = 16;
			break;
		case R.id.btn_tv_menu:
			code = 2;
			break;
		case R.id.btn_tv_av:
			code = 18;
			break;
		case R.id.btn_tv_back:
			code = 19;
			break;
		case R.id.btn_tv_home:
			code = 25;
			break;
		case R.id.btn_tv_ok:
			code = 20;
			break;
		case R.id.btn_tv_left:
			code = 22;
			break;
		case R.id.btn_tv_right:
			code = 23;
			break;
		case R.id.btn_tv_up:
			code = 21;
			break;
		case R.id.btn_tv_down:
			code = 24;
			break;
		case R.id.btn_tv_mute:
			code = 6;
			break;
		}
		return code;
    }
    
	final int fanButtonCode(int id)
    {
		int code = -1;
		switch(id)
		{
		case R.id.btn_power:
			code = 0;
			break;
		case R.id.img_mode:
			code = 3;
			break;
		case R.id.img_timer:
			code = 4;
			break;
		case R.id.img_oscillate:
			code = 2;
			break;
		case R.id.img_speed1:
			code = 19;
			break;
		case R.id.img_speed2:
			code = 20;
			break;
		case R.id.img_speed3:
			code = 21;
			break;
		}
		return code;
    }
    
	/**
	 * The btn_tv_* ids are shared with the TV and DVD layouts but map to different codes here. For
	 * example, btn_tv_ok is 10 here, 20 for TV and 2 for DVD.
	 */
	private int projectorButtonCode(int id)
    {
		int code = -1;
		switch(id)
		{
		case R.id.btn_power_on:
			code = 0;
			break;
		case R.id.btn_power_off:
			code = 1;
			break;
		case R.id.btn_tv_up:
			code = 11;
			break;
		case R.id.btn_tv_down:
			code = 14;
			break;
		case R.id.btn_tv_left:
			code = 12;
			break;
		case R.id.btn_tv_right:
			code = 13;
			break;
		case R.id.btn_tv_ok:
			code = 10;
			break;
		case R.id.btn_pjt_menu:
			code = 9;
			break;
		case R.id.btn_pjt_back:
			code = 15;
			break;
		case R.id.btn_pjt_source:
			code = 4;
			break;
		case R.id.btn_pjt_mute:
			code = 18;
			break;
		case R.id.btn_pjt_auto:
			code = 19;
			break;
		case R.id.btn_pjt_pause:
			code = 20;
			break;
		case R.id.btn_pjt_bright:
			code = 21;
			break;
		case R.id.btn_pjt_zoom_inc:
			code = 7;
			break;
		case R.id.btn_pjt_zoom_dec:
			code = 8;
			break;
		case R.id.btn_pjt_vol_inc:
			code = 16;
			break;
		case R.id.btn_pjt_vol_dec:
			code = 17;
			break;
		}
		return code;
    }
    
	private int dvdButtonCode(int id)
    {
		int code = -1;
		switch(id)
		{
		case R.id.power:
			code = 5;
			break;
		case R.id.btn_tv_up:
			code = 1;
			break;
		case R.id.btn_tv_down:
			code = 3;
			break;
		case R.id.btn_tv_left:
			code = 0;
			break;
		case R.id.btn_tv_right:
			code = 4;
			break;
		case R.id.btn_tv_ok:
			code = 2;
			break;
		case R.id.btn_dvd_menu:
			code = 17;
			break;
		case R.id.btn_dvd_home:
			code = 29;
			break;
		case R.id.btn_dvd_eject:
			code = 16;
			break;
		case R.id.btn_dvd_prev:
			code = 10;
			break;
		case R.id.btn_dvd_next:
			code = 12;
			break;
		case R.id.btn_dvd_forward:
			code = 9;
			break;
		case R.id.btn_dvd_backward:
			code = 7;
			break;
		case R.id.btn_dvd_play:
			code = 8;
			break;
		case R.id.btn_dvd_mute:
			code = 6;
			break;
		}
		return code;
    }
    
	final int vacuumButtonCode(int id)
    {
    	int code = -1;
		switch(id)
		{
		case R.id.btn_start:
			code = 0;
			break;
		case R.id.btn_heavy_clean:
			code = 1;
			break;
		case R.id.btn_charge:
			code = 2;
			break;
		case R.id.btn_30_min:
			code = 3;
			break;
		case R.id.btn_60_min:
			code = 4;
			break;
		case R.id.btn_120_min:
			code = 5;
			break;
		case R.id.btn_auto:
			code = 6;
			break;
		case R.id.btn_left:
			code = 7;
			break;
		case R.id.btn_right:
			code = 8;
			break;
		case R.id.btn_up:
			code = 9;
			break;
		case R.id.btn_down:
			code = 10;
			break;
		}
		return code;
    }
    
}

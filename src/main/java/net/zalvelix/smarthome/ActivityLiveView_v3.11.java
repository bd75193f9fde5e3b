package net.zalvelix.smarthome;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.DeviceInfo;
import com.p2p.frame.DevicePacket;
import com.util.ViewPager.CustomViewPager;
import com.util.callback.ControlCallback;
import com.util.popup.MenuEntry;
import com.util.popup.PopupMenu;
import com.widget.time.TimePickerView;
import java.util.Date;
import java.util.Locale;

import net.zalvelix.liveview.LiveViewCallback;
import net.zalvelix.liveview.TouchedView;

public class ActivityLiveView_v3 extends FragmentActivity implements GestureDetector.OnGestureListener, ControlCallback,
		LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener {
	public static ActivityLiveView_v3 instance = null;

	public static Vibrator vibrator;
	private RelativeLayout currentViewLayout = null;
	public static int pageIndex2 = 0;
	public static int liveViewCount = 0;
	int selectedIndex2 = 0;


	public static String[] sceneModeItems = null;

	TimePickerView timeWidget = null;

	private Button[] buttonsA = new Button[4];
	private Button[] buttonsB = new Button[4];
	private Button[] buttonsC = new Button[4];
	private Button[] buttonsD = new Button[4];
	private Button[] buttonsE = new Button[4];
	private Button[] buttonsF = new Button[4];
	private Button[] buttonsG = new Button[4];

	Dialog orientationDialog;
	public Dialog activeDialog;
	public static Typeface typeface = null;
	int[] channelIds = new int[4];
	private TouchedView[] touchedViews = new TouchedView[4];
	private RelativeLayout[] cellLayouts = new RelativeLayout[4];
	private LinearLayout[] frameLayouts = new LinearLayout[4];
	private LinearLayout bottomBar = null;
	private LinearLayout bottomBarBottom = null;
	private P2PDevice[] cameras = new P2PDevice[4];
	ProgressDialog progressDialog;
	Bundle savedInstanceState;
	private boolean backEnabled = true;

	TextView allOnText = null;
	TextView allOffText = null;
	LinearLayout leftPanel = null;
	LinearLayout rightPanel = null;
	public static String[] labels = null;


	private ImageView frameImage = null;
	private boolean isRingAnimating = false;
	private AnimationDrawable ringAnimation = null;
	
	public static P2PDevice currentDevice2 = null;
	public static P2PDevice lastCamera = null;
	CheckBox recordCheckBox = null;


	private RelativeLayout titleLayout = null;
	private LinearLayout bottomControls = null;

	TouchedView liveView = null;
	private int liveViewType = 1;
	private int hideCountdown = 0;
	boolean isStreaming = false;

	private long lastActionTime = 0L;
	String[] videoQualityItems = null;
	public String[] alertTexts = null;
	public String[] alarmDeviceTypeList = null;
	String[] rgbColorSpeedItems = null;

	int currentPage = 0;

	private boolean isMenuShown = false;
	private boolean isDialogShown = false;
	public static int counter = 0;
	private int byteCounter = 0;

	private String emptyText = "";

	String[] recordItems = null;

	int touchStartX = 0;

	int pageIndex = 0;
	public static boolean isDestroyed = false;
	public static boolean audioEnabled = false;
	public static int defenseMode = 1;


	public static boolean isAllOffMode;
	public static int statusValue;
	public static int layoutModeQuad = 4;
	int layoutMode;
	public static int pendingPageIndex = -1;
	

	SceneItemAdapter deviceCallback = null;

	int[][] commandQueue;
	int commandCount;

	private Locale currentLocale;
	PopupMenu quickMenu;
	DevicePacket pendingDevice;

	GestureDetector gestureDetector;
	ObjectPagerAdapter pagerAdapter;
	CustomViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	
	/**
	 * Treats the local wall-clock fields as if they were UTC. For example, at 10:00 local time in
	 * a UTC+8 zone, this returns the epoch milliseconds of 10:00 UTC, which is 8 hours later than
	 * the real instant. Date.getYear() gives year minus 1900, which is the form Date.UTC expects.
	 */
	public long currentTimeUtc() {
		Date date = new Date(System.currentTimeMillis());
		return Date.UTC(date.getYear(), date.getMonth(), date.getDate(),
				date.getHours(), date.getMinutes(), date.getSeconds());
	}
	
	/**
	 * Synchronized so that callers on different threads cannot lose increments.
	 */
	public synchronized void incrementCallbackCount() {
		byteCounter++;
	}
	
	/**
	 * Requires currentDevice2 to be non-null and the scene_mode_item_2 array to have at least 10
	 * entries. Entries with kind 0 are skipped. Serials 0, 1, 7, 8 and 9 replace slots 5, 9, 6, 7
	 * and 8 with the device name, and any other serial leaves the default text. If two entries
	 * share a serial, the later one wins.
	 */
	String[] buildSceneModeItems() {
		String[] str = getResources().getStringArray(R.array.scene_mode_item_2);
		for (int i = 0; i < currentDevice2.messageList.size(); i++) {
			DeviceInfo deviceInfo = currentDevice2.messageList.get(i);
			if (deviceInfo.getKind() != 0) {
				switch (deviceInfo.getSerial()) {
				case 0:
					str[5] = deviceInfo.getName();
					break;
				case 1:
					str[9] = deviceInfo.getName();
					break;
				case 7:
					str[6] = deviceInfo.getName();
					break;
				case 8:
					str[7] = deviceInfo.getName();
					break;
				case 9:
					str[8] = deviceInfo.getName();
					break;
				}
			}
		}
		return str;
	}

	// Registers this activity for responses from the shown device(s).
	protected void registerDeviceListeners() {
		// Layout mode 1 shows one view, the slot at selectedIndex2. selectedIndex2 is -1 when
		// there are no devices, and then nothing is registered.
		if (layoutMode == 1) {
			if (currentDevice2 != null && selectedIndex2 >= 0) {
				int index = channelIds[selectedIndex2];
				if (index < 0) {
					MessageUtil.show(this, getResources().getString(R.string.yc_err_invalid_index));
				} else {
					ActivityMain.allDevices.get(index).registerCallback((ResponseCallback) this);
				}
			}
		} else {
			// In the multi-view layout, a slot whose channel id is negative is empty and is
			// skipped.
			for (int i = 0; i < 4; i++) {
				int index = channelIds[i];
				if (index >= 0) {
					P2PDevice device = ActivityMain.allDevices.get(index);
					if (device != null) {
						device.registerCallback((ResponseCallback) this);
					}
				}
			}
		}
	}

	// Removes this activity from the response listeners of the shown device(s).
	protected void unregisterDeviceListeners() {
		// This must mirror registerDeviceListeners slot for slot, or a device keeps calling back
		// into this activity.
		if (layoutMode == 1) {
			if (currentDevice2 != null && selectedIndex2 >= 0) {
				int index = channelIds[selectedIndex2];
				if (index < 0) {
					MessageUtil.show(this, getResources().getString(R.string.yc_err_invalid_index));
				} else {
					ActivityMain.allDevices.get(index).unregisterCallback((ResponseCallback) this);
				}
			}
		} else {
			for (int i = 0; i < 4; i++) {
				int index = channelIds[i];
				if (index >= 0) {
					P2PDevice device = ActivityMain.allDevices.get(index);
					if (device != null) {
						device.unregisterCallback((ResponseCallback) this);
					}
				}
			}
		}
	}



	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		Configuration localConfiguration = getResources().getConfiguration();
		// Orientation 2 is landscape. Here the window goes fullscreen (1024) and the forced
		// non-fullscreen flag (2048) is cleared.
		if (localConfiguration.orientation == 2) {
			// The back key is turned off while in landscape.
			backEnabled = false;
			getWindow().addFlags(1024);
			getWindow().clearFlags(2048);
			titleLayout.setVisibility(View.GONE);
			bottomControls.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			if (layoutMode == 1) {
				ViewGroup.LayoutParams localLayoutParams = cellLayouts[selectedIndex2].getLayoutParams();
				// ActivityMain's screen sizes are used swapped here: the width takes screenHeight
				// and the height takes screenWidth.
				localLayoutParams.width = ActivityMain.screenHeight;
				localLayoutParams.height = ActivityMain.screenWidth;
				cellLayouts[selectedIndex2].setLayoutParams(localLayoutParams);
				// Cells form the pairs 0/1 and 2/3. The selected cell hides its partner and the
				// bar of the other row.
				if(selectedIndex2==0)
				{
					bottomBarBottom.setVisibility(View.GONE);
					cellLayouts[1].setVisibility(View.GONE);
				}else if(selectedIndex2==1)
				{
					bottomBarBottom.setVisibility(View.GONE);
					cellLayouts[0].setVisibility(View.GONE);
				}else if(selectedIndex2==2)
				{
					bottomBar.setVisibility(View.GONE);
					cellLayouts[3].setVisibility(View.GONE);
				}else if(selectedIndex2==3)
				{
					bottomBar.setVisibility(View.GONE);
					cellLayouts[2].setVisibility(View.GONE);
				}
			} else {
				for (int i = 0; i < 4; i++) {
					ViewGroup.LayoutParams layoutParams = cellLayouts[i].getLayoutParams();
					// In landscape, each of the four cells gets half of the swapped screen size.
					layoutParams.width = ActivityMain.screenHeight / 2;
					layoutParams.height = ActivityMain.screenWidth / 2;
					cellLayouts[i].setLayoutParams(layoutParams);
				}
			}
			isMenuShown = false;
			// Any open dialog is dismissed when the screen turns to landscape.
			if (isDialogShown) {
				orientationDialog.dismiss();
				isDialogShown = false;
			}
		} else if (localConfiguration.orientation == 1) {
			backEnabled = true;
			getWindow().addFlags(2048);
			getWindow().clearFlags(1024);
			titleLayout.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			bottomControls.setVisibility(View.VISIBLE);
			if (layoutMode == 1) {
				ViewGroup.LayoutParams layoutParams = cellLayouts[selectedIndex2].getLayoutParams();
				// A single view in portrait is twice the base video size in each direction.
				layoutParams.width = ActivityMain.videoWidth * 2;
				layoutParams.height = ActivityMain.videoHeight * 2;
				cellLayouts[selectedIndex2].setLayoutParams(layoutParams);
				if(selectedIndex2==0)
				{
					bottomBarBottom.setVisibility(View.GONE);
					cellLayouts[1].setVisibility(View.GONE);
				}else if(selectedIndex2==1)
				{
					bottomBarBottom.setVisibility(View.GONE);
					cellLayouts[0].setVisibility(View.GONE);
				}else if(selectedIndex2==2)
				{
					bottomBar.setVisibility(View.GONE);
					cellLayouts[3].setVisibility(View.GONE);
				}else if(selectedIndex2==3)
				{
					bottomBar.setVisibility(View.GONE);
					cellLayouts[2].setVisibility(View.GONE);
				}
			} else {
				for (int i = 0; i < 4; i++) {
					cellLayouts[i].setVisibility(View.VISIBLE);
					// Only the selected cell shows its seven control buttons.
					if (selectedIndex2 == i) {
						buttonsA[i].setVisibility(View.VISIBLE);
						buttonsB[i].setVisibility(View.VISIBLE);
						buttonsC[i].setVisibility(View.VISIBLE);
						buttonsD[i].setVisibility(View.VISIBLE);
						buttonsE[i].setVisibility(View.VISIBLE);
						buttonsF[i].setVisibility(View.VISIBLE);
						buttonsG[i].setVisibility(View.VISIBLE);
					} else {
						buttonsA[i].setVisibility(View.GONE);
						buttonsB[i].setVisibility(View.GONE);
						buttonsC[i].setVisibility(View.GONE);
						buttonsD[i].setVisibility(View.GONE);
						buttonsE[i].setVisibility(View.GONE);
						buttonsF[i].setVisibility(View.GONE);
						buttonsG[i].setVisibility(View.GONE);
					}
					ViewGroup.LayoutParams layoutParams = cellLayouts[i].getLayoutParams();
					layoutParams.width = ActivityMain.videoWidth;
					layoutParams.height = ActivityMain.videoHeight;
					cellLayouts[i].setLayoutParams(layoutParams);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		// Passes null so the framework restores no saved state. The bundle is only stored in
		// savedInstanceState.
		super.onCreate(null);
		
		setFinishOnTouchOutside(true);

		savedInstanceState = paramBundle;
		
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		getWindow().setFlags(1024, 1024);
		instance = this;
		isStreaming = false;
		audioEnabled = false;
		isDestroyed = false;
		hideCountdown = 0;
		pendingPageIndex = -1;
		typeface = Typeface.createFromAsset(getAssets(), "fonts/hklzh.ttc");
		ActivityLiveView_v3.vibrator = (Vibrator) getApplication()
				.getSystemService(Context.VIBRATOR_SERVICE);
		Intent localIntent = getIntent();
		// The activity always opens in single-view layout.
		layoutMode = 1;
		int startIndex = localIntent.getIntExtra("P2PDev_index", -1);

		
		selectedIndex2 = 0;
		// Without a "P2PDev_index" extra, the static liveViewCount from the previous visit picks
		// the device.
		if (startIndex >= 0) {
			liveViewCount = startIndex;
		}
		channelIds[0] = liveViewCount;
		if (ActivityMain.allDevices.size() > 0) {
			cameras[0] = ActivityMain.allDevices.get(liveViewCount);
		} else {
			cameras[0] = null;
			// With no devices, the selection is -1 so that listener registration and the layout
			// code skip the single view.
			selectedIndex2=-1;
		}
		currentDevice2 = cameras[0];
		// Slots 1 to 3 start empty, and -1 marks an empty channel.
		for (int i = 1; i < 4; i++) {
			channelIds[i] = -1;
			cameras[i] = null;
		}
		if (currentDevice2 != null) {
			// The device's busy flags are cleared so that no request left from earlier blocks new
			// ones.
			currentDevice2.busyUser = false;
			currentDevice2.busyEvent = false;
			currentDevice2.busyAlarm = false;
			currentDevice2.busyCamera = false;
			currentDevice2.busyWifi = false;
			currentDevice2.busyRoom = false;
		}
		liveViewType = localIntent
							.getIntExtra("LiveViewType", 1);
		lastActionTime = localIntent
				.getLongExtra("PlaybackTime", 0L);
		// When opened from an event notification, this flag keeps onStop from stopping the
		// streams.
		ActivityMain.exiting = localIntent.getBooleanExtra("FromEventNotify", false);
		System.out.println("====LiveView, onCreate] startIndex=" + liveViewCount
								+ ", m_LiveViewType=" + ActivityMain.sessionState
								+ ", nLiveViewType=" + liveViewType + ",m_bFromEventNotify="
								+ ActivityMain.exiting);
		emptyText = ActivityEventList.formatTime(lastActionTime);
		backEnabled = true;
		setupViews(liveViewType);
		ActivityMain.sessionState = liveViewType;
		ActivityMain.selectedIndex = channelIds[0];
		currentViewLayout = cellLayouts[0];
		liveView = touchedViews[0];
		// All frames start gray, and only slot 0, the selected one, is highlighted.
		for(int i=0;i<4;i++)
			frameLayouts[i].setBackgroundResource(R.color.gray_liveview);
		frameLayouts[0].setBackgroundResource(R.color.blue_liveview_seled);
		
		// Record
		recordCheckBox = null;
		currentLocale = getResources().getConfiguration().locale;
		ArrayAdapter<CharSequence> localArrayAdapter1 = ArrayAdapter
				.createFromResource(this, R.array.video_quality,
						android.R.layout.simple_spinner_item);
		int currentCount = localArrayAdapter1.getCount();
		// The array is allocated only when the resource has items. With zero items the loop below
		// does not run.
		if (currentCount > 0)
			videoQualityItems = new String[currentCount];
		for (int localPosition = 0; localPosition < currentCount; localPosition++) {
			videoQualityItems[localPosition] = localArrayAdapter1
					.getItem(localPosition).toString();
		}

		// Defense Mode
		ArrayAdapter<CharSequence> localArrayAdapter2 = ArrayAdapter
				.createFromResource(this, R.array.defense_delay,
						android.R.layout.simple_spinner_item);
		int defenseCount = localArrayAdapter2.getCount();
		if (defenseCount > 0)
			labels = new String[defenseCount];
		for (int j = 0; j < defenseCount; j++) {
			labels[j] = localArrayAdapter2.getItem(j).toString();
		}
		// Record
		ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter
				.createFromResource(this, R.array.list_record,
						android.R.layout.simple_spinner_item);
		int recordCount = arrayAdapter.getCount();
		if (recordCount > 0)
			recordItems = new String[recordCount];
		for (int k = 0; k < recordCount; k++)
			recordItems[k] = (arrayAdapter.getItem(k)).toString();

		//Load String table for Home Alert
		if (alertTexts == null) {
			alertTexts = this.getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);
		}
		//Load String table for alarm device types
		if (alarmDeviceTypeList == null) {
			alarmDeviceTypeList = this.getResources().getStringArray(R.array.ENUM_ALARM_DEVICE_TYPE_LIST);
		}

		if (rgbColorSpeedItems == null) {
			rgbColorSpeedItems = getResources().getStringArray(R.array.ARRAY_RGB_COLOR_SPEED);
		}


		// sceneModeItems is static, so it is loaded only the first time in the process and kept
		// for later instances.
		if (sceneModeItems == null) {
			sceneModeItems = getResources().getStringArray(R.array.scene_mode_item);
		}

		gestureDetector = new GestureDetector(this, this);

		touchStartX = 0;
		pendingDevice = null;

		commandCount = 0;
		commandQueue[commandCount++][0] = 999;
		
		pagerAdapter = new ObjectPagerAdapter(this, getSupportFragmentManager());
		viewPager = (CustomViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		pageIndex = 0; 

		viewPager.setCurrentItem(pageIndex);
		viewPager.setScanScroll(true);

		if (allOnText != null)
			allOnText.setVisibility(View.INVISIBLE);
		if (allOffText != null)
			allOffText.setVisibility(View.INVISIBLE);
		if (leftPanel != null)
			leftPanel.setVisibility(View.VISIBLE);
		if (rightPanel != null)
			rightPanel.setVisibility(View.VISIBLE);

		frameImage = (ImageView) findViewById(R.id.iv_ring_test);
		frameImage.setVisibility(View.GONE);
		
		isRingAnimating = false;
		
		initQuickMenu();
		// Listeners are registered before the first commands are sent, so their replies reach this
		// activity.
		registerDeviceListeners();
		if (currentDevice2 != null) {
			sendResetCommand(currentDevice2);
			sendSimpleCommand(currentDevice2);
			requestAllStatus(currentDevice2);
		}

	}

    @Override
    protected Dialog onCreateDialog(int paramInt) {
        Dialog localObject = null;
        switch (paramInt) {
            default:
            	localObject = super.onCreateDialog(paramInt);
                break;
            // Dialog id 1 is the update progress dialog. Style 1 is the horizontal bar, with 100
            // as its maximum.
            case 1:
            	progressDialog = new ProgressDialog(this, R.style.CustomDialogTheme);
            	progressDialog.setMessage(getString(R.string.ipc_fm_update));
            	progressDialog.setMax(100);
            	progressDialog.setProgressStyle(1);
            	localObject = progressDialog;
            	break;
        }
        return localObject;
    }

	@Override
	protected void onDestroy() {
		if (isRingAnimating) {
			ringAnimation.stop();
			isRingAnimating = false;
		}
		
		// These shared values are reset so that the next screen does not see live-view state.
		ActivityMain.exiting = false;
		System.out.println(" ActivityLiveView::onDestroy(),m_bFromEventNotify=" + ActivityMain.exiting);
		ActivityMain.sessionState = 1;
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	// Swipes over the selected view are recognized but not handled.
	@Override
	public boolean onFling(MotionEvent start, MotionEvent stop,
			float velocityX, float velocityY) {
		
		float startX = start.getX();
		float stopX = stop.getX();
		float startY = start.getY();

		float offsetX = startX - stopX;
		float deltaX = stopX - startX;
		float offsetY = startY - stop.getY();

		if (start.getY() > currentViewLayout.getY()) {
			if (start.getY() < (currentViewLayout.getY() + currentViewLayout
					.getHeight())) {
			}
		}

		
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}
	
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent arg0) {
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	
	@Override
	protected void onStart() {
		instance = this;
		
		// Any ring animation left over from before the activity went to the background is stopped.
		// Streams for the current layout are then restarted.
		frameImage.setVisibility(View.GONE);
		if (isRingAnimating) {
			ringAnimation.stop();
			isRingAnimating = false;
		}

		hideCountdown = 0;
		startAllViews(layoutMode);
		
		System.out.println("ActivityLiveView_v3::onStart()");
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		instance = this;
		if (isRingAnimating) {
			ringAnimation.stop();
			isRingAnimating = false;
		}
		// Streams are kept running when the activity came from an event notification, and are only
		// stopped if they were started.
		if (!ActivityMain.exiting) {
			if (isStreaming) {
				stopAllViews(layoutMode);
			}
		}

		System.out.println(" ActivityLiveView::onStop(),m_bFromEventNotify="
				+ ActivityMain.exiting);

		super.onStop();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// All touches that reach the activity go through the gesture detector.
		return gestureDetector.onTouchEvent(motionEvent);
	}

	void initQuickMenu() {
		String dLabel = getText(R.string.qa_menuItem_layout_next).toString();
		String iLabel = getText(R.string.qa_menuItem_layout_prev).toString();
		MenuEntry mi0 = new MenuEntry(
				1,
				dLabel,
				getResources().getDrawable(
						R.drawable.button_status_green2));
		MenuEntry mi1 = new MenuEntry(2, iLabel,
				getResources().getDrawable(
						R.drawable.button_status_blue3));
		MenuEntry mi2 = new MenuEntry(3, getResources()
				.getText(R.string.qa_menuItem_layout_4).toString(),
				getResources()
						.getDrawable(R.drawable.button_status_green2));

		MenuEntry mi3 = new MenuEntry(4, getResources()
				.getText(R.string.qa_menuItem_layout_1).toString(),
				getResources()
						.getDrawable(R.drawable.button_status_blue3));
		// Menu ids are 1 next, 2 previous, 3 four-view and 4 one-view. The display order is
		// previous, next, one-view, four-view, so position does not match id.
		quickMenu = new PopupMenu(this, 0);

		quickMenu.addActionItem(mi1);
		quickMenu.addActionItem(mi0);
		quickMenu.addActionItem(mi3);
		quickMenu.addActionItem(mi2);
		quickMenu.setOnActionItemClickListener(new DeviceEventListener(this));
		quickMenu.setOnDismissListener(new EmptyActionListener(this));
	}

}

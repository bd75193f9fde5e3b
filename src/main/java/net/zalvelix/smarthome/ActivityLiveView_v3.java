/*
 * Shows up to four device video streams from ActivityMain.allDevices in a single or a 2x2 grid,
 * with a pager of control pages for the selected device's sub-devices below it. Device callbacks
 * (onResponse, onResult) are posted as Messages to uiHandler. The parse methods then rebuild the
 * device's lists, caches and counters and refresh the list adapter of the page being shown. The
 * pager's pages are described by the rows of pageObjects and by pageCount: the page-opening
 * methods restart at row 1, append rows and then reset the adapter, while row 0 stays the 999 main
 * page. cameras, touchedViews, cellLayouts, frameLayouts and channelIds are parallel arrays
 * indexed by slot 0 to 3. Much state is static so that the listener classes can share it. A
 * RepeatingTask calls onTick, which polls the cameras, hides the overlays and times the alarm
 * animation.
 */
package net.zalvelix.smarthome;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.p2p.frame.ControlFrame;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.util.ViewPager.CustomViewPager;
import com.util.callback.UtilCallback;
import com.util.popup.PopupMenu;
import com.widget.time.TimePickerView;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import net.zalvelix.liveview.LiveViewCallback;
import net.zalvelix.liveview.TouchedView;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.text.format.DateFormat;
import com.p2p.frame.ChannelRecord;
import com.p2p.frame.ControlCommand;
import java.util.Date;
import java.util.TimeZone;
import com.p2p.frame.NameInfo;
import com.p2p.frame.Response;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.MediaPlayer;
import com.p2p.frame.DeviceInfo2;
import com.p2p.frame.DeviceStatus;
import com.p2p.frame.UserRecord;
import com.p2p.frame.AckHeader;
import com.p2p.frame.IntValue;
import com.p2p.packet.NotifyFlag;
import com.p2p.frame.ProgramInfo;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import org.apache.http.util.ByteArrayBuffer;
import com.p2p.frame.CommandHeader;
import com.p2p.frame.ExtraInfo;
import java.util.Collections;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.p2p.frame.TimeSchedule;
import android.os.Message;
import com.p2p.frame.SessionPacket;
import java.text.Collator;
import android.view.MotionEvent;
import java.io.File;
import android.view.LayoutInflater;
import com.p2p.frame.DeviceInfo;
import com.widget.time.TimeDisplayHelper;
import java.text.SimpleDateFormat;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;
import android.widget.ArrayAdapter;
import com.util.popup.MenuEntry;

public class ActivityLiveView_v3 extends FragmentActivity implements
        GestureDetector.OnGestureListener, UtilCallback,
        LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener {


    /**
     * Set true by toggleRecording when startRecord succeeds on currentDevice2. stopAllViews and
     * stopControls call stopRecord and clear it for the selected device only, because recording
     * belongs to that device alone.
     */
    public static boolean isRecording;
    public static boolean isListening;
    public static boolean isTalking;
    public static boolean isMuted;
    public static boolean isSnapshotRequested;
    public static boolean isPtzMode;
    public static boolean isPresetMode;
    public static boolean isLandscape;
    public static boolean isPaused;
    public static int layoutIndex;
    public static Vibrator vibrator;
    /**
     * The live view created last; onCreate, onStart and onStop all set it to this.
     * createTimePickerView inflates from it rather than from the calling activity.
     */
    public static ActivityLiveView_v3 instance = null;
    private static String imageMimeType = "image/*";
    /**
     * Index into ActivityMain.allDevices of the device shown first. onCreate overwrites it only
     * when the P2PDev_index extra is 0 or more, so a launch without that extra reopens the device
     * used last.
     */
    public static int liveViewCount = 0;
    /**
     * The selected device, which receives most commands. selectView copies it from cameras,
     * onCreate sets it to slot 0, and releaseDevices clears it. Many senders use it without a null
     * check.
     */
    public static P2PDevice currentDevice2 = null;
    public static P2PDevice lastCamera = null;
    public static String[] labels = null;
    /**
     * Position of the selected device's fps in the list 0, 30, 60, 180, 300, 600, set by
     * selectView. For example, fps 180 gives 3; a value not in the list gives 0.
     */
    public static int counter = 0;
    public static boolean isFullscreen = false;
    public static boolean legacyColorMode = false;
    public static int selectedIndex = -1;
    /**
     * Whether listening is on for currentDevice2. toggleAudio flips it. speakTouched stops audio
     * for the length of a talk press and restarts it afterwards, and stopAllViews and stopControls
     * turn it off.
     */
    public static boolean audioEnabled = false;
    public static int pendingChannel = -1;
    public static int lastChannel = 0;
    /**
     * Mode value tested in several places. selectView uses the selected defense icon when it is 0,
     * the ECO page 504 refreshes only when it is 1, and resetView reloads the scene names when it
     * is 5. initControls and stopControls both set it to 5.
     */
    public static int defenseMode = 1;

    // State shared with the screen's lists, dialogs and listeners.
    /** Serial of the device whose button was pressed (from the view's tag). */
    public static int selectedSerial = -1;
    public static int selectedDid = -1;
    public static int currentArea = -1;
    public static int areaIndex = -1;
    /** Row selected in the button-order list (page 1004), -1 none. */
    public static int curTypeIndex = -1;
    public static DeviceSettings selectedLockZone = null;
    public static int camCurrentFPS = 0;
    public static int currentCamIndex = 0;
    public static int currentResolution = 0;
    public static int selectedTag = -1;
    /**
     * When true, colorChanged sends the new colour with sendExtendedCommand (254, addressed with
     * startIndex -1) instead of the 20-byte single-lamp record sent as 154.
     */
    public static boolean adjLightSync = false;
    public static boolean lampSynch = false;
    public static boolean isGroupMode = false;
    public static boolean localControl = false;
    public static int setTemperature = 25;
    public static int realTemperature = 25;
    public static int windSpeedIndex = 0;
    public static int pendingDeleteId = -1;
    public int subGroupId = -1;
    public int subGroupItemCount = 0;
    public int qualityIndex = 0;
    public int tempQualityIndex = 0;
    public int recordChoice = 0;
    public boolean recordListShowing = false;
    public boolean isPlaybackPlaying = false;
    public int resolutionIndex = 0;
    public int videoStreamWidth = 0;
    public int videoStreamHeight = 0;
    public int progressValue = 0;
    public int downloadTotal = 0;
    /** Key of the firmware update offer (reply 228), sent back when the user answers it. */
    public byte[] pendingKey = null;
    public byte ecoMode = 0;
    public int ptzState = 0;
    /**
     * The advanced settings' switches: the sound switch as last set and the recording switch as the
     * device last reported it (294). Static, so that those settings work with no live view open;
     * each live view starts them at 0.
     */
    public static byte firstSwitchState = 0;
    public static byte secondSwitchState = 0;
    public TextView recordButton, listenButton, sensorTimeText, setTempView, sceneOnView, sceneOffView;
    public Dialog otherDialog;
    public Button infoText, sentButton;
    public TextView titleView, messageView, openScopeMsgView;
    public CheckBox synchCheckBox;
    public LinearLayout defenseLayout, switchLayout, applianceLayout, multimediaLayout, healthLayout, sceneLayout;
    /**
     * Set to 3 by initControls and to 4 by stopControls.
     */
    public static int layoutModeQuad = 4;
    public static int pendingPageIndex = -1;
    public static int pageIndex2 = 0;
    static DevicePacket currentDevice = null;
    static int pageMode = 0;
    /**
     * Four fan-speed drawables, so any index into this array must be 0 to 3.
     */
    private static Integer[] fanSpeedIcons = {
            R.drawable.ac_speed_1,
            R.drawable.ac_speed_2,
            R.drawable.ac_speed_3,
            R.drawable.ac_speed_4
    };
    static int pageStep = 0;
    /**
     * Two direction drawables, auto and manual, so indexes are 0 or 1.
     */
    private static Integer[] dirIcons = {
            R.drawable.ac_dir_auto,
            R.drawable.ac_dir_manu
    };
    static int pageSizeLimit = 0;
    /**
     * Five mode drawables, so indexes are 0 to 4.
     */
    private static Integer[] modeIcons = {
            R.drawable.ac_mode_1,
            R.drawable.ac_mode_2,
            R.drawable.ac_mode_3,
            R.drawable.ac_mode_4,
            R.drawable.ac_mode_5
    };
    static int visibleSlots = 4;
    static int maxSlots = 25;
    static boolean pagingEnabled = false;
    public static String[] sceneModeItems = null;
    public static Typeface typeface = null;
    public static int fontStyle = 0;
    public static DeviceSettings currentSetting = null;
    public Dialog dialog;
    Bundle savedInstanceState;
    GestureDetector gestureDetector;
    ControlPagerAdapter devicePagerAdapter;
    CustomViewPager viewPager;
    int viewMode;
    ViewPager devicePager;
    ListView itemListView;
    ProgressDialog progressDialog;
    byte[] lastFrameBytes;
    TextView titleText;
    TextView subtitleText;
    public Dialog popupDialog;
    Button leftButton;
    Button rightButton;
    public int currentChannel;
    /**
     * Cell of the selected slot. onFling reads its position, so it must be set before the first
     * gesture; onCreate and selectView set it.
     */
    private RelativeLayout currentViewLayout = null;
    private Button modeButton1 = null;
    private Button modeButton2 = null;
    private Button modeButton3 = null;
    private Button modeButton4 = null;
    static int modeIndex = 0;
    TimePickerView timeWidget = null;
    private String statusPrefix = "";
    /**
     * Parallel to cameras, touchedViews, cellLayouts and frameLayouts, indexed by slot 0 to 3: the
     * index of the slot's device in ActivityMain.allDevices, or -1 for an empty slot, for which
     * releaseDevices reports nothing.
     */
    int[] channelIds = new int[4];
    /**
     * The four video views, looked up by setupViews only when currentDevice2 is non-null. Without
     * a device all four stay null, and the methods that call attachCamera or detachCamera on a
     * slot with a camera depend on them.
     */
    private TouchedView[] touchedViews = new TouchedView[4];
    RelativeLayout[] cellLayouts = new RelativeLayout[4];
    private LinearLayout[] frameLayouts = new LinearLayout[4];
    private LinearLayout bottomBar = null;
    private LinearLayout bottomBarBottom = null;
    /**
     * Device shown in each slot, or null for an empty slot. The entries are taken from
     * ActivityMain.allDevices at the indexes held in channelIds.
     */
    private P2PDevice[] cameras = new P2PDevice[4];
    /**
     * True in portrait and false in landscape, switched by onConfigurationChanged. It gates
     * onBackPressed and chooses between video-based and screen-based cell sizes in setLayoutMode.
     */
    private boolean backEnabled = true;
    TextView defenseLabel = null;
    TextView multimediaLabel = null;
    TextView healthLabel = null;
    TextView sceneLabel = null;
    TextView switchLabel = null;
    TextView applianceLabel = null;
    TextView statusLabel1 = null;
    TextView statusLabel2 = null;
    TextView tempText = null;
    TextView humidityText = null;
    TextView volumeText = null;
    TextView modeText = null;
    private TextView speedText = null;
    TextView powerText = null;
    private TextView backToHomeText = null;
    private TextView sceneText = null;
    TextView zoneText = null;
    private TextView switchText = null;
    private TextView applianceText = null;
    TextView allOnText = null;
    TextView allOffText = null;
    LinearLayout leftPanel = null;
    LinearLayout rightPanel = null;
    private TextView presetText1 = null;
    private TextView presetText2 = null;
    private TextView presetText3 = null;
    private TextView presetText4 = null;
    private TextView monitorPresetText = null;
    private TextView privatePresetText = null;
    private TextView presetText5 = null;
    private TextView presetText6 = null;
    private TextView presetText7 = null;
    private TextView presetText8 = null;
    private TextView backText = null;
    private TextView onlineTitleText = null;
    TextView labelText6 = null;
    TextView labelText7 = null;
    TextView labelText8 = null;
    private ImageView frameImage = null;
    private boolean isAnimating = false;
    private AnimationDrawable ringAnimation = null;
    CheckBox recordCheckBox = null;
    private RelativeLayout titleLayout = null;
    private LinearLayout bottomControls = null;
    TouchedView liveView = null;
    /**
     * The LiveViewType extra: 1 picks the live layout and 2 the playback layout in setupViews, and
     * the value then becomes ActivityMain.sessionState.
     */
    private int liveViewType = 1;
    private TextView camNameText = null;
    private TextView didText = null;
    TextView onlineCountText = null;
    Button menuButton = null;
    private Button backButton = null;
    /**
     * Ticks since the last 266 poll. In live mode onTick sends a poll on every sixth tick and then
     * resets this to 0.
     */
    private int pollCounter = 0;
    /**
     * Ticks left before the alarm ring animation stops by itself. parseInfoNotify sets it to 5;
     * onTick counts it down and stops the animation at 0.
     */
    private int hideCountdown = 0;
    boolean isStreaming = false;
    /**
     * The PlaybackTime extra, passed as the third argument of startAV for every device that
     * startCommunication starts.
     */
    private long lastActionTime = 0L;
    private ListView deviceListView = null;
    String[] videoQualityItems = null;
    public String[] alertTexts = null;
    public String[] alarmDeviceTypeList = null;
    String[] rgbColorSpeedItems = null;
    int pendingCameraIndex = -1;
    int pendingSceneIndex = -1;
    int scrollOffset = 0;
    public String label = null;
    public int code = 0;
    public String selectedSceneTimeText = null;
    int sceneCacheIndex = 0;
    private int frameCounter = 0;
    private boolean isMenuShown = false;
    private int recordLimit = 1;
    private boolean isDialogShown = false;
    public int currentPage = 0;
    boolean isVisible = true;
    private boolean isLocked = false;
    int switchMode = 0;
    int switchIndex = 0;
    /**
     * Number of onBitmap callbacks since the last rate update, guarded by this object's lock.
     * updateRateText turns it into a rate and resets it to 0.
     */
    private int byteCounter = 0;
    /**
     * Rate text produced by formatRate, in hundredths with two decimals; it stays 0.00 until the
     * first tick.
     */
    private String defaultPrice = "0.00";
    /**
     * Playback time as formatted by ActivityEventList.formatTime in onCreate.
     */
    private String emptyText = "";
    /**
     * Ticker that calls onTick. startAllViews starts it with 2000 whenever a device is selected,
     * and stopAllViews and releaseDevices stop it.
     */
    protected RepeatingTask eventHandler = new RepeatingTask(this);
    String[] recordItems = null;
    int lastSelectedIndex = -1;
    int touchStartX = 0;
    int touchStartY = 0;
    private String lastTitle = "";
    FingerprintLockAdapter fingerprintLockAdapter = null;
    AlarmListAdapter listAdapter = null;
    AlarmZoneAdapter4 alarmZoneAdapter = null;
    BabyNurseAdapter babyAdapter = null;
    EcoListAdapter devicesType20 = null;
    SceneListAdapter2 alarmAdapter = null;
    SceneListAdapter cameraAdapter = null;
    SwitchListAdapter3 devicesType30 = null;
    LampListAdapter2 adjLampAdapter = null;
    LampListAdapter colorLampAdapter = null;
    DoorLockListAdapter devicesType12 = null;
    SwitchListAdapter2 devicesType11 = null;
 
	LampListAdapter3 devicesType505 = null;
    CurtainListAdapter devicesType19 = null;
    CurtainListAdapter curtainRollAdapter = null;
    CurtainListAdapter devicesType506 = null;
    LiveViewBedAdapter autoBedAdapter = null;
    FeederAdapter doorAdapter = null;
    ValveListAdapter valveAdapter = null;
    LiveViewVoiceAdapter voiceAdapter = null;
    SortListAdapter deviceCallback = null;
    private int defaultCount;
    int layoutMode;
    private Locale currentLocale;
    PopupMenu quickMenu;
    DevicePacket pendingDevice;
    int pendingPageCode;
    View.OnClickListener cellClickListener;
    View.OnClickListener panelClickListener;
    private View.OnClickListener backClickListener;
    private View.OnTouchListener cellTouchListener;
    private View.OnClickListener snapshotClickListener;
    private View.OnClickListener recordClickListener;
    private View.OnTouchListener talkClickListener;
    private View.OnClickListener listenClickListener;
    View.OnClickListener qualityClickListener;
    View.OnClickListener presetClickListener;
    View.OnClickListener layoutClickListener;
    View.OnClickListener fullscreenClickListener;
    View.OnClickListener defenseClickListener;
    View.OnClickListener switchClickListener;
    View.OnClickListener applianceClickListener;
    View.OnClickListener multimediaClickListener;
    View.OnClickListener healthClickListener;
    View.OnClickListener sceneClickListener;
    View.OnClickListener sceneTabClickListener;
    View.OnClickListener tvClickListener;
    View.OnLongClickListener tvLongClickListener;
    View.OnLongClickListener iptvLongClickListener;
    View.OnClickListener dvdClickListener;
    View.OnLongClickListener dvdLongClickListener;
    View.OnClickListener acClickListener;
    View.OnLongClickListener acLongClickListener;
    View.OnClickListener centralAcClickListener;
    View.OnClickListener projectorClickListener;
    View.OnLongClickListener projectorLongClickListener;
    View.OnClickListener stereoClickListener;
    View.OnLongClickListener stereoLongClickListener;
    View.OnClickListener sweepClickListener;
    View.OnLongClickListener sweepLongClickListener;
    View.OnClickListener dehumClickListener;
    View.OnLongClickListener dehumLongClickListener;
    View.OnClickListener fanClickListener;
    View.OnLongClickListener fanLongClickListener;
    View.OnClickListener lampSynchClickListener;
    View.OnClickListener ecoNewClickListener;
    View.OnClickListener sortAscendClickListener;
    View.OnClickListener sortDescendClickListener;
    View.OnClickListener allOnClickListener;
    private View.OnClickListener allOffClickListener;
    private View.OnTouchListener ptzTouchListener;
    /**
     * Receives every device response and result as a Message, plus what 5000 (keyguard locked) and
     * what 5001 (door-lock page shown) from onTick.
     */
    Handler uiHandler;
    Handler statusHandler;
	private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Allocates the page table and creates every listener and both handlers with this activity as
     * owner. They therefore exist before onCreate, where setupViews attaches many of them to
     * views.
     */
    public ActivityLiveView_v3() {
        // 32 rows of two ints each; pageCount starts at 0.
        pageObjects = new int[32][2];
        pageCount = 0;
        defaultCount = 1;
        layoutMode = 1;
        currentLocale = null;
        quickMenu = null;
        pendingDevice = null;
        pendingPageCode = 0;
        // Each listener holds a reference to this activity and reaches its fields and methods
        // through it; the field order here does not matter.
        cellClickListener = new CellClickListener(this);
        panelClickListener = new PanelButtonClickListener(this);
        backClickListener = new LiveViewBackClickListener(this);
        cellTouchListener = new CellTouchListener(this);
        snapshotClickListener = new SnapshotClickListener3(this);
        recordClickListener = new RecordClickListener(this);
        talkClickListener = new IntercomTouchListener(this);
        listenClickListener = new IntercomMuteToggleListener(this);
        qualityClickListener = new VideoQualityClickListener2(this);
        presetClickListener = new PtPresetClickListener(this);
        layoutClickListener = new LayoutClickListener(this);
        fullscreenClickListener = new FullscreenClickListener(this);
        defenseClickListener = new AlarmModeClickListener(this);
        switchClickListener = new ModeResetListener(this);
        applianceClickListener = new ZoneModeClickListener(this);
        multimediaClickListener = new SurveillanceModeClickListener(this);
        healthClickListener = new ScanModeClickListener(this);
        sceneClickListener = new SceneClickListener(this);
        sceneTabClickListener = new ModeResetClickListener(this);
        allOnClickListener = new BulkSendOnClickListener(this);
        allOffClickListener = new BulkSendOffClickListener(this);
        ptzTouchListener = new PtzTouchListener3(this);
        // onResponse and onResult post to uiHandler without a null check, so it has to exist
        // before any device can call back.
        uiHandler = new LiveViewHandler(this);
        statusHandler = new UpdateProgressHandler(this);
        presetLongClickListener = new PtPresetLongClickListener(this);
        backToHomeListener = new HomePageClickListener(this);
        playbackListener = new PlayPauseClickListener(this);
        qrScanListener = new QrCodeClickListener(this);
        queryListener = new RecordListClickListener2(this);
        settingListener = new OpenIpcSettingsClickListener(this);
        shoppingCartListener = new StoreListClickListener(this);
        pageChangeListener = new LiveViewPageChangeListener(this);
        tvClickListener = new TvClickListener2(this);
        tvLongClickListener = new TvLongClickListener(this);
        iptvLongClickListener = new TvLongClickListener2(this);
        dvdClickListener = new DvdClickListener(this);
        dvdLongClickListener = new DvdNameLongClickListener(this);
        acClickListener = new AcButtonListener(this);
        acLongClickListener = new PresetLongClickListener(this);
        centralAcClickListener = new RfAcButtonListener(this);
        projectorClickListener = new ProjectorClickListener2(this);
        projectorLongClickListener = new ProjectorNameLongClickListener(this);
        stereoClickListener = new SteButtonClickListener(this);
        stereoLongClickListener = new ControlLongClickListener(this);
        sweepClickListener = new DefaultButtonClickListener(this);
        sweepLongClickListener = new PresetButtonLongClickListener(this);
        dehumClickListener = new DehumButtonClickListener(this);
        dehumLongClickListener = new DehumidifierNameLongClickListener(this);
        fanClickListener = new FanClickListener(this);
        fanLongClickListener = new FanLongClickListener(this);
        lampSynchClickListener = new AdjLightSyncListener(this);
        ecoNewClickListener = new EcoModeClickListener(this);
        sortAscendClickListener = new MoveUpClickListener(this);
        sortDescendClickListener = new MoveItemClickListener(this);
    }

    /**
     * Tears the screen down. It stops the ticker; then, for each slot with a camera, it detaches
     * this activity from the camera's data and frame callbacks and stops its stream. In live mode
     * (sessionState 1) it also stores the slot's last frame as a PNG snapshot and reports it to
     * ActivityMain with handleResult(2, -1, intent). Finally it clears currentDevice2 and finishes
     * the activity.
     */
    void releaseDevices() {
        eventHandler.stop();
        for (int i = 0; i < cameras.length; i++) {
            if (cameras[i] != null) {
                // The listeners are removed before stopAV, so this activity stops getting this
                // device's callbacks before its stream stops.
                cameras[i].removeDataListener(this);
                cameras[i].removeFrameListener(this);
                cameras[i].stopAV();
                // Snapshots are kept only in live mode; playback (state 2) and other states skip
                // both the database update and the result intent.
                if (ActivityMain.sessionState == 1) {
                    Bitmap lastFrame;
                    if (touchedViews[i] != null) {
                        lastFrame = touchedViews[i].getLastFrame();
                    } else {
                        lastFrame = null;
                    }
                    byte[] bArray = null;
                    if (lastFrame != null) {
                        // The same PNG bytes go to the database column and to the result intent;
                        // when there is no view or no frame, both stay null.
                        bArray = ActivityLiveView_v3.bitmapToPngBytes(lastFrame);
                    }
                    if (bArray != null) {
                        ContentValues cd = new ContentValues();
                        cd.put("snapshot", bArray);
                        try {
                            // The row is selected by the camera's rowId cast to int. A
                            // failing update is only logged, so one camera cannot stop the loop
                            // over the rest.
                            SmartHomeDao.updateCamera(ActivityLiveView_v3.this, cd, (int) cameras[i].rowId);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Each slot showing a device (index 0 included) reports back. The intent still
                    // goes out when bArray is null, carrying a null snapshot extra.
                    if (channelIds[i] >= 0) {
                        Intent it = new Intent();
                        it.putExtra("index", channelIds[i]);
                        it.putExtra("snapshot", bArray);
                        ActivityMain.instance.handleResult(2, -1, it);
                    }
                }
            }
        }
        // Cleared before finish, so code that reads the static field afterwards sees no selected
        // device.
        currentDevice2 = null;
        finish();
    }

    /**
     * Returns the pager to page 0 and turns on setScanScroll, hides the all-on and all-off texts
     * and shows both preset panels. Each of these views may be null, so each is checked.
     */
    final void showMainPager() {
        viewPager.setCurrentItem(0);
        viewPager.setScanScroll(true);
        if (allOnText != null) {
            allOnText.setVisibility(View.INVISIBLE);
        }
        if (allOffText != null) {
            allOffText.setVisibility(View.INVISIBLE);
        }
        if (leftPanel != null) {
            leftPanel.setVisibility(View.VISIBLE);
        }
        if (rightPanel != null) {
            rightPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The notice cannot be dismissed by back or by tapping outside; only its OK button, handled by
     * EmptyDialogClickListener, closes it.
     */
    final void showRecordStopDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.tips_record_title);
        b.setMessage(R.string.tips_record_stop);
        b.setCancelable(false);
        b.setPositiveButton(R.string.btn_ok, new EmptyDialogClickListener(this));
        b.create().show();
    }

    /**
     * Runs one HeartbeatTask 500 ms later. new Handler() binds to the calling thread's Looper, so
     * this must be called from a thread that has one, such as the UI thread.
     */
    final void postDelayedRefresh() {
        new Handler().postDelayed(new HeartbeatTask(this), 500L);
    }

    /**
     * Builds a snapshot name from the local time: a four-digit year, then zero-padded month, day,
     * an underscore, hour, minute and second, then an underscore and the milliseconds. For
     * example, month 3, day 5, 09:07:03 and 45 ms end the name with 0305_090703_45.jpg.
     */
    static String getSnapshotFileName() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added to get 1 to 12.
        int month = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DATE);
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int ms = cal.get(Calendar.MILLISECOND);
        StringBuffer b = new StringBuffer();
        b.append(year);
        if(month < 10) b.append('0');
        b.append(month);
        if(day < 10) b.append('0');
        b.append(day);
        b.append('_');
        if(hourOfDay < 10) b.append('0');
        b.append(hourOfDay);
        if(minute < 10) b.append('0');
        b.append(minute);
        if(second < 10) b.append('0');
        b.append(second);
        // Milliseconds are not padded, so 5 ms gives _5 and 50 ms gives _50.
        b.append("_").append(ms);
        b.append(".jpg");
        return b.toString();
    }

    /**
     * Builds a recording name from the local time: the last two digits of the year, then month,
     * day, hour, minute and second, all zero-padded and run together. A year ending in 24 with
     * month 3, day 5 and 09:07:03 gives 240305090703.avi.
     */
    static String getVideoFileName() {
        Calendar cal = Calendar.getInstance();
        // The year is reduced modulo 100 and appended as a number with no padding.
        int year = cal.get(Calendar.YEAR) % 100;
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        StringBuffer b = new StringBuffer();
        b.append(year);
        if (month < 10)
            b.append('0');
        b.append(month);
        if (day < 10)
            b.append('0');
        b.append(day);
        if (hourOfDay < 10)
            b.append('0');
        b.append(hourOfDay);
        if (minute < 10)
            b.append('0');
        b.append(minute);
        if (second < 10)
            b.append('0');
        b.append(second);
        b.append(".avi");
        return b.toString();
    }

    /**
     * True only when the state string equals MEDIA_MOUNTED, so a read-only mount counts as not
     * mounted.
     */
    static boolean isExternalStorageMounted() {
        boolean isMounted = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
        return isMounted;
    }

    /**
     * 檢查是否为Top Activity
     */
    final boolean isTopActivity() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks(1) lists at most the front task, and get(0) requires that list to hold
        // at least one entry.
        ActivityManager.RunningTaskInfo rti = am.getRunningTasks(1).get(0);
        ComponentName topActivity = rti.topActivity;
        Log.d("ActivityLiveView_v3", "isTopActivity = " + topActivity.getClassName());
        // The test is a substring match on the class name, so any class whose name contains
        // ActivityLiveView_v3 counts as on top.
        boolean isTop = topActivity.getClassName().contains("ActivityLiveView_v3");
        Log.d("ActivityLiveView_v3", "isTop = " + isTop);
        return isTop;
    }

    /**
     * Looks up the entry with the given serial in the current device's cache for the given type.
     */
    DevicePacket getItemByType(short type, int serial) {
        DevicePacket di = null;
        if(currentDevice2 == null) {
            di = null;
        } else switch(type) {
        case 0:
        case 3:
            for(Iterator<DevicePacket> iterator = currentDevice2.roomCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 1:
            for(Iterator<DevicePacket> iterator = currentDevice2.cameraCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 2:
            for(Iterator<DevicePacket> iterator = currentDevice2.presetCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 4:
            for(Iterator<DevicePacket> iterator = currentDevice2.alarmCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 5:
            for(Iterator<DevicePacket> iterator = currentDevice2.sceneCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 13:
            for(Iterator<DevicePacket> iterator = currentDevice2.fileCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 14:
            for(Iterator<DevicePacket> iterator = currentDevice2.userCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 17:
            for(Iterator<DevicePacket> iterator = currentDevice2.eventCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 23:
            for(Iterator<DevicePacket> iterator = currentDevice2.wifiCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 25:
            for(Iterator<DevicePacket> iterator = currentDevice2.groupCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        case 26:
            for(Iterator<DevicePacket> iterator = currentDevice2.deviceCache.iterator(); iterator.hasNext();) {
                di = iterator.next();
                if(di.getSerial() == serial)
                    return di;
            }
            break;
        default:
            break;
        }
        // Reached when currentDevice2 is null, the type is not listed, or no serial matched, so
        // the last packet visited is never returned.
        return null;
    }

    /**
     * Sends an 8-byte control frame as IOCTRL 9, but only while currentDevice2 exists and is
     * connected; otherwise nothing is sent and nothing is reported.
     */
    void sendControl(byte first, byte second) {
        if (currentDevice2 != null && currentDevice2.isConnected()) {
            currentDevice2.sendIoCtrl(9, ControlFrame.buildControlFrame(first, second), 8);
        }
    }

    /**
     * Sends command 278 with a 12-byte payload: the id in the first four bytes, the value in the fifth.
     */
    public static void sendDeviceCommand(int id, byte value) {
        byte[] payload = new byte[12];
        // The seven bytes after the value stay zero.
        Arrays.fill(payload, (byte) 0);
        byte[] idBytes = ByteUtils.intToBytes(id);
        System.arraycopy(idBytes, 0, payload, 0, idBytes.length);
        payload[4] = value;
        // currentDevice2 is used without a check, so it must be non-null.
        currentDevice2.sendIoCtrl(278, payload, payload.length);
    }

    /**
     * Switches a category tab's icon text between its plain and its selected string. Category 0
     * also chooses between the defense and non-defense icons: it uses the defense one when
     * currentDevice2's width or height is 1, and it changes nothing when currentDevice2 is null.
     */
    void updateCategoryLabel(int category, boolean selected) {
        switch (category) {
            case 0:
                if (currentDevice2 != null) {
                    if (selected) {
                        // Both width and height have to differ from 1 for the non-defense icon;
                        // one value of 1 is enough for the defense icon.
                        if (currentDevice2.width != 1 && currentDevice2.height != 1) {
                            defenseLabel.setText(getString(R.string.ifont_lv_non_defense_selected));
                            break;
                        }
                        defenseLabel.setText(getString(R.string.ifont_lv_defense_selected));
                        break;
                    }
                    if (currentDevice2.width != 1 && currentDevice2.height != 1) {
                        defenseLabel.setText(getString(R.string.ifont_lv_non_defense));
                        break;
                    }
                    defenseLabel.setText(getString(R.string.ifont_lv_defense));
                }
                break;
            case 1:
                if (selected) {
                    switchLabel.setText(getString(R.string.ifont_lv_switch_selected));
                    break;
                }
                switchLabel.setText(getString(R.string.ifont_lv_switch));
                break;
            case 2:
                if (selected) {
                    applianceLabel.setText(getString(R.string.ifont_lv_appliance_selected));
                    break;
                }
                applianceLabel.setText(getString(R.string.ifont_lv_appliance));
                break;
            case 3:
                if (selected) {
                    multimediaLabel.setText(getString(R.string.ifont_lv_multimedia_selected));
                    break;
                }
                multimediaLabel.setText(getString(R.string.ifont_lv_multimedia));
                break;
            case 4:
                if (selected) {
                    healthLabel.setText(getString(R.string.ifont_lv_health_selected));
                    break;
                }
                healthLabel.setText(getString(R.string.ifont_lv_health));
                break;
            case 5:
                if (selected) {
                    sceneLabel.setText(getString(R.string.ifont_lv_scene_selected));
                    break;
                }
                sceneLabel.setText(getString(R.string.ifont_lv_scene));
                break;
            // Categories outside 0 to 5 change no label.
            default:
                break;
        }
    }

    /**
     * IOCTRL 273 with no payload; onCreate sends it. A null device is ignored.
     */
    public static void sendSimpleCommand(P2PDevice device) {
        if (device != null) {
            device.sendIoCtrl(273, null, 0);
        }
    }

    /**
     * Sends IOCTRL 315 for the given code with index -1, packed by ChannelRecord. parseDevices
     * calls it for each voice device, using the device's serial. device must be non-null.
     */
    public static void sendIndexRequest(P2PDevice device, int i) {
        ChannelRecord channelRecord = new ChannelRecord();
        channelRecord.code = i;
        channelRecord.index = -1;
        byte[] toBytes = channelRecord.toBytes();
        device.sendIoCtrl(315, toBytes, toBytes.length);
    }

    /**
     * Sends IOCTRL 311 with a command id and a 16-bit opcode. parseDevices calls it with a power
     * outlet's serial and its type 7.
     */
    public static void sendChannelRequest(P2PDevice device, int commandId, int opcode) {
        ControlCommand controlCommand = new ControlCommand();
        controlCommand.commandId = commandId;
        // Only the low 16 bits of opcode are kept, so 65537 becomes 1.
        controlCommand.opcode = (short) opcode;
        byte[] toBytes = controlCommand.toBytes();
        device.sendIoCtrl(311, toBytes, toBytes.length);
    }

    // Posts an event notification for the device; tapping it opens this screen.
    void showEventNotification(P2PDevice device, int channel, int eventType, long timeMillis) {
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        try {
            Intent intent = new Intent(this, ActivityLiveView_v3.class);
            // An existing instance of this activity is brought forward rather than stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("P2PDev_index", ActivityMain.indexOfDevice(device));
            intent.putExtra("FromEventNotify", true);
            // A matching pending intent keeps its identity but takes these extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());
            calendar.setTimeInMillis(timeMillis);
            // The posting time shown comes from timeMillis, while the body text below stamps the
            // current time.
            calendar.add(Calendar.MONTH, -1);
            String title = String.format(getText(R.string.ntfIncomingEvent).toString(), new Object[]{device.name});
            Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ws_launcher).setTicker(title)
                    .setContentTitle(title).setWhen(calendar.getTimeInMillis()).setContentIntent(pendingIntent);
            String[] alarmTypes = getResources().getStringArray(R.array.alarm_type);
            // Android's DateFormat treats hh as the 12-hour clock, so the same text can stand for
            // morning and evening.
            String timeText = DateFormat.format("MM-dd hh:mm:ss", new Date().getTime()).toString();
            // eventType must index into alarm_type; otherwise the exception is caught below and only
            // printed.
            String info = String.format("!!!  [ %s ]  [ %s ]  [ %s ]", new Object[]{timeText, device.name, alarmTypes[eventType]});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8 a notification shows only in a channel.
                notificationManager.createNotificationChannel(new NotificationChannel("event",
                        getText(R.string.setting_alarm_push), NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId("event");
            }
            Notification notification = builder.setContentText(info).build();
            // Tapping dismisses it but clear-all does not.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            // The notification id is always 1, so each new event replaces the one shown before.
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adapter of viewPager. The methods that rebuild pageObjects and pageCount call
     * notifyDataSetChanged on it, and most of them also set it on the pager again so the pager
     * rebuilds from page 0.
     */
    ObjectPagerAdapter pagerAdapter;

    // id of the device list page currently shown
    int currentPageId;

    /**
     * Row k describes pager page k. Element 0 holds a page type, such as 999 for the main page, 7
     * for switches or 1000 for zones; element 1 holds the device serial for per-device pages. Rows
     * past pageCount keep old values and are never read as pages.
     */
    int[][] pageObjects;
    /**
     * Number of rows of pageObjects in use. Row 0 is always the 999 page; the page-opening methods
     * reset this to 1 and append rows after it.
     */
    int pageCount;


    /* parse a device signal received via FSK */
    void parseFskSignal(byte[] bytes, final int signalSrc, final P2PDevice devItem) {
        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal fromAlarmZone " + signalSrc);

        // Fields are read as this method uses them: protocol gives the category, channel the
        // index, address the three-byte code of alarm devices, timestamp the id of ESD devices,
        // and version the new signal value.
        final NameInfo info = new NameInfo(bytes, 0);
        final int category = info.protocol & 0xff;
        final int index = info.channel & 0xff;

        if (signalSrc == 1) {
            /* signal from an alarm zone device, matched by its address */
            switch (category) {
            case 33:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[fingerprint lock] signal " + (int) info.version);
                        // The signal is stored in ownerId. The list is refreshed only when the
                        // value changed and the page for this category is shown, and the first
                        // address match ends the search.
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 33 && fingerprintLockAdapter != null) {
                                fingerprintLockAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 100:
                // Remote controls refresh listAdapter only on page 100; after their loop,
                // execution continues into the doorbell search below, whose refresh needs page 18.
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[REMOTE-CTRL] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 100 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                // no break: continues with the door bell lookup
            case 18:
            case 110:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[DOOR BELL] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 18 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 101:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[DOOR] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 101 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 102:
            case 180:
                // Category 180 shares the PIR search and refreshes only while page 102 is shown.
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[PIR] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 102 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 103:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[Smoke] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 103 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 104:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[GAS] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 104 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 105:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[Water] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 105 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 106:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[PM25] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 106 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 107:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[CO] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 107 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 109:
            case 111:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[SOS] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 109 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 122:
                // Health devices are kept in logList rather than taskList, and their changes
                // refresh babyAdapter on page 122; the cry case below does the same on page 124.
                for (DeviceSettings item : devItem.logList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[Baby WET Bed] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 122 && babyAdapter != null) {
                                babyAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 124:
                for (DeviceSettings item : devItem.logList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[Cry] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 124 && babyAdapter != null) {
                                babyAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 126:
            case 127:
                /* look the alarm device up among the ECO entries */
                for (Response entry : devItem.schedule) {
                    /* entries of type 0 hold an alarm device */
                    if (entry.code == 0) {
                        DeviceSettings devItem2 = (DeviceSettings) entry.data;
                        if (devItem2.code[0] == info.address[0] && devItem2.code[1] == info.address[1] && devItem2.code[2] == info.address[2]) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ECO-alarm device[PIR] signal " + (int) info.version);
                            if (info.version != devItem2.ownerId) {
                                devItem2.ownerId = info.version;

                                if (defenseMode == 1 && currentPageId == 504 && devicesType20 != null) {
                                    devicesType20.notifyDataSetChanged();
                                }
                            }
                            // This return ends the whole method, because nothing follows the
                            // switch for a source-1 signal; for this path it has the same effect
                            // as a break.
                            return;
                        }
                    }
                }
                break;
            case 129:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.code[0] == info.address[0] && item.code[1] == info.address[1] && item.code[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[OXYGEN] signal " + (int) info.version);
                        if (info.version != item.ownerId) {
                            item.ownerId = info.version;
                            if (currentPageId == 129 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            default:
                break;
            }
        }
        else {
            /* signal from an ESD device, matched by its id */
            switch (category) {
            // Switches and lamps of categories 6 and 21 are kept in eventList and refresh the
            // switch adapter only on page 9.
            case 6:
            case 21:
                for (DevicePacket item : devItem.eventList) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_SWITCH|ESD_LAMP id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 9 && devicesType30 != null) {
                                devicesType30.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 7:
                // For category 7, an index of 100 to 111 means an entry of alarmList, shown on
                // page 7; other indexes search eventList (page 9). parseDevices splits type 7 the
                // same way, by sub-type 100 to 111.
                if (index >= 100 && index <= 111) {
                    for (DevicePacket item : devItem.alarmList) {
                        if (item.getSerial() == info.timestamp) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_SWITCH id " + info.timestamp + " signal " + (int) info.version);
                            if (info.version != item.getLastKey()) {
                                item.setLastKey(info.version);
                                if (currentPageId == 7 && devicesType30 != null) {
                                    devicesType30.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
                else {
                    for (DevicePacket item : devItem.eventList) {
                        if (item.getSerial() == info.timestamp) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_SWITCH|ESD_LAMP id " + info.timestamp + " signal " + (int) info.version);
                            if (info.version != item.getLastKey()) {
                                item.setLastKey(info.version);
                                if (currentPageId == 9 && devicesType30 != null) {
                                    devicesType30.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            case 8:
                for (DevicePacket item : devItem.roomList) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_CURTAIN id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 8 && devicesType19 != null) {
                                devicesType19.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 11:
                // Channel 0 is a door lock kept in sceneList, refreshed on page 11; any other
                // channel is searched in groupList and refreshed on page 505. parseDevices uses
                // the same split, by sub-type 0.
                if (info.channel == 0) { //door lock
                    for (DevicePacket item : devItem.sceneList) {
                        if (item.getSerial() == info.timestamp) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_DOORLOCK lock id " + info.timestamp + " signal " + (int) info.version);
                            if (info.version != item.getLastKey()) {
                                item.setLastKey(info.version);
                                if (currentPageId == 11 && devicesType12 != null) {
                                    devicesType12.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
                else {
                    for (DevicePacket item : devItem.groupList) {
                        if (item.getSerial() == info.timestamp) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_DOORLOCK id " + info.timestamp + " signal " + (int) info.version);
                            if (info.version != item.getLastKey()) {
                                item.setLastKey(info.version);
                                if (currentPageId == 505 && devicesType11 != null) {
                                    devicesType11.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            case 12:
                // Channels 0, 1 and 8 are valves, kept in userList and refreshed on page 12; every
                // other channel is a feeder, kept in deviceList and refreshed on page 19.
                if (info.channel != 0 && info.channel != 1 && info.channel != 8) {
                    for (DevicePacket item : devItem.deviceList) {
                        if (item.getSerial() == info.timestamp) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_FEEDER id " + info.timestamp + " signal " + (int) info.version);
                            if (info.version != item.getLastKey()) {
                                item.setLastKey(info.version);
                                if (currentPageId == 19 && doorAdapter != null) {
                                    doorAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
                else {
                    for (DevicePacket item : devItem.userList) {
                        if (item.getSerial() == info.timestamp) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_VALVE id " + info.timestamp + " signal " + (int) info.version);
                            if (info.version != item.getLastKey()) {
                                item.setLastKey(info.version);
                                if (currentPageId == 12 && valveAdapter != null) {
                                    valveAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            case 16:
            case 22:
                // Both adjustable-lamp categories, 16 and 22, are kept in cameraList, which
                // parseDevices fills with types 16, 22 and 192.
                for (DevicePacket item : devItem.cameraList) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_ADJLAMP id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 16 && adjLampAdapter != null) {
                                adjLampAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 19:
                for (DevicePacket item : devItem.deviceList) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_FEEDER id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 19 && doorAdapter != null) {
                                doorAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 20:
                for (DevicePacket item : devItem.wifiList) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_COLOR_ADJLAMP id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 20 && colorLampAdapter != null) {
                                colorLampAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 23:
                // Air central controllers have no list page. A change refreshes the pager only
                // when the current page is that controller's own page.
                for (DevicePacket item : devItem.wifiCache) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_AIR_CENTRAL_CTRL id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            // refresh
                            if (pageCount > 1) {
                                // get current displaying page
                                int currentPage = viewPager.getCurrentItem();
                                // Refresh only when the shown pager item is this device's control
                                // page. For example, if the pager is at position 2 and
                                // pageObjects[2] is {1, 37}, a changed signal for id 37 refreshes
                                // it, while id 38 does not.
                                if (pageObjects[currentPage][0] == 1
                                        && pageObjects[currentPage][1] == item.getSerial()) {
                                    Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal, current page is itself AIRC_CENTRAL, refresh ");
                                    pagerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            case 27:
                for (DevicePacket item : devItem.presetList) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_CURTAIN_ROLL id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 27 && curtainRollAdapter != null) {
                                curtainRollAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 28:
                // Type-28 entries are the ones parseDevices stores in pendingCameras; they refresh
                // autoBedAdapter on page 28.
                for (DevicePacket item : devItem.pendingCameras) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_AUTO_BED id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 28 && autoBedAdapter != null) {
                                autoBedAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 29:
                /* look the switch up among the ECO entries */
                for (Response entry : devItem.schedule) {
                    /* entries of type 1 hold an ESD device */
                    if (entry.code == 1) {
                        DevicePacket devItem2 = (DevicePacket) entry.data;
                        // Here a match only breaks out of the loop, whereas the alarm branch
                        // returns from the method.
                        if (devItem2.getSerial() == info.timestamp) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ECO Switch signal " + (int) info.version);
                            if (info.version != devItem2.getLastKey()) {
                                devItem2.setLastKey(info.version);
                                if (defenseMode == 1 && currentPageId == 504 && devicesType20 != null) {
                                    devicesType20.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            case 30:
                // Type-30 entries are kept in fileList and refresh devicesType506 on page 30.
                for (DevicePacket item : devItem.fileList) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_SHRINK_DOOR id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 30 && devicesType506 != null) {
                                devicesType506.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 35:
                // Voice-control entries (types 35 and 37) are kept in pendingWifi and refresh
                // voiceAdapter on page 35.
                for (DevicePacket item : devItem.pendingWifi) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_VOICE_RECOG_CTRL id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 35 && voiceAdapter != null) {
                                voiceAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 180:
                for (DevicePacket item : devItem.eventList) {
                    if (item.getSerial() == info.timestamp) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_ALM_PIR_LIGHT id " + info.timestamp + " signal " + (int) info.version);
                        if (info.version != item.getLastKey()) {
                            item.setLastKey(info.version);
                            if (currentPageId == 9 && devicesType30 != null) {
                                devicesType30.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            default:
                break;
            }
        }
    }
    public static String[] pageTitles = null;
    public static int deviceType29pending = 0;
    /**
     * True while the alarm ring animation runs. parseInfoNotify sets it. onTick clears it when the
     * countdown ends, and stopControls, onStart, onStop and onDestroy also clear it.
     * handleScreenLock checks it.
     */
    private boolean isRingAnimating = false;
    Button button = null;

    /**
     * Applies a status report read as DeviceInfo2: deviceType (masked to 0 to 255) selects the
     * list, subType splits some types, deviceId is matched against the serials, and port carries
     * the status stored through setChecksum. Unlisted types are ignored.
     */
    void parseFskStatus(byte[] payload, P2PDevice device) {
        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKStatus");

        DeviceInfo2 deviceInfo = new DeviceInfo2(payload, 0);
        int deviceType2 = deviceInfo.deviceType & 0xff;
        int subType = deviceInfo.subType & 0xff;

        switch (deviceType2) {
            case 4: {
                // A ventilator (sub-type 1) of the fan page, whose rows toggle from this state.
                if (subType == 1) {
                    for (DevicePacket item : device.recordList) {
                        if (item.getSerial() == deviceInfo.deviceId) {
                            // port is narrowed to a byte before the comparison, and only a changed
                            // value is stored and refreshes page 506.
                            if (((byte) deviceInfo.port) != item.getChecksum()) {
                                item.setChecksum(deviceInfo.port);
                                if (currentPageId == 506 && devicesType505 != null) {
                                    devicesType505.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case 6:
            case 21: {
                for (DevicePacket item : device.eventList) {
                    if (item.getSerial() == deviceInfo.deviceId) {
                        Log.i("ActivityLiveView_v3", "ESD_SWITCH|ESD_LAMP id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                        // Switches and lamps refresh only while page 9 is shown, and only when the
                        // status changed.
                        if (((byte) deviceInfo.port) != item.getChecksum()) {
                            item.setChecksum(deviceInfo.port);
                            if (currentPageId == 9) {
                                if (devicesType30 != null) {
                                    devicesType30.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 7: {
                if (subType >= 100 && subType <= 111) {
                    for (DevicePacket item : device.alarmList) {
                        if (item.getSerial() == deviceInfo.deviceId) {    // ESD_SWITCH  ESD_LAMP
                            Log.i("ActivityLiveView_v3", "ESD_SWITCH|ESD_LAMP id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                            if (((byte) deviceInfo.port) != item.getChecksum()) {
                                item.setChecksum(deviceInfo.port);
                                if (currentPageId == 7) {
                                    if (devicesType30 != null) {
                                        devicesType30.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                    }
                } else {
                    for (DevicePacket item : device.eventList) {
                        if (item.getSerial() == deviceInfo.deviceId) {
                            Log.i("ActivityLiveView_v3", "ESD_SWITCH|ESD_LAMP id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                            if (((byte) deviceInfo.port) != item.getChecksum()) {
                                item.setChecksum(deviceInfo.port);
                                if (currentPageId == 9) {
                                    if (devicesType30 != null) {
                                        devicesType30.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case 8: {
                for (DevicePacket item : device.roomList) {
                    if (item.getSerial() == deviceInfo.deviceId) {
                        Log.i("ActivityLiveView_v3", "ESD_CURTAIN id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port + " duration " + deviceInfo.mode1Data);
                        // Curtain status is stored without checking for a change, and no list is
                        // refreshed. The first two bytes of mode1Data become the item's threshold.
                        item.setChecksum((int) (byte) deviceInfo.port);
                        item.setThreshold(ByteUtils.readShort(deviceInfo.mode1Data, 0));

                        break;
                    }
                }
                break;
            }
            case 11: {
                // Sub-type 0 is a door lock in sceneList, stored without a refresh; any other
                // sub-type is searched in groupList and refreshes page 505 when its status
                // changes.
                if (deviceInfo.subType == 0) {
                    for (DevicePacket item : device.sceneList) {
                        if (item.getSerial() == deviceInfo.deviceId) {    // ESD_DOORLOCK
                            Log.i("ActivityLiveView_v3", "ESD_DOORLOCK lock id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                            item.setChecksum((int) (byte) deviceInfo.port);
                            break;
                        }
                    }
                } else {
                    for (DevicePacket item : device.groupList) {
                        if (item.getSerial() == deviceInfo.deviceId) { // ESD_DOORLOCK
                            Log.i("ActivityLiveView_v3", "ESD_DOORLOCK id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                            if (((byte) deviceInfo.port) != item.getChecksum()) {
                                item.setChecksum((int) (byte) deviceInfo.port);
                                if (currentPageId == 505) {
                                    if (devicesType11 != null) {
                                        devicesType11.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case 12: {
                // Sub-types 0, 1 and 8 are valves on page 12; every other sub-type is a feeder on
                // page 19. parseFskSignal makes the same split by channel.
                if (deviceInfo.subType == 0 || deviceInfo.subType == 1 || deviceInfo.subType == 8) {
                    for (DevicePacket item : device.userList) {
                        if (item.getSerial() == deviceInfo.deviceId) {    // ESD_VALVE
                            Log.i("ActivityLiveView_v3", "ESD_VALVE id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                            if (((byte) deviceInfo.port) != item.getChecksum()) {
                                item.setChecksum(deviceInfo.port);
                                if (currentPageId == 12) {
                                    if (valveAdapter != null) {
                                        valveAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                    }
                } else {
                    for (DevicePacket item : device.deviceList) {
                        if (item.getSerial() == deviceInfo.deviceId) {
                            Log.i("ActivityLiveView_v3", "ESD_FEEDER id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                            if (((byte) deviceInfo.port) != item.getChecksum()) {
                                item.setChecksum(deviceInfo.port);
                                if (currentPageId == 19) {
                                    if (doorAdapter != null) {
                                        doorAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case 16:
            case 22: {
                for (DevicePacket item : device.cameraList) {
                    if (item.getSerial() == deviceInfo.deviceId) {        // ESD_ADJLAMP
                        Log.i("ActivityLiveView_v3", "ESD_ADJLAMP id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                        if (((byte) deviceInfo.port) != item.getChecksum()) {
                            item.setChecksum((int) (byte) deviceInfo.port);
                            if (currentPageId == 16) {
                                if (adjLampAdapter != null) {
                                    adjLampAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 20: {    // ESD_COLOR_ADJLAMP
                for (DevicePacket item : device.wifiList) {
                    if (item.getSerial() == deviceInfo.deviceId) {    // ESD_COLOR_ADJLAMP
                        Log.i("ActivityLiveView_v3", "ESD_COLOR_ADJLAMP id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                        if (((byte) deviceInfo.port) != item.getChecksum()) {
                            item.setChecksum((int) (byte) deviceInfo.port);
                            if (currentPageId == 20) {
                                if (colorLampAdapter != null) {
                                    colorLampAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 23: {
                for (DevicePacket item : device.wifiCache) {
                    if (item.getSerial() == deviceInfo.deviceId) {    // ESD_AIR_CENTRAL_CTRL
                        Log.i("ActivityLiveView_v3", "ESD_AIR_CENTRAL_CTRL id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port + " setTemp " + (int) deviceInfo.valueA + " curTemp " + (int) deviceInfo.valueB);

                        // The schedule bytes hold the controller's state: byte 0 the status, byte
                        // 1 the set temperature and byte 4 the current temperature, as the log
                        // line labels them. The array is changed in place.
                        byte[] channel = item.getSchedule();
                        if (((byte) deviceInfo.port != channel[0]) || (channel[1] != deviceInfo.valueA) || (channel[4] != deviceInfo.valueB)) {
                            channel[0] = (byte) deviceInfo.port;
                            channel[1] = deviceInfo.valueA;
                            channel[4] = deviceInfo.valueB;
                            // pageObjects is indexed by ViewPager position, so it needs a row for
                            // every page the pager can show. A row whose first value is 1 and
                            // whose second is this serial marks the page showing this device. The
                            // page is rebuilt only if that page is current and there is more than
                            // one entry.
                            if (pageCount > 1) {
                                int viewSn = viewPager.getCurrentItem();
                                if ((pageObjects[viewSn][0] == 1) && (pageObjects[viewSn][1] == item.getSerial())) {    // current page is itself AIRC_CENTRAL
                                    Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal, current page is itself AIRC_CENTRAL, refresh ");
                                    pagerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 27: {    // ESD_CURTAIN_ROLL
                for (DevicePacket item : device.presetList) {
                    if (item.getSerial() == deviceInfo.deviceId) {    // ESD_CURTAIN_ROLL
                        Log.i("ActivityLiveView_v3", "ESD_CURTAIN_ROLL id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port + " duration " + deviceInfo.mode1Data);
                        // Rolling curtains, like plain curtains, take the status and a two-byte
                        // threshold from mode1Data, with no refresh.
                        item.setChecksum((int) (byte) deviceInfo.port);
                        item.setThreshold(ByteUtils.readShort(deviceInfo.mode1Data, 0));
                        break;
                    }
                }
                break;
            }
            case 28: {    // ESD_AUTO_BED
                for (DevicePacket item : device.pendingCameras) {
                    if (item.getSerial() == deviceInfo.deviceId) {    // ESD_AUTO_BED
                        Log.i("ActivityLiveView_v3", "ESD_AUTO_BED id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                        // Auto beds and voice controls below store the status only; their lists
                        // are not refreshed here.
                        item.setChecksum((int) (byte) deviceInfo.port);
                        break;
                    }
                }
                break;
            }
            case 30: {    // ESD_SHRINK_DOOR
                for (DevicePacket item : device.fileList) {
                    if (item.getSerial() == deviceInfo.deviceId) {    // ESD_SHRINK_DOOR
                        Log.i("ActivityLiveView_v3", "ESD_SHRINK_DOOR id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port + " duration " + deviceInfo.mode1Data);
                        item.setChecksum((int) (byte) deviceInfo.port);
                        item.setThreshold(ByteUtils.readShort(deviceInfo.mode1Data, 0));
                        break;
                    }
                }
                break;
            }
            case 35: {    // ESD_VOICE_RECOG_CTRL
                for (DevicePacket item : device.pendingWifi) {
                    if (item.getSerial() == deviceInfo.deviceId) {    // ESD_VOICE_RECOG_CTRL
                        Log.i("ActivityLiveView_v3", "ESD_VOICE_RECOG_CTRL id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                        item.setChecksum((int) (byte) deviceInfo.port);
                        break;
                    }
                }
                break;
            }
            case 102:
            case 180: {    // ESD_ALM_PIR_LIGHT
                for (DevicePacket item : device.eventList) {
                    if (item.getSerial() == deviceInfo.deviceId) {
                        Log.i("ActivityLiveView_v3", "ESD_ALM_PIR_LIGHT id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                        if (((byte) deviceInfo.port) != item.getChecksum()) {
                            item.setChecksum(deviceInfo.port);
                            if (currentPageId == 9) {
                                if (devicesType30 != null) {
                                    devicesType30.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Called on every tick while the keyguard is locked. While an alarm rings, the screen is
     * turned on and this activity is shown over the lock screen.
     */
    void handleScreenLock() {
        if (isRingAnimating) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    public static final boolean isKeyguardLocked(Context context) {
        // inKeyguardRestrictedInputMode is true while the keyguard is shown; onTick calls this on
        // every tick to decide whether to post message 5000.
        KeyguardManager manager = (KeyguardManager) context.getSystemService("keyguard");
        return manager.inKeyguardRestrictedInputMode();
    }

    /**
     * Writes bmp as a JPEG at quality 80. Returns true only when opening, compressing, flushing
     * and closing all finished without an exception; a null or empty file name returns false
     * without touching the file system.
     */
    boolean saveBitmap(String filename, Bitmap bmp) {
        boolean done = false;
        FileOutputStream out = null;

        if (filename != null && filename.length() > 0) {
            try {
                out = new FileOutputStream(filename);
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                out.close();
                done = true;
            } catch (Exception e) {
                // After a failure the stream is closed here if it was opened; an error from that
                // close is only printed.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        return done;
    }

    /**
     * Shown by sendSceneMode when the chosen scene has no entry on the device. The title is the
     * scene name, and OK runs DismissDialogClickListener2.
     */
    private void showSceneNotExistDialog(String content) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(content);
        dialog.setMessage(getString(R.string.scene_not_exist));
        dialog.setPositiveButton(getResources().getText(R.string.qr_ok),
                new DismissDialogClickListener2(this));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Asks the hub to delete the sub-device with this serial (IOCTRL 134, the serial in the first
     * four bytes of an 8-byte payload).
     */
    void deleteItem(int serial) {
        if (currentDevice2 != null) {
            byte[] payload = new byte[8];
            Arrays.fill(payload, (byte) 0);
            byte[] serialBytes = ByteUtils.intToBytes(serial);
            System.arraycopy(serialBytes, 0, payload, 0, serialBytes.length);
            currentDevice2.sendIoCtrl(134, payload, payload.length);
        }
    }

    /**
     * IOCTRL 238 with no payload, sent from onCreate. A null device is ignored.
     */
    public static void requestAllStatus(P2PDevice dev2) {
        if (dev2 != null) {
            dev2.sendIoCtrl(238, null, 0);
        }
    }

    void setControlsEnabled(boolean enabled) {
        // Session state 2 only toggles the button, which may be null. State 1 turns the six category
        // tabs (bound by the control page) and the five title buttons. Any other state changes nothing.
        if (ActivityMain.sessionState == 2) {
            if (button != null) {
                button.setEnabled(enabled);
            }
        } else if (ActivityMain.sessionState == 1) {
            // In live mode all eleven views are used without null checks, so the control page and
            // setupViews must have bound them first.
            defenseLayout.setEnabled(enabled);
            multimediaLayout.setEnabled(enabled);
            healthLayout.setEnabled(enabled);
            switchLayout.setEnabled(enabled);
            applianceLayout.setEnabled(enabled);
            sceneLayout.setEnabled(enabled);
            settingText.setEnabled(enabled);
            queryText.setEnabled(enabled);
            qrScanText.setEnabled(enabled);
            layoutText.setEnabled(enabled);
            shoppingCartText.setEnabled(enabled);
        }
    }

    /**
     * Handles an alarm notification. For a DEVICE notification, a task or log entry whose min
     * value equals the timestamp and whose version is 0 suppresses the alarm. Otherwise the ring
     * animation and the alarm sound start, unless they are already running.
     */
    void parseInfoNotify(byte[] payload, P2PDevice dev) {
        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKInfoNotify");

        NameInfo notify = new NameInfo(payload, 0);

        if (notify.flagA == NotifyFlag.DEVICE) {
            int timestamp = notify.timestamp;

            DeviceSettings scene = null;
            for (DeviceSettings s : dev.taskList) {
                // Only an entry that matches the timestamp and has version 0 silences the alarm;
                // matching entries with any other version let it ring.
                if (s.getMinValue() == timestamp && s.version == 0) {
                    scene = s;
                    break;
                }
            }
            if (scene != null) {
                return;
            }

            scene = null;
            for (DeviceSettings l : dev.logList) {
                if (l.getMinValue() == timestamp && l.version == 0) {
                    scene = l;
                    break;
                }
            }
            if (scene != null) {
                return;
            }
        }

        int type2 = notify.protocol & 0xff;

        if (!isRingAnimating) {    // not alarming
            // onTick stops the animation again after five ticks unless something stops it sooner.
            hideCountdown = 5;
            frameImage.setVisibility(View.VISIBLE);
            frameImage.setBackgroundResource(R.drawable.anim_ring);
            ringAnimation = (AnimationDrawable) frameImage.getBackground();
            isRingAnimating = true;
            ringAnimation.start();
            // Each alarm plays on its own MediaPlayer, which its completion listener releases once
            // the sound ends.
            MediaPlayer mp = MediaPlayer.create(this, R.raw.alarm);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }
    }

    /**
     * Returns null for a null bitmap; otherwise the full PNG encoding, used by releaseDevices for
     * the stored snapshot.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        byte[] bytes = null;

        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, baos);
            bytes = baos.toByteArray();
        }
        return bytes;
    }

    /**
     * Offered when a list page has no devices. Add starts QR code scanning, purchase opens the
     * store list, and cancel runs DismissDialogListener6.
     */
    private void showSwitchNotExistDialog(String name) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name);
        dialog.setMessage(getString(R.string.switch_not_exist2));
        dialog.setPositiveButton(getResources().getText(R.string.btn_add),
                new QrcodeLaunchListener(this));
        dialog.setNeutralButton(getResources().getText(R.string.btn_purchase),
                new StoreListClickListener(this));
        dialog.setNegativeButton(getResources().getText(R.string.btn_cancel),
                new DismissDialogListener6(this));
        dialog.show();
    }

    /**
     * IOCTRL 188 with an 8-byte payload whose first byte is 1; startCommunication sends it. device
     * must be non-null.
     */
    public static void requestDevInfo(P2PDevice dev) {
        byte[] payload = new byte[8];
        payload[0] = 1;
        dev.sendIoCtrl(188, payload, payload.length);
    }

    void parseDevData(byte[] payload, P2PDevice dev) {
        Log.i("ActivityLiveView_v3", "parseIOCTRLDevData");

        DeviceStatus theData = new DeviceStatus(payload, 0);
        DeviceSettings item = null;
        int serial = theData.getSerial();

        // The task whose min value equals the reported serial is looked up; the method returns
        // early when no task matches or when that task's device type differs from the reported
        // mode.
        for (DeviceSettings i : dev.taskList) {
            if (i.getMinValue() == serial) {
                item = i;
                break;
            }
        }
        if (item == null) {
            return;
        }

        if (item.getDeviceType() != theData.getMode()) {
            return;
        }

        theData.getPayload();
    }

    /**
     * Shown by queueCommand and buildCategoryCommands when no alarm device of the chosen type
     * exists. Add starts QR scanning, purchase opens the store, and cancel runs
     * DismissFirstDialogListener.
     */
    private void showAlarmNotExistDialog(String name) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name);
        dialog.setMessage(getString(R.string.alarm_not_exist2));
        dialog.setPositiveButton(getResources().getText(R.string.btn_add),
                new StartQrcodeListener(this));
        dialog.setNeutralButton(getResources().getText(R.string.btn_purchase), new StoreListClickListener(this));
        dialog.setNegativeButton(getResources().getText(R.string.btn_cancel),
                new DismissFirstDialogListener(this));
        dialog.show();
    }

    /**
     * IOCTRL 193 with an IntValue of 0 as payload; startCommunication sends it. device must be
     * non-null.
     */
    public static void requestDevStatus(P2PDevice dev) {
        IntValue packet = new IntValue(0);
        byte[] payload = packet.toBytes();
        dev.sendIoCtrl(193, payload, payload.length);
    }

    void parseSetThresResp(byte[] payload, P2PDevice dev) {
        Log.i("ActivityLiveView_v3", "parseIOCTRLSetThresResp");

        ProgramInfo theData = new ProgramInfo(payload, 0);
        DeviceSettings item = null;
        int channelNo = theData.channelNo;

        for (DeviceSettings i : dev.taskList) {
            if (i.getMinValue() == channelNo) {
                item = i;
                break;
            }
        }
        if (item == null) {
            return;
        }

        // Replies whose mode differs from the item's device type are dropped. Of the rest, only
        // mode 128 is applied.
        if (item.getDeviceType() != theData.programId) {
            return;
        }

        switch (theData.programId) {
            case 128: {
                // quality holds the switch value; a zero enabled flag replaces it with -1 before
                // it is stored.
                byte swVal = theData.quality;
                int flag = theData.getEnabledFlag();
                if (flag == 0) {
                    swVal = -1;
                }

                flag = theData.flags;
                // Bit 0 of flags picks which half of the item is written. When it is clear: slot 0
                // of the indexed values, the alias and the aux value. When it is set: slot 1, the
                // password and the channel-enabled value.
                if ((flag & 1) == 0) {
                    item.setIndexedValue(0, theData.category, theData.duration);
                    item.setAlias(theData.getTitle());
                    item.setAuxValue(swVal);
                } else {
                    item.setIndexedValue(1, theData.category, theData.duration);
                    item.setPassword(theData.getTitle());
                    item.setChannelEnabled(swVal);
                }
                break;
            }
        }
    }

    /**
     * Presses a learned button of an IR remote: command 155 with the remote's serial, then the
     * button code twice, as a 24-byte record. currentDevice2 must be non-null.
     */
    void sendDeviceTime(int timestamp, int duration) {
        ByteArrayBuffer byteBuf = new ByteArrayBuffer(24);
        byte b1[] = new byte[1];
        b1[0] = 0;

        byteBuf.append(ActivityMain.intToBytes(timestamp), 0, 4);
        byteBuf.append(ActivityMain.intToBytes(duration), 0, 4);
        byteBuf.append(ActivityMain.intToBytes(duration), 0, 4);

        // Twelve zero bytes pad the three 4-byte ints to the 24-byte record.
        for (int i = 0; i < 24 - 12; i++) {
            byteBuf.append(b1, 0, b1.length);
        }

        int ret = currentDevice2.sendIoCtrl(155, byteBuf.toByteArray(), byteBuf.toByteArray().length);

        // A negative send result shows IOS_Dialog, removes this activity's response listeners and
        // closes the screen.
        if (ret < 0) {
            startActivity(new Intent(this, IOS_Dialog.class));
            unregisterDeviceListeners();
            finish();
        }
    }

    /**
     * Shown when an appliance page has nothing to list; OK runs DismissDialogListener6.
     */
    private void showApplianceNotExistDialog(String name) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name);
        dialog.setMessage(getString(R.string.appliance_not_exist));
        dialog.setPositiveButton(getResources().getText(R.string.qr_ok),
                new DismissDialogListener6(this));
        dialog.show();
    }

    void parseEntryList(byte[] payload, P2PDevice dev) {
        // This fills the list of the device that answered (in four cells each device answers).
        // Old entries are cleared before the new ones are parsed.
        if (dev != null) {
            if (!dev.streamSegments.isEmpty()) {
                for (UserRecord entry : dev.streamSegments) {
                }
                dev.streamSegments.clear();
            }
            try {
                int count = new AckHeader(payload).getAckCode();
                // The ack code is the entry count; a count of 0 or more than 128 leaves the list
                // empty. For example, a count of 3 reads entries at offsets 8, 44 and 80.
                if (count != 0 && count <= 128) {
                    // entries of 36 bytes each follow an 8-byte header
                    for (int i = 0; i < count; i++) {
                        UserRecord entry = new UserRecord(payload, i * 36 + 8);
                        dev.streamSegments.add(entry);
                    }
                }
            } catch (Exception e) {
                System.out.println("Exception: " + e);
            }
        }
    }
    
	
	Button actionButton2;
	
	// 分析device回傳,重整list
	int parseDevices(byte[] data, P2PDevice p2pDevice) {
        // Every list, cache and count of p2pDevice is emptied first, and so is the shared
        // ActivityMain.p2pDevices list, so each reply replaces the whole device set. schedule
        // keeps its entries whose code is not 1.
        if (!p2pDevice.alarmList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.alarmList) {
            }
            p2pDevice.alarmList.clear();
        }
        if(!p2pDevice.schedule.isEmpty()) {
            Iterator<Response> it = p2pDevice.schedule.iterator();
            while(it.hasNext()) {
                if(it.next().code == 1) {
                    it.remove();
                }
            }
        }
        if (!p2pDevice.eventList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.eventList) {
            }
            p2pDevice.eventList.clear();
        }
        // The nested records of each packet are cleared and set to null before the list itself is
        // cleared.
        if (!p2pDevice.cameraList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.cameraList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.cameraList.clear();
        }
        if (!p2pDevice.wifiList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.wifiList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.wifiList.clear();
        }
        if (!p2pDevice.roomList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.roomList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.roomList.clear();
        }
        if (!p2pDevice.presetList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.presetList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.presetList.clear();
        }
        if (!p2pDevice.fileList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.fileList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.fileList.clear();
        }
        if (!p2pDevice.pendingCameras.isEmpty()) {
            for (DevicePacket dp : p2pDevice.pendingCameras) {

            }
            p2pDevice.pendingCameras.clear();
        }
		
		if (!p2pDevice.pendingWifi.isEmpty()) {
			for (DevicePacket dp : p2pDevice.pendingWifi) {
				// Voice-control packets reset their groups before the list is cleared.
				dp.resetGroups();
			}
            p2pDevice.pendingWifi.clear();
		}
        if (!p2pDevice.userList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.userList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.userList.clear();
        }
        if (!p2pDevice.sceneList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.sceneList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.sceneList.clear();
        }
        if (!p2pDevice.groupList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.groupList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.groupList.clear();
        }
        if (!p2pDevice.deviceList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.deviceList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.deviceList.clear();
        }
        if (!p2pDevice.recordList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.recordList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.recordList.clear();
        }
        if (!p2pDevice.sensorList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.sensorList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.sensorList.clear();
        }
        if (!p2pDevice.cameraCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.cameraCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.cameraCache.clear();
        }
        if (!p2pDevice.wifiCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.wifiCache) {
            }
            p2pDevice.wifiCache.clear();
        }
        if (!p2pDevice.roomCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.roomCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.roomCache.clear();
        }
        if (!p2pDevice.presetCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.presetCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.presetCache.clear();
        }
        if (!p2pDevice.fileCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.fileCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.fileCache.clear();
        }
        if (!p2pDevice.alarmCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.alarmCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.alarmCache.clear();
        }
        if (!p2pDevice.userCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.userCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.userCache.clear();
        }
        if (!p2pDevice.sceneCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.sceneCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.sceneCache.clear();
        }
        if (!p2pDevice.groupCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.groupCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.groupCache.clear();
        }
        if (!p2pDevice.deviceCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.deviceCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.deviceCache.clear();
        }
        if (!p2pDevice.eventCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.eventCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.eventCache.clear();
        }
        if (!ActivityMain.p2pDevices.isEmpty()) {
            for (DevicePacket dp : ActivityMain.p2pDevices) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            ActivityMain.p2pDevices.clear();
        }
        // channelMap collects the keys of list pages that have entries and typeMap those of
        // per-device page types; both are filled again below while the packets are read.
        p2pDevice.channelMap.clear();
        p2pDevice.typeMap.clear();
        p2pDevice.presetCount = 0;
        p2pDevice.alarmCount = 0;
        p2pDevice.cameraCount = 0;
        p2pDevice.roomCount = 0;
        p2pDevice.userCount = 0;
        p2pDevice.groupCount = 0;
        p2pDevice.sceneCount = 0;
        p2pDevice.eventCount = 0;
        p2pDevice.fileCount = 0;
        p2pDevice.wifiCount = 0;
		try {
			// The header's command id is used as the packet count, and sub-command 1 selects
			// 92-byte packets instead of 76-byte ones.
			CommandHeader commandHeader = new CommandHeader(data);
			int cmdId = commandHeader.getCommandId();
			// A count of zero or above 1024 is rejected before any packet is read. By this point
			// the lists are already empty, and this return bypasses the pagerAdapter.notifyDataSetChanged() at
			// the end.
			if (cmdId == 0 || cmdId > 1024) {
				return 0;
			}
			int subCmdId = commandHeader.getSubCommand();
			int objectLength = 76;
			if (subCmdId == 1) {
				objectLength = 92;
			}
			for (int index = 0; index < cmdId; ++index) {
				// Packets follow an 8-byte header. With three 76-byte packets, they start at
				// offsets 8, 84 and 160.
				DevicePacket devicePacket = new DevicePacket(data,
						8 + index * objectLength, false);
				ActivityMain.p2pDevices.add(devicePacket);
				int type = devicePacket.getType();
                byte[] endTime = devicePacket.getEndTime();
                int l0 = endTime[0] & 0xFF;
                int l1 = endTime[1] & 0xFF;
                int l2 = endTime[2] & 0xFF;
				switch (type) {
				// Each type goes to one list or cache and marks its page key in channelMap (list
				// pages) or typeMap (per-device pages). The count fields incremented here are what
				// openListPage checks before it opens a list.
				case 27:
					p2pDevice.presetList.add(devicePacket);
					if (p2pDevice.channelMap.get(10) == null) {
                        p2pDevice.channelMap.put(10,1);
					}
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_CURTAIN_ROLL, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				// Types 0 and 3 become per-device pages from roomCache under typeMap key 1;
				// showDevicesOfType(0) lists them.
				case 0:
				case 3:
                    p2pDevice.roomCache.add(devicePacket);
					if (p2pDevice.typeMap.get(1) == null) {
                        p2pDevice.typeMap.put(1,1);
					}
                    break;
				case 8:
					p2pDevice.roomList.add(devicePacket);
                    ++p2pDevice.roomCount;
					if (p2pDevice.channelMap.get(5) == null) {
                        p2pDevice.channelMap.put(5,1);
					}
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_CURTAIN, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 1:
                    // Type 1 and type 23 both set typeMap key 0, so either one makes
                    // showDevicesOfType(1) list pages.
                    p2pDevice.cameraCache.add(devicePacket);
					if (p2pDevice.typeMap.get(0) == null) {
                        p2pDevice.typeMap.put(0,1);
					}
                    break;
                case 16:
				case 22:
				case 192:
					p2pDevice.cameraList.add(devicePacket);
                    ++p2pDevice.cameraCount;
					if (p2pDevice.channelMap.get(1) == null) {
                        p2pDevice.channelMap.put(1,1);
					}
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+" ESD_ADJLAMP, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
                case 20:
                    p2pDevice.wifiList.add(devicePacket);
                    ++p2pDevice.wifiCount;
                    if (p2pDevice.channelMap.get(4) == null) {
                        p2pDevice.channelMap.put(4,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+" ESD_COLOR_ADJLAMP, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
                // Types 191, 6 and 21 go to eventList for page 9 and are counted in fileCount,
                // which openListPage(9) checks.
                case 191:
                case 6:
                case 21:
                    p2pDevice.eventList.add(devicePacket);
                    ++p2pDevice.fileCount;
                    if (p2pDevice.channelMap.get(2) == null) {
                        p2pDevice.channelMap.put(2,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_SWITCH_MUILTI|ESD_LAMP|ESD_LAMP, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
				case 29:
				    // ECO switches are wrapped in a Response so they share schedule with the alarm
				    // entries; the removal at the top and parseFskSignal treat code-1 entries as
				    // ESD devices.
				    Response ecoResponse = new Response();
				    ecoResponse.code = Response.STATE_BUSY;
				    ecoResponse.data = devicePacket;
                    p2pDevice.schedule.add(ecoResponse);
                    if (p2pDevice.channelMap.get(14) == null) {
                        p2pDevice.channelMap.put(14,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+" ESD_SWITCH_ECO, id "+devicePacket.getSerial()+" name "+devicePacket.getName());
                    break;
                case 7:
                    // Type 7 splits by sub-type: 100 to 111 go to alarmList for page 7; 23 and 24
                    // join eventList and also request their channel data with 311; all other
                    // sub-types join eventList as well.
                    switch(devicePacket.getCounter()) {
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                            p2pDevice.alarmList.add(devicePacket);
                            ++p2pDevice.alarmCount;
                            if (p2pDevice.channelMap.get(3) == null) {
                                p2pDevice.channelMap.put(3,1);
                            }
                            Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_SWITCH, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                            break;
                        case 23:
                        case 24:
                            p2pDevice.eventList.add(devicePacket);
                            ++p2pDevice.fileCount;
                            if (p2pDevice.channelMap.get(2) == null) {
                                p2pDevice.channelMap.put(2,1);
                            }
                            Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_POWER_OUTLET, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                            sendChannelRequest(p2pDevice, devicePacket.getSerial(), devicePacket.getType());
                            break;

                        default:
                            p2pDevice.eventList.add(devicePacket);
                            ++p2pDevice.fileCount;
                            if (p2pDevice.channelMap.get(2) == null) {
                                p2pDevice.channelMap.put(2,1);
                            }
                            Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_POWER_OUTLET, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                            break;
                    }
                    break;
				case 2:
                    p2pDevice.presetCache.add(devicePacket);
					if (p2pDevice.typeMap.get(2) == null) {
                        p2pDevice.typeMap.put(2,1);
					}
					break;
				case 13:
                    p2pDevice.fileCache.add(devicePacket);
					if (p2pDevice.typeMap.get(3) == null) {
                        p2pDevice.typeMap.put(3,1);
					}
					break;
                case 4:
                    // Type 4 with sub-type 1 is a ventilator on list page 506, counted in
                    // groupCount; other sub-types become per-device pages in alarmCache.
                    if (devicePacket.getCounter() == 1) {
                        p2pDevice.recordList.add(devicePacket);
                        ++p2pDevice.groupCount;
                        if (p2pDevice.channelMap.get(9) == null) {
                            p2pDevice.channelMap.put(9,1);
                        }
                        Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_FAN ventilator, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    } else {
                        p2pDevice.alarmCache.add(devicePacket);
                        if (p2pDevice.typeMap.get(4) == null) {
                            p2pDevice.typeMap.put(4,1);
                        }
                    }
                    break;
				case 5:
                    p2pDevice.sceneCache.add(devicePacket);
					if (p2pDevice.typeMap.get(6) == null) {
                        p2pDevice.typeMap.put(6,1);
					}
					break;
				case 19:
					p2pDevice.deviceList.add(devicePacket);
                    ++p2pDevice.sceneCount;
					if (p2pDevice.channelMap.get(8) == null) {
                        p2pDevice.channelMap.put(8,1);
					}
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_FEEDER, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 12:
					// Sub-types 2 to 6 are not stored at all; the rest go to userList for page 12
					// and are counted in presetCount.
					if (devicePacket.getCounter() == 2 || devicePacket.getCounter() == 3 || devicePacket.getCounter() == 4 || devicePacket.getCounter() == 5 || devicePacket.getCounter() == 6) {
                    } else {
                        p2pDevice.userList.add(devicePacket);
                        ++p2pDevice.presetCount;
                        if (p2pDevice.channelMap.get(6) == null) {
                            p2pDevice.channelMap.put(6,1);
                        }
                        Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" VALVE non-FEED, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    }
					break;
				case 14:
                    p2pDevice.userCache.add(devicePacket);
					if (p2pDevice.typeMap.get(5) == null) {
                        p2pDevice.typeMap.put(5,1);
					}
					break;
				case 11:
					// Sub-type 0 goes to sceneList for page 11 (eventCount); any other sub-type
					// goes to groupList for page 505 (userCount).
					if (devicePacket.getCounter() == 0) {
                        p2pDevice.sceneList.add(devicePacket);
                        ++p2pDevice.eventCount;
						if (p2pDevice.channelMap.get(0) == null) {
                            p2pDevice.channelMap.put(0,1);
						}
                        Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_DOORLOCK door, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    } else {
                        p2pDevice.groupList.add(devicePacket);
                        ++p2pDevice.userCount;
						if (p2pDevice.channelMap.get(7) == null) {
                            p2pDevice.channelMap.put(7,1);
						}
                        Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_DOORLOCK win, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    }
					break;
				case 18:
                case 110:
                    p2pDevice.sensorList.add(devicePacket);
                    // Doorbells mark sizeMap key 0, which sortPageSlots reads. Type 180 below
                    // joins the same list without marking any key.
                    if (p2pDevice.sizeMap.get(0) == null) {
                        p2pDevice.sizeMap.put(0,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_DOORBELL|ESD_ALM_DOORBELL, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 23:
                    p2pDevice.wifiCache.add(devicePacket);
					if (p2pDevice.typeMap.get(0) == null) {
                        p2pDevice.typeMap.put(0,1);
					}
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_AIR_CENTRAL_CTRL, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
				case 30:
                    p2pDevice.fileList.add(devicePacket);
					if (p2pDevice.channelMap.get(11) == null) {
                        p2pDevice.channelMap.put(11,1);
					}
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_SHRINK_DOOR, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 180:
                    p2pDevice.sensorList.add(devicePacket);
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_ALM_PIR_LIGHT, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 17:
                    p2pDevice.eventCache.add(devicePacket);
					if (p2pDevice.typeMap.get(7) == null) {
                        p2pDevice.typeMap.put(7,1);
					}
					break;
                // Type 190 joins the page-7 switch list and counts toward alarmCount.
                case 190:
                    p2pDevice.alarmList.add(devicePacket);
                    ++p2pDevice.alarmCount;
                    if (p2pDevice.channelMap.get(3) == null) {
                        p2pDevice.channelMap.put(3,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_VIR_SINGLE_LIVE_GRP, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
                case 25:
                    p2pDevice.groupCache.add(devicePacket);
                    if (p2pDevice.typeMap.get(8) == null) {
                        p2pDevice.typeMap.put(8,1);
                    }
                    break;
                case 26:
                    p2pDevice.deviceCache.add(devicePacket);
                    break;
				case 35:
					// Voice devices reset their groups and immediately request their index records
					// with 315, one request for each device.
					devicePacket.resetGroups();
                    p2pDevice.pendingWifi.add(devicePacket);
					if (p2pDevice.channelMap.get(13) == null) {
                        p2pDevice.channelMap.put(13,1);
					}
					sendIndexRequest(p2pDevice, devicePacket.getSerial());
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_VOICE_RECOG_CTRL, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 37:
					devicePacket.resetGroups();
                    p2pDevice.pendingWifi.add(devicePacket);
					if (p2pDevice.channelMap.get(13) == null) {
                        p2pDevice.channelMap.put(13,1);
					}
					sendIndexRequest(p2pDevice, devicePacket.getSerial());
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_VOICE_RECOG_REMOTE, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
                case 28:
                    p2pDevice.pendingCameras.add(devicePacket);
                    if (p2pDevice.channelMap.get(12) == null) {
                        p2pDevice.channelMap.put(12,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_AUTO_BED, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
				default:
					break;
				}
                // The sorts run after every packet, so the lists stay ordered by ChannelComparator
                // while they grow; lists of one entry are skipped.
                ChannelComparator channelComparator1 = new ChannelComparator(this);
                if (p2pDevice.cameraList.size() > 1) {
                    Collections.sort(p2pDevice.cameraList, channelComparator1);
                }
                if (p2pDevice.wifiList.size() > 1) {
                    Collections.sort(p2pDevice.wifiList, channelComparator1);
                }
                if (p2pDevice.roomList.size() > 1) {
                    Collections.sort(p2pDevice.roomList, channelComparator1);
                }
                if (p2pDevice.presetList.size() > 1) {
                    Collections.sort(p2pDevice.presetList, channelComparator1);
                }
                if (p2pDevice.fileList.size() > 1) {
                    Collections.sort(p2pDevice.fileList, channelComparator1);
                }
                if (p2pDevice.pendingCameras.size() > 1) {
                    Collections.sort(p2pDevice.pendingCameras, channelComparator1);
                }
                if (p2pDevice.pendingWifi.size() > 1) {
                    Collections.sort(p2pDevice.pendingWifi, channelComparator1);
                }
                if (p2pDevice.sceneList.size() > 1) {
                    Collections.sort(p2pDevice.sceneList, channelComparator1);
                }
                if (p2pDevice.recordList.size() > 1) {
                    Collections.sort(p2pDevice.recordList, channelComparator1);
                }
                if (p2pDevice.deviceList.size() > 1) {
                    Collections.sort(p2pDevice.deviceList, channelComparator1);
                }
                if (p2pDevice.userList.size() > 1) {
                    Collections.sort(p2pDevice.userList, channelComparator1);
                }
                if (p2pDevice.groupList.size() > 1) {
                    Collections.sort(p2pDevice.groupList, channelComparator1);
                }
				System.out.println(" ** id:" + devicePacket.getSerial()+
						", :" + devicePacket.getName() + ", devType:" + devicePacket.getType()+ ", subType:" + devicePacket.getCounter());
			}
            // After all packets, the list-page order and the nine-slot order are rebuilt and saved
            // when they no longer put the present entries first.
            fixChannelOrder(p2pDevice);
			sortNineSlots(p2pDevice);
			System.out.println(" ** numOfAdjLight="+p2pDevice.cameraCount+",numOfSwith="+p2pDevice.alarmCount+",numOfCurtain="+p2pDevice.roomCount+",numOfValve="+p2pDevice.presetCount+",numOfFeed="+p2pDevice.sceneCount+",numOfLock="+p2pDevice.eventCount+",numOfWindow="+p2pDevice.userCount+",numOfVent="+p2pDevice.groupCount);
		} catch (Exception e) {
			System.out.println("Exception: " + e);
		}
		pagerAdapter.notifyDataSetChanged();		

		return 0;
	}
    Button actionButton;
    /**
     * Overlay buttons of the four cells, bound in setupViews. In single layout onViewClick shows
     * the selected cell's set, and onTick hides all of them two ticks later.
     */
    private Button[] upButtons = new Button[4];
    private Button[] leftButtons = new Button[4];
    private Button[] rightButtons = new Button[4];
    private Button[] downButtons = new Button[4];
    private Button[] qvgaButtons = new Button[4];
    private Button[] vgaButtons = new Button[4];
    private Button[] hdButtons = new Button[4];
    LinearLayout toolbarLayout = null;
    /**
     * Title-bar buttons; setupViews binds them, and setControlsEnabled switches them in live mode.
     */
    private TextView settingText = null;
    private TextView queryText = null;
    private TextView layoutText = null;
    private TextView qrScanText = null;
    private TextView shoppingCartText = null;
    Button playbackButton = null;
    public String[] itemNames = null;
    public String[] itemValues = null;
    public String selectedText = null;
    /**
     * Listeners created in the constructor and attached by setupViews to the back-to-home text,
     * the preset texts and the title-bar buttons.
     */
    private View.OnClickListener backToHomeListener;
    private View.OnLongClickListener presetLongClickListener;
    private View.OnClickListener playbackListener;
    private View.OnClickListener qrScanListener;
    private View.OnClickListener queryListener;
    private View.OnClickListener settingListener;
    private View.OnClickListener shoppingCartListener;

    // Starts learning a button of an IR remote: command 152 with the remote's serial (startTime)
    // and the button code (interval); if it fails, shows the error dialog and closes the activity.
    void sendChannelRequest(int startTime, int interval) {
        TimeSchedule schedule = new TimeSchedule();
        schedule.startTime = startTime;
        schedule.interval = interval;
        // pageIndex2 keeps the serial passed in; initControls resets it to 0.
        pageIndex2 = startTime;
        byte[] data = schedule.toBytes();
        if (currentDevice2.sendIoCtrl(152, data, data.length) < 0) {
            startActivity(new Intent(this, IOS_Dialog.class));
            unregisterDeviceListeners();
            finish();
        }
    }

    /**
     * IOCTRL 112 with four zero bytes, sent by startCommunication. A null camera is ignored.
     */
    public static void sendHeartbeat(P2PDevice camera) {
        if (camera != null) {
            byte[] data = new byte[4];
            Arrays.fill(data, (byte) 0);
            camera.sendIoCtrl(112, data, data.length);
        }
    }

    /**
     * Walks only the first count slots, so count must not exceed 4. A slot that has a camera must
     * also have a non-null view, because detachCamera is called on it without a check.
     */
    void stopAllViews(int count) {
        for (int index = 0; index < count; index++) {
            if (touchedViews[index] != null) {
                touchedViews[index].stopDisplay();
            }
            P2PDevice device = cameras[index];
            if (device != null) {
                // Recording and audio belong only to the selected device, so only its slot stops
                // them before its stream ends.
                if (device == currentDevice2) {
                    if (isRecording) {
                        currentDevice2.stopRecord();
                        isRecording = false;
                    }
                    if (audioEnabled) {
                        currentDevice2.stopAudio();
                        audioEnabled = false;
                    }
                }
                device.removeDataListener((ResponseCallback) this);
                device.removeFrameListener((ImageLoadListener) this);
                device.stopAV();
                touchedViews[index].detachCamera();
            }
        }
        // The ticker stops even when count is 0 and no slot was visited.
        eventHandler.stop();
    }

    /**
     * Starts the slots of the current layout. In playback mode (sessionState 2) the selected
     * device's stream is stopped first, before the loop restarts each slot through
     * startCommunication with the playback time. The ticker starts whenever a device is selected.
     */
    void startAllViews(int count) {
        if (currentDevice2 != null) {
            if (ActivityMain.sessionState == 2) {
                currentDevice2.stopAV();
            }
            eventHandler.start(2000);
        }
        for (int index = 0; index < count; index++) {
            // Cameras whose status field is 2103, 2104 or 2105 are skipped. They get no stream
            // mode, no view attachment and no status display.
            if (cameras[index] != null && cameras[index].status != 2105 && cameras[index].status != 2103 && cameras[index].status != 2104) {
                cameras[index].setStreamMode(true);
                // attachCamera is called on the slot's view without a check, so every slot holding
                // a camera needs a bound view.
                touchedViews[index].attachCamera(cameras[index], 0);
                startCommunication(cameras[index]);
                showCameraStatus(cameras[index]);
            }
        }
    }

    /**
     * Keeps the connection state of a camera as text in statusText, as the device lists word it:
     * 2110 and above online, 2101 connecting, 2103, 2104 and 2107 their own failure texts, any
     * other code disconnected. For the selected camera the text also goes to statusLabel1 when
     * that view is bound.
     */
    private void showCameraStatus(P2PDevice camera) {
        int textId;
        if (camera.status >= 2110) {
            textId = R.string.info_connected;
        } else if (camera.status == 2101) {
            textId = R.string.info_connecting;
        } else if (camera.status == 2103) {
            textId = R.string.info_connect_wrong_did;
        } else if (camera.status == 2104) {
            textId = R.string.info_connect_wrong_pwd;
        } else if (camera.status == 2107) {
            textId = R.string.info_connect_wrong_full;
        } else {
            textId = R.string.info_session_closed;
        }
        statusText = getText(textId).toString();
        if (camera == currentDevice2 && statusLabel1 != null) {
            statusLabel1.setText(statusText);
        }
    }

    /**
     * Inflates the live (1) or playback (2) layout, then binds the four cells, frames, title
     * buttons, preset texts and per-cell overlay buttons, and sizes the cells for layoutMode. The
     * video views are bound only when currentDevice2 exists.
     */
    void setupViews(int mode) {

        if (mode == 1) {
            setContentView(net.zalvelix.smarthome.R.layout.liveview_portrait_v4);
        } else if (mode == 2) {
            setContentView(net.zalvelix.smarthome.R.layout.playback_portrait);
        }
        cellLayouts[0] = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.view_linear_layout);
        cellLayouts[1] = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.view_linear_layout2);
        cellLayouts[2] = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.view_linear_layout3);
        cellLayouts[3] = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.view_linear_layout4);
        frameLayouts[0] = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.linearlayout_frame);
        frameLayouts[1] = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.linearlayout_frame2);
        frameLayouts[2] = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.linearlayout_frame3);
        frameLayouts[3] = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.linearlayout_frame4);
        // Frame 0 starts highlighted, which matches the default selectedIndex2 of 0.
        frameLayouts[0].setBackgroundResource(net.zalvelix.smarthome.R.color.blue_liveview_seled);
        bottomBar = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.view2view_linear_layout);
        bottomBarBottom = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.view2view_linear_layout2);
        camNameText = (TextView) findViewById(net.zalvelix.smarthome.R.id.text_cam_name);
        didText = (TextView) findViewById(net.zalvelix.smarthome.R.id.did);
        onlineCountText = (TextView) findViewById(net.zalvelix.smarthome.R.id.text_num_online);
        titleLayout = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.rl_title);
        bottomControls = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.ll_bottom);
        backText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_back);
        backText.setClickable(true);
        backText.setTypeface(ActivityMain.iconFont);
        backText.setOnClickListener(backClickListener);
        onlineTitleText = (TextView) findViewById(net.zalvelix.smarthome.R.id.txt_online_title);
        onlineTitleText.setTypeface(ActivityMain.iconFont);
        settingText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_setting);
        settingText.setClickable(true);
        settingText.setTypeface(ActivityMain.iconFont);
        settingText.setOnClickListener(settingListener);
        queryText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_query);
        queryText.setClickable(true);
        queryText.setTypeface(ActivityMain.iconFont);
        queryText.setOnClickListener(queryListener);
        qrScanText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_qr_scan);
        qrScanText.setClickable(true);
        qrScanText.setTypeface(ActivityMain.iconFont);
        qrScanText.setOnClickListener(qrScanListener);
        layoutText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_layout);
        layoutText.setClickable(true);
        layoutText.setTypeface(ActivityMain.iconFont);
        layoutText.setOnClickListener(layoutClickListener);
        shoppingCartText = (TextView) findViewById(net.zalvelix.smarthome.R.id.id_shopping_cart);
        shoppingCartText.setClickable(true);
        shoppingCartText.setTypeface(ActivityMain.iconFont);
        shoppingCartText.setOnClickListener(shoppingCartListener);

        backToHomeText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_back2home);
        backToHomeText.setTypeface(ActivityMain.iconFont);

        allOnText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_all_on);
        allOffText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_all_off);

        leftPanel = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.ll_preset_1);
        rightPanel = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.ll_preset_2);
        // The four numbered preset texts and the monitor text accept both click and long click;
        // the private text takes only a click.
        presetText1 = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_1);
        presetText2 = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_2);
        presetText3 = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_3);
        presetText4 = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_4);
        monitorPresetText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_monitor);
        monitorPresetText.setTypeface(ActivityMain.iconFont);
        privatePresetText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_private);
        privatePresetText.setTypeface(ActivityMain.iconFont);

        backToHomeText.setOnClickListener(backToHomeListener);
        allOnText.setOnClickListener(allOnClickListener);
        allOffText.setOnClickListener(allOffClickListener);
        presetText1.setOnClickListener(presetClickListener);
        presetText2.setOnClickListener(presetClickListener);
        presetText3.setOnClickListener(presetClickListener);
        presetText4.setOnClickListener(presetClickListener);
        monitorPresetText.setOnClickListener(presetClickListener);
        privatePresetText.setOnClickListener(presetClickListener);

        presetText1.setOnLongClickListener(presetLongClickListener);
        presetText2.setOnLongClickListener(presetLongClickListener);
        presetText3.setOnLongClickListener(presetLongClickListener);
        presetText4.setOnLongClickListener(presetLongClickListener);
        monitorPresetText.setOnLongClickListener(presetLongClickListener);

        rightButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_right);
        // The overlay button backgrounds are drawn at alpha 100 of 255, so the video shows through
        // them.
        this.rightButtons[0].getBackground().setAlpha(100);
        this.downButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_down);
        this.downButtons[0].getBackground().setAlpha(100);

        leftButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_left);
        this.leftButtons[0].getBackground().setAlpha(100);
        upButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_up);
        this.upButtons[0].getBackground().setAlpha(100);
        qvgaButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_qvga);
        this.qvgaButtons[0].getBackground().setAlpha(100);
        vgaButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_vga);
        this.vgaButtons[0].getBackground().setAlpha(100);
        hdButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_hd);
        this.hdButtons[0].getBackground().setAlpha(100);

        rightButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_right2);
        this.rightButtons[1].getBackground().setAlpha(100);
        downButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_down2);
        this.downButtons[1].getBackground().setAlpha(100);
        leftButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_left2);
        this.leftButtons[1].getBackground().setAlpha(100);
        upButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_up2);
        this.upButtons[1].getBackground().setAlpha(100);
        qvgaButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_qvga2);
        this.qvgaButtons[1].getBackground().setAlpha(100);
        vgaButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_vga2);
        this.vgaButtons[1].getBackground().setAlpha(100);
        hdButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_hd2);
        this.hdButtons[1].getBackground().setAlpha(100);

        rightButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_right3);
        this.rightButtons[2].getBackground().setAlpha(100);
        downButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_down3);
        this.downButtons[2].getBackground().setAlpha(100);
        leftButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_left3);
        this.leftButtons[2].getBackground().setAlpha(100);
        upButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_up3);
        this.upButtons[2].getBackground().setAlpha(100);
        qvgaButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_qvga3);
        this.qvgaButtons[2].getBackground().setAlpha(100);
        vgaButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_vga3);
        this.vgaButtons[2].getBackground().setAlpha(100);
        hdButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_hd3);
        this.hdButtons[2].getBackground().setAlpha(100);

        rightButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_right4);
        this.rightButtons[3].getBackground().setAlpha(100);
        downButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_down4);
        this.downButtons[3].getBackground().setAlpha(100);
        leftButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_left4);
        this.leftButtons[3].getBackground().setAlpha(100);
        upButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_up4);
        this.upButtons[3].getBackground().setAlpha(100);
        qvgaButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_qvga4);
        this.qvgaButtons[3].getBackground().setAlpha(100);
        vgaButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_vga4);
        this.vgaButtons[3].getBackground().setAlpha(100);
        hdButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_hd4);
        this.hdButtons[3].getBackground().setAlpha(100);

        backButton = (Button) findViewById(net.zalvelix.smarthome.R.id.img_back);
        playbackButton = (Button) findViewById(net.zalvelix.smarthome.R.id.img_playback);

        if (mode == 2) {

            // In playback the back button closes the screen through backClickListener, and the
            // playback button starts in its pause look.
            backButton.setOnClickListener(backClickListener);

            playbackButton.setOnClickListener(playbackListener);

            playbackButton.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_selor_playback_pause);
        }

        if (mode == 1) {

            // In the live layout the playback button is the quick menu's button.
            playbackButton.setOnClickListener(panelClickListener);
            for (int i = 0; i < 4; i++) {
                this.rightButtons[i].setOnTouchListener(this.ptzTouchListener);
                this.downButtons[i].setOnTouchListener(this.ptzTouchListener);
                this.leftButtons[i].setOnTouchListener(this.ptzTouchListener);
                this.upButtons[i].setOnTouchListener(this.ptzTouchListener);
                this.qvgaButtons[i].setOnTouchListener(this.ptzTouchListener);
                this.vgaButtons[i].setOnTouchListener(this.ptzTouchListener);
                this.hdButtons[i].setOnTouchListener(this.ptzTouchListener);
            }
        }

        // getOrientation returns the display rotation, where 0 and 2 are upright and upside down.
        // Both branches below size the cells the same way.
        int orientation = ((WindowManager) getSystemService("window")).getDefaultDisplay().getOrientation();

        if (orientation != 0 && orientation != 2) {
            // Quad mode gives each cell one video size. Single mode doubles cell 0 in both
            // directions and hides the lower row and cell 1.
            if (layoutMode == 4) {
                for (int index = 0; index < 4; index++) {
                    ViewGroup.LayoutParams layoutParams = cellLayouts[index].getLayoutParams();
                    layoutParams.width = ActivityMain.videoWidth;
                    layoutParams.height = ActivityMain.videoHeight;
                    cellLayouts[index].setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = cellLayouts[0].getLayoutParams();
                layoutParams.width = ActivityMain.videoWidth * 2;
                layoutParams.height = ActivityMain.videoHeight * 2;
                cellLayouts[0].setLayoutParams(layoutParams);
                bottomBarBottom.setVisibility(View.GONE);
                cellLayouts[1].setVisibility(View.GONE);
            }
        } else if (layoutMode == 4) {
            for (int index = 0; index < 4; index++) {
                ViewGroup.LayoutParams layoutParams = cellLayouts[index].getLayoutParams();
                layoutParams.width = ActivityMain.videoWidth;
                layoutParams.height = ActivityMain.videoHeight;
                cellLayouts[index].setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = cellLayouts[0].getLayoutParams();
            layoutParams.width = ActivityMain.videoWidth * 2;
            layoutParams.height = ActivityMain.videoHeight * 2;
            cellLayouts[0].setLayoutParams(layoutParams);
            bottomBarBottom.setVisibility(View.GONE);
            cellLayouts[1].setVisibility(View.GONE);
        }

        if (mode == 1) {
            String.format("%s(%s)", getText(net.zalvelix.smarthome.R.string.app_name).toString(), getText(net.zalvelix.smarthome.R.string.liveview_type_realav).toString());
        } else if (mode == 2) {
            String.format("%s(%s)", getText(net.zalvelix.smarthome.R.string.app_name).toString(), getText(net.zalvelix.smarthome.R.string.liveview_type_playback).toString());
        }
        if (currentDevice2 != null) {
            camNameText.setText(currentDevice2.name);
            // Only the first 11 characters of the device id are shown, so every id must be at
            // least 11 characters long.
            didText.setText(currentDevice2.deviceId.substring(0, 11));
            touchedViews[0] = (TouchedView) findViewById(net.zalvelix.smarthome.R.id.view_live);
            touchedViews[1] = (TouchedView) findViewById(net.zalvelix.smarthome.R.id.view_live2);
            touchedViews[2] = (TouchedView) findViewById(net.zalvelix.smarthome.R.id.view_live3);
            touchedViews[3] = (TouchedView) findViewById(net.zalvelix.smarthome.R.id.view_live4);
            // Each view reports its clicks with its slot index, which onViewClick receives as
            // cursor.
            touchedViews[0].bindListener(this, 0);
            touchedViews[1].bindListener(this, 1);
            touchedViews[2].bindListener(this, 2);
            touchedViews[3].bindListener(this, 3);
        } else {
            System.out.println("m_curCamera is null when setupViewInPortraitLayout!!");
        }
    }

    /**
     * Resets all list adapters and the pager through initControls, highlights the chosen frame and
     * makes that slot's camera the current device. It then refreshes the name, id, scene names,
     * fps position and defense icon. An index outside 0 to 3 does nothing.
     */
    void selectView(int index) {
        if (index >= 0 && index < 4) {
            initControls();
            for (int i = 0; i < 4; i++)
                this.frameLayouts[i].setBackgroundResource(net.zalvelix.smarthome.R.color.gray_liveview);
            this.frameLayouts[index].setBackgroundResource(net.zalvelix.smarthome.R.color.blue_liveview_seled);
            // ActivityMain.selectedIndex receives the global device index, which is -1 for an
            // empty slot.
            ActivityMain.selectedIndex = this.channelIds[index];
            this.selectedIndex2 = index;
            this.currentViewLayout = this.cellLayouts[this.selectedIndex2];
            this.liveView = this.touchedViews[this.selectedIndex2];
            currentDevice2 = this.cameras[this.selectedIndex2];
            if (currentDevice2 != null) {
                if (camNameText != null) {
                    camNameText.setText(currentDevice2.name);
                }
                if (didText != null) {
                    didText.setText(currentDevice2.deviceId.substring(0, 11));
                }
                // Scene names are reloaded only when the device has scene messages; otherwise the
                // previous names stay.
                if (currentDevice2.messageList.size() > 0)
                    loadSceneModes();

                // fps is mapped to a list position: 60 gives 2, 600 gives 5, and any unlisted
                // value gives 0.
                switch (currentDevice2.fps) {
                    case 0:
                        counter = 0;
                        break;
                    case 30:
                        counter = 1;
                        break;
                    case 60:
                        counter = 2;
                        break;
                    case 180:
                        counter = 3;
                        break;
                    case 300:
                        counter = 4;
                        break;
                    case 600:
                        counter = 5;
                        break;
                    default:
                        counter = 0;
                }

                if (defenseLabel != null) {
                    // A width or height of 1 selects the defense icon and other sizes the
                    // non-defense one; defenseMode 0 picks the selected variant of either.
                    if (currentDevice2.width == 1 || currentDevice2.height == 1) {
                        if (defenseMode == 0)
                            defenseLabel.setText(getString(net.zalvelix.smarthome.R.string.ifont_lv_defense_selected));
                        else
                            defenseLabel.setText(getString(net.zalvelix.smarthome.R.string.ifont_lv_defense));
                    } else {
                        if (defenseMode == 0)
                            defenseLabel.setText(getString(net.zalvelix.smarthome.R.string.ifont_lv_non_defense_selected));
                        else {
                            defenseLabel.setText(getString(net.zalvelix.smarthome.R.string.ifont_lv_non_defense));
                        }

                    }
                }
            }
        }
    }

    // Moves the camera to PTZ preset 'value' (the preset buttons 1 to 4).
    void sendPowerCommand(int value) {
        if (currentDevice2 != null) {
            currentDevice2.sendIoCtrl(9, ControlFrame.buildControlFrame(13, (byte) 0, (byte) value), 8);
        }
    }

    // Stores the camera's position as PTZ preset 'value' (long press on a preset button).
    void sendFlagCommand(int value) {
        if (currentDevice2 != null) {
            currentDevice2.sendIoCtrl(9, ControlFrame.buildControlFrame(14, (byte) 0, (byte) value), 8);
        }
    }

    // Maps an air-conditioner control view id to its command index, or -1 if unknown.
    int mapTempButtonToIndex(int buttonId) {
        int index;
        switch (buttonId) {
            case R.id.btn_power_on:
                index = 0;
                break;
            case R.id.btn_power_off:
                index = 1;
                break;
            case R.id.img_coldair:
                index = 3;
                break;
            case R.id.img_hotair:
                index = 6;
                break;
            case R.id.img_blast:
                index = 5;
                break;
            case R.id.img_deh:
                index = 4;
                break;
            case R.id.tv_temp_21:
                index = 13;
                break;
            case R.id.tv_temp_22:
                index = 14;
                break;
            case R.id.tv_temp_23:
                index = 15;
                break;
            case R.id.tv_temp_24:
                index = 16;
                break;
            case R.id.tv_temp_25:
                index = 17;
                break;
            case R.id.tv_temp_26:
                index = 18;
                break;
            case R.id.tv_temp_27:
                index = 19;
                break;
            case R.id.tv_temp_28:
                index = 20;
                break;
            default:
                // Indexes 2 and 7 to 12 have no button in this map.
                index = -1;
        }
        return index;
    }

    /**
     * IOCTRL 266 with eight zero bytes. startCommunication sends it once, and onTick repeats it on
     * every sixth tick in live mode. A null camera is ignored.
     */
    private void sendCameraRequest(P2PDevice camera) {
        if (camera != null) {
            byte[] data = new byte[8];
            Arrays.fill(data, (byte) 0);
            camera.sendIoCtrl(266, data, data.length);
        }
    }
	
	/**
	 * Set by loadSceneModes: true means the device has no scene entry with that code, so
	 * sendSceneMode shows the missing-scene dialog instead of sending.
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
    ViewPager pager;
    public String statusText = null;
    /**
     * Overlay hide counter. onViewClick sets it to 1, the next tick raises it to 2, and the tick
     * after that hides all overlay buttons and resets it to 0, so the buttons stay about two
     * ticks.
     */
    public int hideTick = 0;
    
	/**
	 * Orders two Strings with a Collator for the locale read in onCreate; both arguments must be
	 * Strings. It returns only -1, 0 or 1.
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
	
    /**
     * IOCTRL 116 with four zero bytes; startCommunication sends it first among the start-up
     * requests. A null device is ignored.
     */
    private void sendIdle(P2PDevice device)
    { 
    	if (device != null)
    	{
    		byte[] payload = new byte[4];
	    	Arrays.fill(payload, (byte)0);
	    	device.sendIoCtrl(116, payload, payload.length);
    	}
    }
    
    /**
     * Registers for frames and responses, calls startAV with the session mode, 0 and
     * lastActionTime, then sends the start-up requests in a fixed order: 116, 112, 156, the list
     * reset with 201, 266, 188, 193 and 232. A null device does nothing.
     */
    void startCommunication(P2PDevice device)
    {
    	if (device != null)
    	{
    		device.addFrameListener(this);
    		device.addDataListener(this);
	    	device.startAV(ActivityMain.sessionState , 0, lastActionTime);
	    	Log.i("ActivityLiveView_v3", "startCommunication startAV");
	    	sendIdle(device);
	    	sendHeartbeat(device);
	    	sendCommand156(device);
	    	resetDeviceLists(device);
	    	sendCameraRequest(device);
	    	
	    	requestDevInfo(device);
	    	requestDevStatus(device);
	    	sendCommand232(device);
    	}
    }
    
	/**
	 * Drops every list adapter so that no old list gets refreshed, returns the page table to its
	 * single 999 row, and attaches the pager again on page 0.
	 */
	private void initControls()
    {
    	listAdapter = null;
    	alarmZoneAdapter = null;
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
    	fingerprintLockAdapter = null;
    	voiceAdapter = null;
    	
    	Log.i("ActivityLiveView_v3", "initControls");
		// With currentPageId at 999, none of the refresh checks in the parse methods match until a
		// list page sets a real page id.
		currentPageId = 999;
		pageCount = 0;
		// pageObjects must already hold at least one row here, or this throws. Slot 0 gets the
		// marker 999 and pageCount ends at 1, the same count stopControls restores.
		pageObjects[pageCount++][0] = 999;
		defenseMode = 5;
		layoutModeQuad = 3;
		
        pendingPageIndex = -1;
        pageIndex2 = 0;
        
		// viewpager
	    pagerAdapter.notifyDataSetChanged();
	    viewPager.setAdapter(pagerAdapter);
	    showMainPager();

    }
    
    /**
     * Handles the back key. It stops the ring animation, resets the four views, stops recording
     * and audio on the selected device, restores the page count and hands over to releaseDevices,
     * which finishes the activity.
     */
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
	    	if (isRecording)
	    	{
	    		currentDevice2.stopRecord();
	    		isRecording = false;
	    	}
	    	if (audioEnabled)
	    	{
	    		currentDevice2.stopAudio();
	    		audioEnabled = false;
	    	}
    	}
    	pager = null;
    	defenseMode = 5;
    	layoutModeQuad = 4;
		pageCount = 1;
    	releaseDevices();
    }
    
    /**
     * Opcode 0 means unlocked, 1 locked and 2 jammed; any other opcode gives an empty string.
     */
    public String describeLockStatus(SessionPacket pkt)
    {
    	    String myDesc = "";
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
    	// 2 is passed as the interval count, so 7 frame callbacks since the last tick give 7*100/2
    	// = 350, shown as 3.50.
    	this.updateRateText(2L);
    	
        if (isKeyguardLocked(this) )
        {
			// While the keyguard is locked, message 5000 with currentDevice2 is posted on every
			// tick, so uiHandler sees it repeatedly.
			Message msg2 = uiHandler.obtainMessage();
			msg2.what = 5000;
			msg2.obj = this.currentDevice2;
			uiHandler.sendMessage(msg2);
        }
        
        // hide the overlay buttons after a short delay
    	if(hideTick > 0)
    	{
    		// The first tick after a click raises hideTick to 2; only the second hides the buttons
    		// of all four cells.
    		if(hideTick >= 2)
    		{
    	    	for(int i = 0 ; i < 4 ; i++)
    	    	{
	    	    	upButtons[i].setVisibility(View.GONE);
	    	    	downButtons[i].setVisibility(View.GONE);
	    	    	leftButtons[i].setVisibility(View.GONE);
	    	    	rightButtons[i].setVisibility(View.GONE);
	    	    	qvgaButtons[i].setVisibility(View.GONE);
	    	    	vgaButtons[i].setVisibility(View.GONE);
	    	    	hdButtons[i].setVisibility(View.GONE);
    	    	}
    	    	if(hideTick >= 2) hideTick = 0;
    		}
    		else hideTick++;
    	}
    	
        if (hideCountdown > 0)
        {
	    	hideCountdown--;
	    	// When the countdown reaches 0, the ring animation stops and its image is hidden.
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
	    	if (pollCounter >= 6)
	    	{
	    		pollCounter = 0;
	    		// Single layout polls only the selected device. Quad layout polls all four slots,
	    		// and sendCameraRequest skips the empty ones through its null check.
	    		if (layoutMode == 1) sendCameraRequest(currentDevice2);
	    		else
	    		{
		    	    for (int i = 0; i < 4; i++)
		    	    {
		    	    	sendCameraRequest(cameras[i]);
		    	    }
	    		}
	    	}
	        if (currentPageId == 11)
	        {
				// While page 11 is shown, message 5001 with currentDevice2 is posted on every
				// tick.
				Message msg2 = uiHandler.obtainMessage();
				msg2.what = 5001;
				msg2.obj = this.currentDevice2;
				uiHandler.sendMessage(msg2);
	        }
        }
    }

    /**
     * Sends IOCTRL 254 with the four opcode bytes followed by eight zero bytes; currentDevice2
     * must be non-null.
     */
    public void sendRawCommand(byte opcode0, byte opcode1, byte opcode2, byte opcode3)
	{
	  	byte[] cmd = new byte[12];
	  	Arrays.fill(cmd, (byte)0);
      	cmd[0] = opcode0;
      	cmd[1] = opcode1;
      	cmd[2] = opcode2;
      	cmd[3] = opcode3;
	  	
	  	currentDevice2.sendIoCtrl(254, cmd, cmd.length);
	}

    /**
     * Same 254 layout, with startIndex in bytes 4 to 7 and opcode4 in byte 8; bytes 9 to 11 stay
     * zero.
     */
    public void sendTimedCommand(byte opcode0, byte opcode1, byte opcode2, byte opcode3, byte opcode4, int startIndex)
	{
	  	byte[] cmd = new byte[12];
	  	Arrays.fill(cmd, (byte)0);
      	cmd[0] = opcode0;
      	cmd[1] = opcode1;
      	cmd[2] = opcode2;
      	cmd[3] = opcode3;
      	System.arraycopy(ByteUtils.intToBytes(startIndex), 0, cmd, 4, 4);
      	cmd[8] = opcode4;

	  	currentDevice2.sendIoCtrl(254, cmd, cmd.length);
	}

    public void sendExtendedCommand(byte opcode0, byte opcode1, byte opcode2, byte opcode3, int startIndex, byte[] opcode)
	{
	  	byte[] cmd = new byte[12];
	  	Arrays.fill(cmd, (byte)0);
      	// Byte 0 is fixed at 0x14, so the first three opcodes move to bytes 1 to 3, opcode3 goes
      	// to byte 8, and the first three bytes of opcode fill bytes 9 to 11. opcode must hold at
      	// least three bytes.
      	cmd[0] = 0x14;
      	cmd[1] = opcode0;
      	cmd[2] = opcode1;
      	cmd[3] = opcode2;
		System.arraycopy(ByteUtils.intToBytes(startIndex), 0, cmd, 4, 4);
      	cmd[8] = opcode3;
      	cmd[9] = opcode[0];
      	cmd[10] = opcode[1];
      	cmd[11] = opcode[2];

	  	currentDevice2.sendIoCtrl(254, cmd, cmd.length);
	}

    /**
     * Scene codes 0, 1, 3, 4 and 7 to 11 are checked against the flags set by loadSceneModes; a
     * code with no flag, such as 2, is always sent.
     */
    public void sendSceneMode(int scene_mode)
    {
        // a flagged scene shows a dialog instead of being sent
        switch (scene_mode)
        {
        case 0:
        	if (isSelfMode1)
        	{
        		showSceneNotExistDialog(getResources().getString(R.string.activityliveviewv3_scenemode_selfmode1));
        		return;
        	}
    		break;
        case 1:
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
    	ByteArrayBuffer buffer = new ByteArrayBuffer(12);
    	// [0~3] scene mode, followed by two zeroed ints
    	buffer.append(ActivityMain.intToBytes(scene_mode), 0, 4);
    	buffer.append(ActivityMain.intToBytes(0), 0, 4);
    	buffer.append(ActivityMain.intToBytes(0), 0, 4);
    	// vibrator is static and set in onCreate, so this method needs onCreate to have run. It
    	// vibrates for 150 ms before sending IOCTRL 178.
    	vibrator.vibrate(150);
        currentDevice2.sendIoCtrl(178, buffer.toByteArray(), buffer.toByteArray().length);
    }
 

	/**
	 * Maps the air-conditioner view ids to button codes 0 to 7; an unknown id gives -1.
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
    
	/**
	 * Maps stereo view ids to codes 0 to 7 and 12 to 17; an unknown id gives -1. btn_power maps to
	 * 0 here and in the AC and fan maps.
	 */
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
    
	/**
	 * Maps TV view ids to every code from 0 to 25, plus 37 for backspace; an unknown id gives -1.
	 */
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
    
	/**
	 * Maps fan view ids to codes 0, 2, 3, 4 and 19 to 21; an unknown id gives -1.
	 */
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
	 * Maps projector view ids to codes 0, 1, 4 and 7 to 21. It reuses the TV arrow and OK ids with
	 * projector codes, such as btn_tv_up giving 11 here against 21 in the TV map.
	 */
	final int projectorButtonCode(int id)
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
    
	/**
	 * Maps DVD view ids to codes 0 to 10, 12, 16, 17 and 29. The shared arrow ids take DVD codes,
	 * such as btn_tv_left giving 0.
	 */
	final int dvdButtonCode(int id)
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
    
	/**
	 * Maps vacuum view ids to codes 0 to 10 in the order the cases list them; an unknown id gives
	 * -1.
	 */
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
	/**
	 * Slot index 0 to 3 of the selected cell, or -1 when onCreate found no device. Most per-slot
	 * arrays are indexed with it, so a -1 must be replaced before they are read.
	 */
	int selectedIndex2 = 0;

	@Override
	public void colorChanged(int colorSerial, int color) {
		DevicePacket device = null;
		for (DevicePacket tmpDevice : currentDevice2.wifiList) {
			if (tmpDevice.getSerial() == colorSerial) {
				device = tmpDevice;
				break;
			}
		}
		if (device != null) {
			Log.i("ActivityLiveView_v3", "colorChanged color " + color);
			// The packed ARGB int is split into channels; for example 0xFF8040 gives red 255,
			// green 128 and blue 64, and the alpha bits are dropped.
			int newRed = (color >> 16) & 0xFF;
			int newGreen = (color >> 8) & 0xFF;
			int newBlue = (color >> 0) & 0xFF;
			if (newRed != device.coolLevel || newGreen != device.fanLevel
					|| newBlue != device.dampLevel) {
				// The page's synch box sends the colour to all colour lamps (254).
				if (!adjLightSync) {
					// The single-lamp record holds the serial, then the bytes 0, 3, 4 and 0, then
					// twelve bytes starting with red, green and blue: 20 bytes, sent as IOCTRL
					// 154.
					ByteArrayBuffer outputBuffer = new ByteArrayBuffer(20);
					byte tmpArray[] = ActivityMain.intToBytes(device
							.getSerial());
					outputBuffer.append(tmpArray, 0, 4);
					Log.i("ActivityListView_v3", "colorChanged ESD_COLOR_ADJLAMP ");
					byte[] outValue = { 0 };
					outputBuffer.append(outValue, 0, outValue.length);
					byte[] inValue1 = { 3 };
					outputBuffer.append(inValue1, 0, inValue1.length);
					byte inValue1_t[] = { 4 };
					outputBuffer.append(inValue1_t, 0, inValue1_t.length);
					byte inValue2[] = { 0 };
					outputBuffer.append(inValue2, 0, inValue2.length);
					byte inValue2_j[] = new byte[12];
					Arrays.fill(inValue2_j, (byte) 0);
					inValue2_j[0] = (byte) (newRed & 0xFF);
					inValue2_j[1] = (byte) (newGreen & 0xFF);
					inValue2_j[2] = (byte) (newBlue & 0xFF);
					outputBuffer.append(inValue2_j, 0, inValue2_j.length);
					currentDevice2.sendIoCtrl(
							154,
							outputBuffer.toByteArray(),
							outputBuffer.toByteArray().length);
				} else {
					sendExtendedCommand((byte) 4, (byte) 0, (byte) 0, (byte) 0, -1,
							new byte[] { (byte) (newRed & 0xFF),
									(byte) (newGreen & 0xFF),
									(byte) (newBlue & 0xFF) });
				}
			}
		}
	}

	@Override
	public void onResult(int returnValue, Object seltObject, int requestCode,
			int errorCode) {
		// Results and responses are handed to uiHandler so they are handled on that handler's
		// thread instead of the caller's.
		Message msg = uiHandler.obtainMessage();
		msg.what = returnValue;
		msg.arg1 = requestCode;
		msg.arg2 = errorCode;
		msg.obj = seltObject;
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onResponse(int nIoCtrlType, Object object, byte[] data) {
		Message msg = uiHandler.obtainMessage();
		msg.what = nIoCtrlType;
		msg.obj = object;
		if (data != null) {
			Bundle bundle1 = new Bundle();
			bundle1.putByteArray("data", data);
			msg.setData(bundle1);
		}
		uiHandler.sendMessage(msg);
	}

	/**
	 * Turns the frame callbacks counted since the last call into hundredths per interval and
	 * formats them into defaultPrice. A counter of 0 or less changes nothing and keeps the count.
	 */
	public void updateRateText(long counter) {
		if (counter > 0) {
			long dataKBSize = 0;
			// The read and reset share the lock with incrementCallbackCount, so no increment falls
			// between them.
			synchronized (this) {
				dataKBSize = byteCounter * 100 / counter;
				byteCounter = 0;
			}
			defaultPrice = formatRate(dataKBSize);
		}
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		incrementCallbackCount();
	}

	/**
	 * A press stops listening if it is on and starts talking through startAlarm. A release stops
	 * talking and, when listening was on, restarts audio after 100 ms. Other actions and a null
	 * device are ignored.
	 */
	public void speakTouched(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (currentDevice2 != null) {
				if (audioEnabled)
					currentDevice2.stopAudio();
				Log.i("ActivityLiveView_v3", "speakTouched intercomStart");
				currentDevice2.startAlarm();
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (currentDevice2 != null) {
				Log.i("ActivityLiveView_v3", "speakTouched intercomStop");
				currentDevice2.stopAlarm();
				if (audioEnabled) {
					try {
						// The 100 ms pause blocks the thread that delivered the touch.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					currentDevice2.startAudio();
				}
			}
		}
	}

	/**
	 * Creates only the last element of the path. It returns false only when mkdir throws a
	 * SecurityException; mkdir's own return value is not checked.
	 */
	protected boolean ensureDirectory(String c_path) {
		boolean res = true;
		File f = new File(c_path);
		if (f.exists() == false) {
			try {
				f.mkdir(); // create the directory . . .
			} catch (SecurityException ex) {
				System.out.println(ex.getMessage());
				res = false;
			}
		}
		return res;
	}

	/**
	 * Reads the value as hundredths: 350 gives 3.50, 45 gives 0.45 and 7 gives 0.07.
	 */
	protected String formatRate(long dataKBSize) {
		StringBuffer numberStringBuffer = new StringBuffer(
				Long.toString(dataKBSize));
		int decimal = numberStringBuffer.length();
		if (decimal > 2) {
			decimal = decimal - 2;
			numberStringBuffer.insert(decimal, '.');
		} else if (decimal == 2) {
			numberStringBuffer.insert(0, "0.");
		} else {
			numberStringBuffer.insert(0, "0.0");
		}
		return numberStringBuffer.toString();
	}

	public String getLockSourceText(SessionPacket event) {
		String str = "";
		// retries selects the source text for values 0 to 9; any other value gives an empty
		// string.
		switch (event.retries) {
		case 0:
			// 未知
			str += getString(R.string.txt_fprtlock_source_unknown);
			break;
		case 1:
			// 查询
			str += getString(R.string.txt_fprtlock_source_chkstatus);
			break;
		case 2:
			// 密码
			str += getString(R.string.txt_fprtlock_source_pincode);
			break;
		case 3:
			// 指纹
			str += getString(R.string.txt_fprtlock_source_fingerprint);
			break;
		case 4:
			// 门卡
			str += getString(R.string.txt_fprtlock_source_card);
			break;
		case 5:
			// 遥控器
			str += getString(R.string.txt_fprtlock_source_remotectrl);
			break;
		case 6:
			// MCU
			str += getString(R.string.txt_fprtlock_source_mcu);
			break;
		case 7:
			// 自动
			str += getString(R.string.txt_fprtlock_source_autolock);
			break;
		case 8:
			// 手动
			str += getString(R.string.txt_fprtlock_source_manual);
			break;
		case 9:
			// 键盘
			str += getString(R.string.txt_fprtlock_source_keypad);
			break;
		}
		return str;
	}

	/**
	 * Returns the name of the first task whose min value equals taskType, or an empty string when
	 * none matches.
	 */
	public String findTextByType(P2PDevice device, int taskType) {
		String taskName = "";
		for (DeviceSettings deviceTask : device.taskList) {
			if (deviceTask.getMinValue() == taskType) {
				taskName = deviceTask.getName();
				break;
			}
		}
		return taskName;
	}

	/**
	 * Sets the max delay on the first task whose min value equals taskType; the returned string is
	 * always empty.
	 */
	public String setValueByType(P2PDevice device, int taskType,
			int maxDelayValue) {
		String taskName = "";
		for (DeviceSettings deviceTask : device.taskList) {
			if (deviceTask.getMinValue() == taskType) {
				deviceTask.setMaxDelay(maxDelayValue);
				break;
			}
		}
		return taskName;
	}

	/**
	 * Opens the alarm list page for the type picked by index: 0 doorbells (18 or 110), 1 remotes
	 * (100), 2 PIR (102 or 180), 3 doors (101), 7 fingerprint locks (33), 8 gas (104), 9 smoke
	 * (103), 10 CO (107), 11 PM2.5 (106), 12 water (105), 13 types 120, 121 or 123 queued as 120,
	 * and 14 oxygen (129).
	 */
	public void queueCommand(int index) {
		int t = 0;
		vibrator.vibrate(150L);
		if (currentDevice2 == null)
			return;
		// pageCount restarts at 1, so the queue is cleared and the new entry goes into row 1.
		// If the device has no matching task, the dialog is shown and the pager is refreshed with
		// an empty queue. An unknown index returns before any refresh.
		pageCount = 1;
		switch (index) {
		case 0:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 18
						|| deviceTask.getDeviceType() == 110) {
					t++;
				}
			}
			if (t == 0) {
				// The dialog title comes from alarmDeviceTypeList at the same index, so that array
				// must cover every index handled here.
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 18;
			break;
		case 1:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 100) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 100;
			break;
		case 2:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 102
						|| deviceTask.getDeviceType() == 180) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 102;
			break;
		case 3:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 101) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 101;
			break;
		case 7:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 33) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 33;
			break;
		case 8:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 104) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 104;
			break;
		case 9:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 103) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 103;
			break;
		case 10:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 107) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 107;
			break;
		case 11:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 106) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 106;
			break;
		case 12:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 105) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 105;
			break;
		case 13:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 120
						|| deviceTask.getDeviceType() == 121
						|| deviceTask.getDeviceType() == 123) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 120;
			break;
		case 14:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getDeviceType() == 129) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			pageObjects[pageCount++][0] = 129;
			break;
		// Indexes 4 to 6 and anything unlisted return here, with pageCount already reset to 1 but
		// the pager not rebuilt.
		default:
			return;
		}

		pagerAdapter.notifyDataSetChanged();
		viewPager.setAdapter(pagerAdapter);
		if (this.pageCount > 1) {
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * Action 1 is a single click and action 2 a double click on the view of slot cursor.
	 */
	@Override
	public void onViewClick(int action, int cursor) {
		int i = 0;
		switch (action) {
		case 1:
			System.out
					.println("ActivityLiveView_v3 TouchedView.IViewClick.SINGLE_CLICK");
			// In single layout a click shows the selected cell's overlay buttons and starts the
			// two-tick hide count.
			if (layoutMode == 1) {
				upButtons[selectedIndex2].setVisibility(View.VISIBLE);
				downButtons[selectedIndex2].setVisibility(View.VISIBLE);
				leftButtons[selectedIndex2].setVisibility(View.VISIBLE);
				rightButtons[selectedIndex2].setVisibility(View.VISIBLE);
				qvgaButtons[selectedIndex2].setVisibility(View.VISIBLE);
				vgaButtons[selectedIndex2].setVisibility(View.VISIBLE);
				hdButtons[selectedIndex2].setVisibility(View.VISIBLE);
				hideTick = 1;
			}
			// Returns when the touched slot is empty or offline, or when it is already selected
			// and a device is current; otherwise that slot becomes current and its requests start
			// again.
			if ((cameras[cursor] == null || !cameras[cursor].isConnected())
					|| (this.selectedIndex2 == cursor && currentDevice2 != null)) {
				return;
			} else {
				selectView(cursor);
				startCommunication(currentDevice2);
			}
			break;
		case 2:
			// A double click counts only in quad layout, where layoutMode is not 1, so the call is
			// always setLayoutMode(4, 1) and the touched cell becomes the only one shown.
			if (layoutMode != 1) {
				System.out
						.println("ActivityLiveView_v3 TouchedView.IViewClick.DOUBLE_CLICK");
				// selectedIndex2 is set before setLayoutMode, so single mode moves the touched
				// slot's device into slot 0.
				this.selectedIndex2 = cursor;
				while (i < 4) {
					upButtons[i].setVisibility(View.GONE);
					downButtons[i].setVisibility(View.GONE);
					leftButtons[i].setVisibility(View.GONE);
					rightButtons[i].setVisibility(View.GONE);
					qvgaButtons[i].setVisibility(View.GONE);
					vgaButtons[i].setVisibility(View.GONE);
					hdButtons[i].setVisibility(View.GONE);
					i++;
				}
				if (layoutMode == 1) {
					setLayoutMode(1, 4);
				} else {
					setLayoutMode(4, 1);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Health categories: 0 wet bed (122) and 1 cry (124), both checked against logList. Categories
	 * 2 to 4 only reset the queue and refresh the pager, and any other value returns.
	 */
	public void buildCategoryCommands(int selGroupPosition) {
		int t1 = 0;
		int t8 = 0;
		vibrator.vibrate(150L);
		if (currentDevice2 == null)
			return;
		pageCount = 1;
		switch (selGroupPosition) {
		case 0:
			for (DeviceSettings logEntry : currentDevice2.logList) {
				if (logEntry.getDeviceType() == 122)
					t8++;
			}
			if (t8 == 0) {
				showAlarmNotExistDialog(//
						getString(R.string.txt_health_bed_wet)//
				);
				break;
			}
			pageObjects[pageCount++][0] = 122;
			break;
		case 1:
			for (DeviceSettings logEntry : currentDevice2.logList) {
				if (logEntry.getDeviceType() == 124)
					t1++;
			}
			if (t1 == 0) {
				showAlarmNotExistDialog(//
						getString(R.string.txt_health_cry)//
				);
				break;
			}
			pageObjects[pageCount++][0] = 124;
			break;
		case 2:
		case 3:
		case 4:
			break;
		default:
			return;
		}
		pagerAdapter.notifyDataSetChanged();
		viewPager.setAdapter(pagerAdapter);
		if (this.pageCount > 1) {
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * Switches between single (1) and quad (4) layout. Equal arguments return at once. Any other
	 * target value is stored in layoutMode, but the switch does nothing for it.
	 */
	public void setLayoutMode(int currentLayoutMode, int newLayoutMode) {
		int curCamCount = 0;
		int i = 0;
		int j = 0;
		if (currentLayoutMode == newLayoutMode)
			return;
		layoutMode = newLayoutMode;
		switch (layoutMode) {
		case 1:
			if (selectedIndex2 < 0) {
				selectedIndex2 = 0;
			}
			// Streams of the old slot count stop before the slot arrays change.
			stopAllViews(currentLayoutMode);
			// The selected slot's global index moves to slot 0, which becomes the only slot; the
			// camera is read again from allDevices at that index.
			channelIds[0] = channelIds[selectedIndex2];
			selectedIndex2 = 0;
			cameras[selectedIndex2] = ActivityMain.allDevices
					.get(channelIds[0]);
			touchedViews[selectedIndex2].active = false;
			touchedViews[selectedIndex2].clear();
			startAllViews(newLayoutMode);
			selectView(selectedIndex2);

			touchedViews[selectedIndex2].active = true;
			ViewGroup.LayoutParams layoutParams = cellLayouts[selectedIndex2]
					.getLayoutParams();
			// Portrait doubles the cell to twice the video size; landscape fills the screen.
			if (backEnabled) {
				layoutParams.width = ActivityMain.videoWidth * 2;
				layoutParams.height = ActivityMain.videoHeight * 2;
			} else {
				layoutParams.width = ActivityMain.screenWidth;
				layoutParams.height = ActivityMain.screenHeight;
			}
			cellLayouts[selectedIndex2].setLayoutParams(layoutParams);
			bottomBarBottom.setVisibility(View.GONE);
			cellLayouts[1].setVisibility(View.GONE);
			break;
		case 4:
			if (selectedIndex2 < 0) {
				selectedIndex2 = 0;
			}
			i = channelIds[selectedIndex2];
			// With four devices or fewer the grid starts at device 0; otherwise it starts at the
			// selected device. With 6 devices and device 3 selected, the slots show 3, 4, 5 and
			// -1.
			if (ActivityMain.allDevices.size() <= 4)
				curCamCount = 0;
			else
				curCamCount = i;
			// All four cells receive this one LayoutParams object from the selected cell, so they
			// share one size.
			ViewGroup.LayoutParams sharedParams = //
					cellLayouts[selectedIndex2].getLayoutParams();
			stopAllViews(currentLayoutMode);
			for (j = 0; j < 4; j++) {
				channelIds[j] = curCamCount + j;
				cameras[j] = null;
				touchedViews[j].active = false;
				touchedViews[j].clear();
				if (channelIds[j] < ActivityMain.allDevices.size()) {
					cameras[j] = ActivityMain.allDevices
							.get(channelIds[j]);
					if (cameras[j] != null) {
						touchedViews[j].active = true;
					}
					// The device that was selected stays selected in whichever slot it lands in.
					if (channelIds[j] == i) {

						selectedIndex2 = j;
					}
				} else {
					channelIds[j] = -1;
				}
			}
			if (cameras[selectedIndex2] == null) {
				touchedViews[selectedIndex2].clear();
			}
			if (backEnabled) {
				sharedParams.width = ActivityMain.videoWidth;
				sharedParams.height = ActivityMain.videoHeight;
			} else {
				sharedParams.width = ActivityMain.screenWidth / 2;
				sharedParams.height = ActivityMain.screenHeight / 2;
			}
			for (j = 0; j < 4; j++) {
				cellLayouts[j].setLayoutParams(sharedParams);
			}
			bottomBarBottom.setVisibility(View.VISIBLE);
			cellLayouts[1].setVisibility(View.VISIBLE);
			startAllViews(newLayoutMode);
			selectView(selectedIndex2);
			break;
		default:
			break;
		}
	}

	/**
	 * Saves one of the device's six order arrays with set_id dataType, and passes the array's
	 * timestamp, cast to int, to updateSettingSortWs. Type 0 is the page order, 1 the channel
	 * order, 2 the nine-slot order, 4 the five-slot order and 5 the eleven-slot order. Other types
	 * save nothing.
	 */
	void saveDeviceData(P2PDevice device, int dataType) {
		if (device != null) {
			long timestamp = 0;
			int maxLength = 0;
			ContentValues values = new ContentValues();
			values.put("set_id", Integer.valueOf(dataType));
			switch (dataType) {
			case 0:
				values.put("data", device.videoHeader);
				timestamp = device.videoTimestamp;
				break;
			case 1:
				values.put("data", device.audioHeader);
				timestamp = device.audioTimestamp;
				break;
			case 2:
				values.put("data", device.ctrlHeader);
				timestamp = device.ctrlTimestamp;
				break;
			case 3:
				values.put("data", device.recordHeader);
				timestamp = device.recordTimestamp;
				break;
			case 4:
				values.put("data", device.alarmHeader);
				timestamp = device.alarmTimestamp;
				break;
			case 5:
				values.put("data", device.talkHeader);
				timestamp = device.talkTimestamp;
				break;
			default:
				return;
			}
			maxLength = (int) timestamp;
			try {
				SmartHomeDao.updateSettingSortWs(this, values, maxLength);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 点击前判断设备是否有列表
	public void openListPage(int index) {
		// The count fields filled by parseDevices decide whether a list page opens or the
		// missing-device dialog appears; page 504 always opens. The alertTexts entry used as the
		// dialog title matches the page id up to 16, while later pages use other entries, such as
		// 25 for page 19.
		vibrator.vibrate(150L);
		if (currentDevice2 == null)
			return;
		pageCount = 1;
		switch (index) {
		case 7:
			if (currentDevice2.alarmCount == 0) {
				showSwitchNotExistDialog(alertTexts[7]);
				break;
			}
			pageObjects[pageCount++][0] = 7;
			break;
		case 8:
			if (currentDevice2.roomCount == 0) {
				showSwitchNotExistDialog(alertTexts[8]);
				break;
			}
			pageObjects[pageCount++][0] = 8;
			break;
		case 9:
			if (currentDevice2.fileCount == 0) {
				showSwitchNotExistDialog(alertTexts[9]);
				break;
			}
			pageObjects[pageCount++][0] = 9;
			break;
		case 11:
			if (currentDevice2.eventCount == 0) {
				showSwitchNotExistDialog(alertTexts[11]);
				break;
			}
			pageObjects[pageCount++][0] = 11;
			break;
		case 12:
			if (currentDevice2.presetCount == 0) {
				showSwitchNotExistDialog(alertTexts[12]);
				break;
			}
			pageObjects[pageCount++][0] = 12;
			break;
		case 16:
			if (currentDevice2.cameraCount == 0) {
				showSwitchNotExistDialog(alertTexts[16]);
				break;
			}
			pageObjects[pageCount++][0] = 16;
			break;
		case 19:
			if (currentDevice2.sceneCount == 0) {
				showSwitchNotExistDialog(alertTexts[25]);
				break;
			}
			pageObjects[pageCount++][0] = 19;
			break;
		case 20:
			if (currentDevice2.wifiCount == 0) {
				showSwitchNotExistDialog(alertTexts[26]);
				break;
			}
			pageObjects[pageCount++][0] = 20;
			break;
		case 27:
			if (currentDevice2.presetList.size() == 0) {
				showSwitchNotExistDialog(alertTexts[31]);
				break;
			}
			pageObjects[pageCount++][0] = 27;
			break;
		case 28:
			if (currentDevice2.pendingCameras.size() == 0) {
				showSwitchNotExistDialog(alertTexts[32]);
				break;
			}
			pageObjects[pageCount++][0] = 28;
			break;
		case 30:
			if (currentDevice2.fileList.size() == 0) {
				showSwitchNotExistDialog(alertTexts[35]);
				break;
			}
			pageObjects[pageCount++][0] = 30;
			break;
		case 35:
			if (currentDevice2.pendingWifi.size() == 0) {
				showSwitchNotExistDialog(alertTexts[37]);
				break;
			}
			pageObjects[pageCount++][0] = 35;
			break;
		case 504:
			pageObjects[pageCount++][0] = 504;
			break;
		case 505:
			if (currentDevice2.userCount == 0) {
				showSwitchNotExistDialog(alertTexts[20]);
				break;
			}
			pageObjects[pageCount++][0] = 505;
			break;
		case 506:
			if (currentDevice2.groupCount == 0) {
				showSwitchNotExistDialog(alertTexts[22]);
				break;
			}
			pageObjects[pageCount++][0] = 506;
			break;
		default:
			return;
		}
		pagerAdapter.notifyDataSetChanged();
		viewPager.setAdapter(pagerAdapter);
		if (this.pageCount > 1) {
			viewPager.setCurrentItem(1);
		}
	}
  public static int liveViewMode = 0;
  public int currentPage2;

  /**
   * Looks for the scene message whose serial equals code and stores its name in
   * sceneModeItems[index], or the default name when the stored name is empty. It returns true when
   * no message matched; in that case the default name plus the not-set suffix is stored.
   * currentDevice2 must be non-null.
   */
  public boolean loadSceneModeName(int index, int code) {
    int deviceCount = currentDevice2.messageList.size();
    String[] defaultArray = getResources().getStringArray(R.array.scene_mode_item);

    String result = defaultArray[index] + getString(R.string.other_no_set);
    boolean nextAvailable = true;

    for (int i = 0; i < deviceCount; i++) {
      DeviceInfo device = currentDevice2.messageList.get(i);
      if (device.getSerial() == code) {

        result = device.getName();
        if (result.length() == 0) result = defaultArray[index];

        // When code is the current scene, the label, the code and the code read as epoch seconds
        // are kept. The time is formatted as year-month-day hour:minute in the default time zone.
        if (this.currentPage2 == code) {
          this.label = result;
          this.code = device.getCode();

          new SimpleDateFormat("dd/MM/yyyy");

          long timeMillis = this.code;
          timeMillis *= 1000L;
          Calendar cal = Calendar.getInstance();
          cal.setTimeInMillis(timeMillis);
          int year = cal.get(1);
          int month = cal.get(2) + 1;
          int day = cal.get(5);
          int hour = cal.get(11);
          int minute = cal.get(12);
          this.selectedSceneTimeText = String.format("%04d-%02d-%02d %02d:%02d", new Object[] { Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute) });
        }
        nextAvailable = false;
        break;
      }
    }
    // The array is loaded once and then changed in place by each call, so each index keeps the
    // last name written to it.
    if (sceneModeItems == null) {
      sceneModeItems = getResources().getStringArray(R.array.scene_mode_item);
    }
    sceneModeItems[index] = result;
    return nextAvailable;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent me) {
    // When the gesture detector reports the event as handled, it goes no further; otherwise normal
    // dispatch to the views follows.
    return (this.gestureDetector != null) && (this.gestureDetector.onTouchEvent(me)) ? true : super.dispatchTouchEvent(me);
  }

  /**
   * Queues one page for each cached device of the type, each row holding the type and the device
   * serial, and stops at the 32 rows of the table. An empty cache shows a toast instead. For
   * example, three cached rooms fill rows 1 to 3 with {0, serial}, and the pager opens on row 1.
   */
  public void showDevicesOfType(int type) {
    vibrator.vibrate(150L);
    this.pageCount = 1;

    if (currentDevice2 != null) {
      switch (type) {
        case 0:
          if (currentDevice2.roomCache.size() == 0) {
            ToastHelper.show(this, this.alertTexts[0]);
          } else {
            for (DevicePacket device : currentDevice2.roomCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 0;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }

          break;
        case 1:
          // Type 1 also lists the air central controllers from wifiCache; the toast appears only
          // when both caches are empty.
          if ((currentDevice2.cameraCache.size() == 0) && (currentDevice2.wifiCache.size() == 0)) {
            ToastHelper.show(this, this.alertTexts[1]);
          } else {
            for (DevicePacket device : currentDevice2.cameraCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 1;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
            for (DevicePacket device : currentDevice2.wifiCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 1;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }

          break;
        case 2:
          if (currentDevice2.presetCache.size() == 0) {
            ToastHelper.show(this, this.alertTexts[2]);
          } else {
            for (DevicePacket device : currentDevice2.presetCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 2;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }

          break;
        case 4:
          if (currentDevice2.alarmCache.size() == 0) {
            ToastHelper.show(this, this.alertTexts[4]);
          } else {
            for (DevicePacket device : currentDevice2.alarmCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 4;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }

          break;
        case 5:
          if (currentDevice2.sceneCache.size() == 0) {
            ToastHelper.show(this, this.alertTexts[5]);
          } else {
            for (DevicePacket device : currentDevice2.sceneCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 5;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }

          break;
        case 13:
          if (currentDevice2.fileCache.size() == 0) {
            ToastHelper.show(this, this.alertTexts[13]);
          } else {
            for (DevicePacket device : currentDevice2.fileCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 13;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }

          break;
        case 14:
          if (currentDevice2.userCache.size() == 0) {
            ToastHelper.show(this, this.alertTexts[14]);
          } else {
            for (DevicePacket device : currentDevice2.userCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 14;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }

          break;
        case 17:
          if (currentDevice2.eventCache.size() == 0) {
            ToastHelper.show(this, this.alertTexts[17]);
          } else {
            for (DevicePacket device : currentDevice2.eventCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 17;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }

          break;
        case 25:
          // Types 25 and 26 take their toast texts from alertTexts entries 29 and 30.
          if (currentDevice2.groupCache.size() == 0) {
            ToastHelper.show(this, this.alertTexts[29]);
          } else {
            for (DevicePacket device : currentDevice2.groupCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 25;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }
          break;
        case 26:
          if (currentDevice2.deviceCache.size() == 0) {
            ToastHelper.show(this, this.alertTexts[30]);
          } else {
            for (DevicePacket device : currentDevice2.deviceCache) {
              if (this.pageCount >= this.pageObjects.length) break;
              this.pageObjects[this.pageCount][0] = 26;
              this.pageObjects[(this.pageCount++)][1] = device.getSerial();
            }
          }
          break;
        default:
          return;
      }

      this.pagerAdapter.notifyDataSetChanged();
      this.viewPager.setAdapter(this.pagerAdapter);
      if (this.pageCount > 1) {
        this.viewPager.setCurrentItem(1);
      }
    }
  }

  protected void sendCommand293(P2PDevice device) {
    device.sendIoCtrl(293, null, 0);
  }

  /**
   * Builds the pages for one group: one list page for each list type that has a device in the
   * group, one page for each cached device in the group, and at most one zone page and one health
   * page. It does nothing when no device is selected.
   */
  public void showDevicesInGroup(int page) {
    if (currentDevice2 != null) {
      this.pageCount = 1;
      pendingPageIndex = page;
      if (!currentDevice2.cameraList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.cameraList) {
          // getKey is compared with page to pick the group's devices, and the first match of a
          // list type queues that type once.
          if (cu.getKey() != page) continue;
          // The fourteen list types add at most fourteen rows after row 0, so these unchecked
          // writes stay inside the 32-row table; the cache loops below check the bound.
          this.pageObjects[(this.pageCount++)][0] = 16;

          break;
        }
      }

      if (!currentDevice2.wifiList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.wifiList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 20;

          break;
        }
      }

      if (!currentDevice2.alarmList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.alarmList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 7;

          break;
        }
      }

      if (!currentDevice2.eventList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.eventList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 9;

          break;
        }
      }

      if (!currentDevice2.roomList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.roomList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 8;

          break;
        }
      }

      if (!currentDevice2.presetList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.presetList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 27;

          break;
        }
      }

      if (!currentDevice2.fileList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.fileList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 30;

          break;
        }
      }

      if (!currentDevice2.pendingCameras.isEmpty()) {
        for (DevicePacket cu : currentDevice2.pendingCameras) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 28;

          break;
        }
      }

      if (!currentDevice2.sceneList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.sceneList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 11;

          break;
        }
      }

      if (!currentDevice2.userList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.userList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 12;

          break;
        }
      }

      if (!currentDevice2.groupList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.groupList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 505;

          break;
        }
      }

      if (!currentDevice2.deviceList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.deviceList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 19;

          break;
        }
      }

      if (!currentDevice2.recordList.isEmpty()) {
        for (DevicePacket cu : currentDevice2.recordList) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 506;

          break;
        }
      }

      if (!currentDevice2.pendingWifi.isEmpty()) {
        for (DevicePacket cu : currentDevice2.pendingWifi) {
          if (cu.getKey() != page) continue;
          this.pageObjects[(this.pageCount++)][0] = 35;

          break;
        }
      }

      if (!currentDevice2.cameraCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.cameraCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 1;
          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }

      }

      if (!currentDevice2.wifiCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.wifiCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 1;
          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }
      }

      if (!currentDevice2.roomCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.roomCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 0;
          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }

      }

      if (!currentDevice2.presetCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.presetCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 2;

          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }

      }

      if (!currentDevice2.fileCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.fileCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 13;

          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }

      }

      if (!currentDevice2.alarmCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.alarmCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 4;

          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }

      }

      if (!currentDevice2.userCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.userCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 14;

          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }

      }

      if (!currentDevice2.sceneCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.sceneCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 5;
          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }
      }
      if (!currentDevice2.groupCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.groupCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 25;
          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }
      }
      if (!currentDevice2.deviceCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.deviceCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 26;
          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }
      }
      if (!currentDevice2.eventCache.isEmpty()) {
        for (DevicePacket cu : currentDevice2.eventCache) {
          if (cu.getKey() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 17;

          this.pageObjects[(this.pageCount++)][1] = cu.getSerial();
        }

      }

      if (!currentDevice2.taskList.isEmpty()) {
        for (DeviceSettings device : currentDevice2.taskList) {
          // Zones are grouped by getInterval, and the row keeps the min value of the first zone
          // found.
          if (device.getInterval() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 1000;

          this.pageObjects[(this.pageCount++)][1] = device.getMinValue();
          // one page lists all the room's zones
          break;
        }

      }

      if (!currentDevice2.logList.isEmpty()) {
        for (DeviceSettings device : currentDevice2.logList) {
          if (device.getInterval() != page) continue;
          if (this.pageCount >= this.pageObjects.length) break;
          this.pageObjects[this.pageCount][0] = 122;

          this.pageObjects[(this.pageCount++)][1] = device.getMinValue();
          // one page: the wet-bed list, as the page type queued is always 122
          break;
        }
      }
      this.pagerAdapter.notifyDataSetChanged();
      this.viewPager.setAdapter(this.pagerAdapter);
      if (this.pageCount > 1)
        this.viewPager.setCurrentItem(1);
    }
  }

  public void sendCommand5(P2PDevice device)
  {
    byte[] data;
    if (device != null) {
      data = new byte[4];
      Arrays.fill(data, (byte)0);
      // IOCTRL 5 with four zero bytes; a null device is ignored.
      device.sendIoCtrl(5, data, data.length);
    }
  }

  /**
   * Converts a list position 1 to 9 into a scene code, the inverse of sceneCodeToIndex: position 1
   * gives 3 and position 9 gives 1. Position 0 and anything else give -1.
   */
  public int sceneIndexToCode(int index)
  {
    switch (index) {
      case 1:
        return 3;
      case 2:
        return 4;
      case 3:
        return 10;
      case 4:
        return 11;
      case 5:
        return 0;
      case 6:
        return 7;
      case 7:
        return 8;
      case 8:
        return 9;
      case 9:
        return 1;
    }
    return -1;
  }

  /**
   * Single layout steps to the next device. Quad layout moves the window of four to start right
   * after the last slot. With 10 devices and slots showing 4 to 7, the next window is 8, 9, -1,
   * -1; when slot 3 is empty (-1), the window starts again at device 0.
   */
  public void showNextChannels()
  {
    int size;
    if (this.layoutMode == 1) {
      size = this.channelIds[0] + 1;
      if (size < ActivityMain.allDevices.size()) {
        stopAllViews(1);
        this.cameras[0] = ActivityMain.allDevices.get(size);
        this.channelIds[0] = size;
        this.touchedViews[0].reset();
        startAllViews(1);
        selectView(0);
      }
    } else if (this.layoutMode == 4) {
      size = this.channelIds[3] + 1;
      if (size < ActivityMain.allDevices.size()) {
        stopAllViews(4);
        for (int i = 0; i < 4; i++) {
          this.channelIds[i] = (size + i);
          this.touchedViews[i].hasChannel = false;
          this.touchedViews[i].reset();
          if (this.channelIds[i] < ActivityMain.allDevices.size()) {
            this.cameras[i] = ActivityMain.allDevices.get(this.channelIds[i]);
            if (this.cameras[i] == null) {
              this.channelIds[i] = -1;
              this.cameras[i] = null;
            } else {
              this.touchedViews[i].hasChannel = true;
            }
          } else {
            this.channelIds[i] = -1;
            this.cameras[i] = null;
          }
        }
        startAllViews(4);
        selectView(0);
      }
    }
  }

  /**
   * -1 maps to position 0, the first list entry, and code 2 has no position, so it gives -1.
   */
  public int sceneCodeToIndex(int index)
  {
    switch (index) {
      case -1:
        return 0;
      case 0:
        return 5;
      case 1:
        return 9;
      case 3:
        return 1;
      case 4:
        return 2;
      case 7:
        return 6;
      case 8:
        return 7;
      case 9:
        return 8;
      case 10:
        return 3;
      case 11:
        return 4;
    }
    return -1;
  }

  /**
   * Single layout steps back one device unless it is at device 0. Quad layout moves back four, but
   * never below 0: slots showing 6 to 9 go to 2 to 5, and slots showing 2 to 5 go to 0 to 3.
   */
  public void showPreviousChannels() {
    int size;
    if (this.layoutMode == 1) {
      if (this.channelIds[0] != 0) {
        size = this.channelIds[0] - 1;
        stopAllViews(1);
        this.cameras[0] = ActivityMain.allDevices.get(size);
        this.channelIds[0] = size;
        this.touchedViews[0].reset();
        startAllViews(1);
        selectView(0);
      }
    } else if ((this.layoutMode == 4) && (this.channelIds[0] != 0)) {
      if (this.channelIds[0] >= 4) {
        size = this.channelIds[0] - 4;
      }
      else {
        size = 0;
      }
      stopAllViews(4);
      for (int i = 0; i < 4; i++) {
        this.channelIds[i] = (size + i);
        this.touchedViews[i].hasChannel = false;
        this.touchedViews[i].reset();
        if (this.channelIds[i] < ActivityMain.allDevices.size())
        {
          this.cameras[i] = ActivityMain.allDevices.get(this.channelIds[i]);
          if (this.cameras[i] == null) {
            this.channelIds[i] = -1;
            this.cameras[i] = null;
          } else {
            this.touchedViews[i].hasChannel = true;
          }
        } else {
          this.cameras[i] = null;
          this.channelIds[i] = -1;
        }
      }
      startAllViews(4);
      selectView(0);
    }
  }

  /**
   * Sends IOCTRL 156 with the value 2 as a four-byte int; startCommunication sends it. A null
   * device is ignored.
   */
  public void sendCommand156(P2PDevice device)
  {
    byte[] stmp = new byte[4];
    Arrays.fill(stmp, (byte)0);
    byte[] tmpval = ByteUtils.intToBytes(2);
    System.arraycopy(tmpval, 0, stmp, 0, tmpval.length);
    if (device != null) {
      int ret = device.sendIoCtrl(156, stmp, stmp.length);
      if (ret < 0);
    }
  }

  /**
   * Inflates the picker from the static instance. Its height comes from TimeDisplayHelper, and its
   * unit label is the food-quantity unit.
   */
  public View createTimePickerView(int type)
  {
    View myView = LayoutInflater.from(instance).inflate(R.layout.timepicker, null);
    this.timeWidget = new TimePickerView(myView);
    TimeDisplayHelper th = new TimeDisplayHelper(this);
    this.timeWidget.height = th.getHeight();
    this.timeWidget.setup(type, getString(R.string.fsk_food_quantity_unit));
    return myView;
  }

  /**
   * Fills the nine scene names in list order and sets each flag that marks a missing scene. Each
   * (index, code) pair matches sceneIndexToCode shifted by one: index 0 goes with code 3 and index
   * 8 with code 1.
   */
  public void loadSceneModes()
  {
    if (currentDevice2 != null) {
      isArmMode = loadSceneModeName(0, 3);
      isDisarmMode = loadSceneModeName(1, 4);
      isAllOnMode = loadSceneModeName(2, 10);
      isAllOffMode = loadSceneModeName(3, 11);
      isSelfMode1 = loadSceneModeName(4, 0);
      isSelfMode2 = loadSceneModeName(5, 7);
      isSelfMode3 = loadSceneModeName(6, 8);
      isSelfMode4 = loadSceneModeName(7, 9);
      isSelfMode5 = loadSceneModeName(8, 1);
    }
  }

  /**
   * Clears both settings lists and drops only responses with code 0. It then sends 201 with a
   * first byte of 1. Responses with any other code are kept.
   */
  protected void resetDeviceLists(P2PDevice device)
  {
    if (!device.taskList.isEmpty())
    {
      for (DeviceSettings settings : device.taskList) {
      }
      device.taskList.clear();
    }
    if (!device.logList.isEmpty())
    {
      for (DeviceSettings settings : device.logList) {
      }
      device.logList.clear();
    }
    if (!device.schedule.isEmpty()) {
      for (Iterator<Response> iterator = device.schedule.iterator(); iterator.hasNext(); ) { Response response = iterator.next();
        switch (response.code) {
          case 0:
            iterator.remove();
          }
      }
    }
    byte[] data = new byte[4];
    Arrays.fill(data, (byte)0);
    data[0] = 1;

    int ret = device.sendIoCtrl(201, data, data.length);
    if (ret < 0);
  }

  /**
   * This shows exactly one page of type 501. pageCount is always 2 afterwards, so the pager
   * moves to page 1.
   */
  public void showPageType501()
  {
    this.pageCount = 1;
    this.pageObjects[(this.pageCount++)][0] = 501;

    this.pagerAdapter.notifyDataSetChanged();
    this.viewPager.setAdapter(this.pagerAdapter);
    if (this.pageCount > 1)
      this.viewPager.setCurrentItem(1);
  }

  public void sendCommand232(P2PDevice device)
  {
    if (device != null) {
      device.sendIoCtrl(232, null, 0);
    }
  }

  /**
   * Same as showPageType501, but queues page type 502.
   */
  public void showPageType502()
  {
    this.pageCount = 1;
    this.pageObjects[(this.pageCount++)][0] = 502;

    this.pagerAdapter.notifyDataSetChanged();
    this.viewPager.setAdapter(this.pagerAdapter);
    if (this.pageCount > 1)
      this.viewPager.setCurrentItem(1);
  }

  /**
   * Rebuilds the channel order so that used channels come first, when a used
   * channel follows an empty one or no listed channel is used.
   */
  void fixChannelOrder(P2PDevice device)
  {
    int min = 0;
    int i = 0;
    int j = 0;
    int cont = 1;
    // audioHeader holds the 15 channel numbers in display order. The scan counts the used channels
    // and stops at the first used channel that follows an empty one.
    while (i < 15)
    {
      if (device.channelMap.get((int) device.audioHeader[i]) == null) {
        j = 1; }
      else {
        min++;
        if (j == 1) {
          cont = 0;
          break;
        }
      }
      i++;
    }
    if ((cont == 0) || (min == 0)) {
      device.audioHeader = null;
      device.audioHeader = new byte[15];
      j = 0;
      // For example, with only channels 2 and 5 used, channel 2 follows the empty channels 0 and
      // 1, so the order becomes 2, 5, 0, 1, 3, 4, 6 and so on to 14.
      for (i = 0; i < 15; i++) {
        if (device.channelMap.get(i) != null) {
          device.audioHeader[(j++)] = (byte)i;
        }
      }
      for (i = 0; i < 15; i++) {
        if (device.channelMap.get(i) == null) {
          device.audioHeader[(j++)] = (byte)i;
        }
      }
      // The new order is saved as data type 1.
      saveDeviceData(device, 1);
    }
  }
    int pageIndex = 0;
    
    public void resetView()
    {	
    	vibrator.vibrate(150);
    	curTypeIndex = -1;
    	if (currentDevice2 == null) {
    		return;
    	}
    	// The queue restarts at row 1 with command 1004, leaving pageCount at 2, so row 0 is
    	// kept as is.
    	pageCount = 1;
    	pageObjects[(this.pageCount++)][0] = 1004;
    	// defenseMode 0 to 4 only refresh the pager, and 5 also reloads the scene names. Any other
    	// value returns with 1004 queued but without a refresh.
    	switch (defenseMode) {
    	case 0: 
    	case 1: 
    	case 2: 
    	case 3: 
    	case 4: 
    		break;
    	case 5: 
    		loadSceneModes();
    		break;
    	default:
    		return;
    	}
    	pagerAdapter.notifyDataSetChanged();
    	viewPager.setAdapter(pagerAdapter);
    	// The view opens on page 1, the 1004 entry, because pageCount is at least 2 at this
    	// point.
    	if (pageCount > 1) viewPager.setCurrentItem(1);
    }

    /**
     * Clears the row picked in the button-order list, so a category change starts with nothing
     * selected for moving.
     */
    public void resetSelection()
    {
    	curTypeIndex = -1;
    }

    /**
     * Flips listening and starts or stops audio on the selected device. With no device selected,
     * only the vibration happens.
     */
    public void toggleAudio()
    {	
    	vibrator.vibrate(150);
    	if (currentDevice2 == null) {
    		return;
    	}
    	audioEnabled = !audioEnabled;
    	
    	if (audioEnabled) {
    		currentDevice2.startAudio();
    	} else {
    		currentDevice2.stopAudio();
    	}
    }

    public void toggleRecording()
    {	
    	vibrator.vibrate(150);
    	// isRecording is the recording flag: false starts a recording, true stops the
    	// current one.
    	if (!isRecording)
    	{
    		// Recordings go to the app-named folder under storageDir, named with the first 11
    		// characters of the device id, an underscore and the timestamp from getVideoFileName.
    		String storageDirectorystring = ActivityMain.storageDir + "/" + getResources().getString(R.string.app_name);
    		
    		boolean dirReady;
    		if (!ensureDirectory(storageDirectorystring)) {
    			ToastHelper.show(this, getText(R.string.tips_failed_createdir).toString());
    			dirReady = false;
    		} else {
    			dirReady = true;
    		}
    		
    		if (dirReady)
    		{
    			String filename = storageDirectorystring + "/";
    		    filename = filename + currentDevice2.deviceId.substring(0, 11) + "_" + getVideoFileName();

    			// A negative result from startRecord leaves isRecording false and shows no
    			// message.
    			int isSD = currentDevice2.startRecord(filename, 12.0F);
    			if (isSD >= 0) {
    				ToastHelper.show(this, getText(R.string.tips_record_succ).toString());
    				isRecording = true;

    				Uri data = Uri.parse("file://" + storageDirectorystring);
    				// A scanner broadcast for the folder and a scanFile call for the file are both
    				// issued, so the recording shows up in the media store.
    				sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data));
    				try {
    					MediaScannerConnection.scanFile(this, new String[] { filename }, null, null);
    				}
    				catch (Exception e)
    				{
    					e.printStackTrace();
    					Log.d("Jaskel", "ActivityLiveView_v3:lvsnapshotOnClickListener:" + e.getMessage());
    				}
    			} else {
    				isRecording = false;
    			}
    		}
    	} else {
    		isRecording = false;
    		currentDevice2.stopRecord();
    		showRecordStopDialog();
    	}
    }

    /**
     * Saves the selected view's last frame as a JPEG in an app-named folder. When the FET
     * preference saveFile is true, the folder lives under saveFilePath, falling back to the
     * external storage root when that is empty; otherwise it lives under the external storage
     * root.
     */
    public void takeSnapshot()
    {
    	vibrator.vibrate(150);
    	SharedPreferences settings = getApplicationContext().getSharedPreferences("FET", Context.MODE_PRIVATE);
    	settings.edit();
    	boolean saveFile = settings.getBoolean("saveFile", false);
    	String saveFilePath = settings.getString("saveFilePath", Environment.getExternalStorageDirectory().getAbsolutePath());

    	if (saveFile) {
    	    try
    	    {
    	    	// With saveFile set and no storage mounted, nothing is shown; without saveFile the
    	    	// tips_save1 toast reports it.
    	    	if (isExternalStorageMounted()) {
    	    		if (TextUtils.isEmpty(saveFilePath)) {
    	    			saveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    	    		}
    	    		File dir = new File(saveFilePath + "/" + getResources().getString(R.string.app_name));
    	    		System.out.println("dir:" + dir);
    	    		if (!dir.exists())
    	    			try
    	    			{
    	    				dir.mkdir();
    	    			}
    	    			catch (SecurityException se) {
    	    				// A SecurityException from mkdir ends the snapshot with no message.
    	    				return;
    	    			}
    	    		String outFileName = dir.getAbsoluteFile() + "/" + getSnapshotFileName();
    	    		Bitmap b = null;
    	    		boolean success = false;
    	    		if (liveView != null) {
    	    			b = liveView.getLastFrame();
    	    		}
    	    		if (b != null) {
    	    			success = saveBitmap(outFileName, b);
    	    		}
    	    		if (success) {
    	    			try
    	    			{
    	    				Uri.parse("file://" + dir.getAbsoluteFile());
    	    				MediaScannerConnection.scanFile(this, new String[] { outFileName }, null, null);
    	    			}
    	    			catch (Exception e) {
    	    				e.printStackTrace();
    	    			}
    	    			ToastHelper.show(this, getText(R.string.tips_snapshot1).toString());
    	    		} else {
    	    			ToastHelper.show(this, getText(R.string.tips_snapshot0).toString());
    	    		}
    	    	}
    	    }
    	    catch (Exception e) {
    	    	e.printStackTrace();
    	    }
    	} else {
    		if (isExternalStorageMounted()) {
    			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/");
    			if (!dir.exists())
    				try {
    					dir.mkdir();
    				}
    			catch (SecurityException e) {
    					return;
    				}
    			String outFileName = dir.getAbsoluteFile() + "/" + getSnapshotFileName();
    			Bitmap b = null;
    			boolean success = false;
    			if (liveView != null) {
    				b = liveView.getLastFrame();
    			}
    			if (b != null)
                    success= saveBitmap(outFileName, b);
    			
    			if (success) {
    			    try {
    				    Uri.parse("file://" + dir.getAbsoluteFile());
    				    MediaScannerConnection.scanFile(
    				    		this, new String[] { outFileName }, null, null);
    			    } catch (Exception e) {
    				    e.printStackTrace();
    			    }
    			    ToastHelper.show(this, getText(R.string.tips_snapshot1).toString());
    			} else {
    				ToastHelper.show(this, getText(R.string.tips_snapshot0).toString());
    			}
    		} else {
    			ToastHelper.show(this, getText(R.string.tips_save1).toString());
    		}
    	}
    }

    // Reorders the slots so that present ones come first, unless they already do
    void sortFiveSlots(P2PDevice device)
    {
    	boolean outOfOrder = false;
    	boolean foundEmpty = false;
    	int present = 0;
    	for (int i = 0; i < 5; i++) {
    		// alarmHeader holds five slot numbers checked against rateMap; a changed order is
    		// saved as data type 4.
    		int slot = device.alarmHeader[i];
    		if (device.rateMap.get(slot) == null) {
    			foundEmpty = true;
    		} else {
    			present++;
    			if (foundEmpty) {
    				outOfOrder = true;
    				break;
    			}
    		}
    	}

    	if ((!outOfOrder) && (present != 0)) {
    		return;
    	}
    	device.alarmHeader = null;
    	device.alarmHeader = new byte[5];

    	int index = 0;
    	for (int i = 0; i < 5; i++) {
    		if (device.rateMap.get(i) != null) {
    			device.alarmHeader[(index++)] = (byte)i;
    		}
    	}

    	for (int i = 0; i < 5; i++) {
    		if (device.rateMap.get(i) == null) {
    			device.alarmHeader[(index++)] = (byte)i;
    		}
    	}

    	saveDeviceData(device, 4);
    }

    // Reorders the slots so that present ones come first, unless they already do
    void sortElevenSlots(P2PDevice device)
    {
    	boolean outOfOrder = false;
    	boolean foundEmpty = false;
    	int present = 0;
    	for (int i = 0; i < 11; i++) {
    		// talkHeader holds eleven slot numbers checked against statusMap; a changed order is
    		// saved as data type 5.
    		int slot = device.talkHeader[i];
    		if (device.statusMap.get(slot) == null) {
    			foundEmpty = true;
    		} else {
    			present++;
    			if (foundEmpty) {
    				outOfOrder = true;
    				break;
    			}
    		}
    	}

    	if ((!outOfOrder) && (present != 0)) {
    		return;
    	}
    	device.talkHeader = null;
    	device.talkHeader = new byte[11];

    	int index = 0;
    	for (int i = 0; i < 11; i++) {
    		if (device.statusMap.get(i) != null) {
    			device.talkHeader[(index++)] = (byte)i;
    		}
    	}

    	for (int i = 0; i < 11; i++) {
    		if (device.statusMap.get(i) == null) {
    			device.talkHeader[(index++)] = (byte)i;
    		}
    	}

    	saveDeviceData(device, 5);
    }

    // Reorders the slots so that present ones come first, unless they already do
    void sortNineSlots(P2PDevice device)
    {
    	boolean outOfOrder = false;
    	boolean foundEmpty = false;
    	int present = 0;
    	for (int i = 0; i < 9; i++) {
    		// ctrlHeader holds nine per-device page types checked against the typeMap keys set in
    		// parseDevices; a changed order is saved as data type 2.
    		int slot = device.ctrlHeader[i];
    		if (device.typeMap.get(slot) == null) {
    			foundEmpty = true;
    		} else {
    			present++;
    			if (foundEmpty) {
    				outOfOrder = true;
    				break;
    			}
    		}
    	}

    	if ((!outOfOrder) && (present != 0)) {
    		return;
    	}
    	device.ctrlHeader = null;
    	device.ctrlHeader = new byte[9];

    	int index = 0;
    	for (int i = 0; i < 9; i++) {
    		if (device.typeMap.get(i) != null) {
    			device.ctrlHeader[(index++)] = (byte)i;
    		}
    	}

    	for (int i = 0; i < 9; i++) {
    		if (device.typeMap.get(i) == null) {
    			device.ctrlHeader[(index++)] = (byte)i;
    		}
    	}

    	saveDeviceData(device, 2);
    }

    // Reorders the pages so that present ones come first (5, 4 and 6 last among them), unless they already do
    void sortPageSlots(P2PDevice device)
    {
    	boolean outOfOrder = false;
    	boolean foundEmpty = false;
    	int present = 0;
    	for (int page = 0; page < 15; page++) {
    		// videoHeader holds fifteen page numbers checked against sizeMap; a changed order is
    		// saved as data type 0.
    		int slot = device.videoHeader[page];
    		if (device.sizeMap.get(slot) == null) {
    			foundEmpty = true;
    		} else {
    			present++;
    			if (foundEmpty) {
    				outOfOrder = true;
    				break;
    			}
    		}
    	}

    	if ((!outOfOrder) && (present != 0)) {
    		return;
    	}
    	device.videoHeader = null;
    	device.videoHeader = new byte[15];

    	int index = 0;
    	for (int page = 0; page < 15; page++) {
    		boolean found = device.sizeMap.get(page) != null;
    		// For example, with pages 0, 4, 6 and 9 present, the order starts 0, 9, 4, 6, followed
    		// by the absent pages in ascending order.
    		if ((!found) || (page == 6) || (page == 5) || (page == 4)) {
    			continue;
    		}
    		device.videoHeader[(index++)] = (byte)page;
    	}
    	if (device.sizeMap.get(5) != null) {
    		device.videoHeader[(index++)] = 5;
    	}
    	if (device.sizeMap.get(4) != null) {
    		device.videoHeader[(index++)] = 4;
    	}
    	if (device.sizeMap.get(6) != null) {
    		device.videoHeader[(index++)] = 6;
    	}
    	for (int page = 0; page < 15; page++) {
    		if (device.sizeMap.get(page) == null) {
    			device.videoHeader[(index++)] = (byte)page;
    		}
    	}
    	saveDeviceData(device, 0);
    }

    @Override
    public void onBackPressed()
    {
    	// In landscape (backEnabled false) the back key does nothing; in portrait it tears the
    	// screen down through stopControls instead of the default behavior.
    	if (backEnabled) 
    		stopControls();
    }
    
    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data)
    {   
      int index;
      DevicePacket devicePacket; 
	  Log.i("ActivityLiveView_v3", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
      
      switch (requestCode)
      {
      case 1:
    	  {
    		if (defenseMode== 0) {
    		    // resultCode -1 is RESULT_OK; alarm list pages refresh only then, and the pager is
    		    // rebuilt in defense mode 0 whatever the result.
    		    if(( resultCode == -1) && (currentPageId == 100 || currentPageId == 18 || currentPageId == 102 || currentPageId == 101 || currentPageId == 122 || currentPageId == 124 || currentPageId == 104 
    			     	|| currentPageId == 103 || currentPageId == 107 || currentPageId == 106 || currentPageId == 105 || currentPageId == 120 || currentPageId == 129) 
    			     	&& (listAdapter != null)) 
    		        {
    			        listAdapter.notifyDataSetChanged();
    		       }
    		pagerAdapter.notifyDataSetChanged();
    		viewPager.setAdapter(pagerAdapter);

    	    } else if ((defenseMode == 1) && (currentPageId == 504)) {
    		    if (devicesType20 != null)
    		       devicesType20.notifyDataSetChanged();
    	    }
            
    	  }
    	  break;
      case 18:
    	  if ((defenseMode == 1) && (currentPageId == 504) && (devicesType20 != null))
    	  devicesType20.notifyDataSetChanged();
    	  break;
      case 19:
    	pageIndex = 0;
        // Page id 999 and a count of 1 bring the pager back to its single main page.
        currentPageId = 999;
        pageCount = 1;
        pagerAdapter.notifyDataSetChanged();
    	break;
      case 4:
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  int i = 0;
    			  index = -1;
    			  Iterator iterator = currentDevice2.alarmList.iterator();
    			  while (iterator.hasNext()) {
    				  if (((DevicePacket)iterator.next()).getSerial() == devicePacket.getSerial()) {
    					  // index is reused as a flag: 1 means found in alarmList, 0 found in
    					  // eventList and -1 neither; i is then the position in that list.
    					  index = 1;
    					  break;
    				  }
    				  i++;
    			  }

    			  if (index == -1) {
    				  i = 0;
    				  Iterator eventIterator = currentDevice2.eventList.iterator();
    				  while (eventIterator.hasNext()) {
    					  if (((DevicePacket)eventIterator.next()).getSerial() == devicePacket.getSerial()) {
    						  index = 0;
    						  break;
    					  }
    					  i++;
    				  }

    			  }

    			  if (index != -1) {
    				  String action = (String)data.getSerializableExtra("action");
    				  // Only resultCode 1 together with action save or delete changes the list;
    				  // any other result just rebuilds the pager.
    				  if ((action != null) && (action.equals("save")) && (resultCode == 1)) {
    				      Log.d("lsiten", "save success");
    					  if (index == 1)
    						  currentDevice2.alarmList.set(i, devicePacket);
    					  else
    						  currentDevice2.eventList.set(i, devicePacket);
    				  } else if ((action != null) && (action.equals("delete")) && (resultCode == 1)) {
    				      Log.d("lsiten", "delete success");
    					  if (index == 1)
    						  currentDevice2.alarmList.remove(i);
    					  else {
    						  currentDevice2.eventList.remove(i);
    					  }
    				  }
    				  pagerAdapter.notifyDataSetChanged();
    				  viewPager.setAdapter(pagerAdapter);

    				  // Row k of pageObjects matches pager page k, so this returns to the first
    				  // page whose command is 7 for alarms or 9 for events. Otherwise it returns
    				  // to page 0.
    				  if (index == 1) {
    					  int j = 0;
    					  boolean flag = false;
    					  for (int k = 0; k < pageCount; k++) {
    						  if (pageObjects[k][0] == 7) {
    							  j = k;
    							  flag = true;
    							  break;
    						  }
    					  }

    					  if (flag) {
    						  viewPager.setCurrentItem(j);
    					  } else {
    						  viewPager.setCurrentItem(0);
    					  }
    				  } else {
    					  int j = 0;
    					  boolean flag = false;
    					  for (int k = 0; k < pageCount; k++) {
    						  if (pageObjects[k][0] == 9) {
    							  j = k;
    							  flag = true;
    							  break;
    						  }
    					  }

    					  if (flag) {
    						  viewPager.setCurrentItem(j);
    					  } else {
    						  viewPager.setCurrentItem(0);
    					  }
    				  }
    				  // allOffText is used whenever allOnText is set, so both must be set
    				  // together.
    				  if (allOnText!= null) {
    				      allOnText.setVisibility(View.INVISIBLE);
    					  allOffText.setVisibility(View.INVISIBLE);
    				  }

    				  if (leftPanel != null) {
    					  leftPanel.setVisibility(View.VISIBLE);
    				  }
    				  if (rightPanel != null)
    					  rightPanel.setVisibility(View.VISIBLE);
    			  }
    		  }
    		  catch (NullPointerException e)
    		  {
    		  }
    	  }
    	  break;
      case 5:
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");

    			  index = 0;
    			  Iterator iterator = currentDevice2.cameraList.iterator();

    			  while (iterator.hasNext()) {
    				  if (((DevicePacket)iterator.next()).getSerial() == devicePacket.getSerial()) {
    					  break;
    				  }

    				  index++;
    			  }
    		  }
    		  catch (NullPointerException e)
    		  {
    		  }
    	  }
    	  break;
      case 6:
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  
    			  index = 0;
    			  Iterator iterator = currentDevice2.wifiList.iterator();
    			  while (iterator.hasNext()) {
    				  if (((DevicePacket)iterator.next()).getSerial() == devicePacket.getSerial()) {
    					  break;
    				  }
    				  index++;
    			  }
    		  }
    		  catch (NullPointerException e) {
    		      
    		  }
    	  }
    	  break;
      case 7: if (currentDevice2 != null) {
    	  devicePacket = null;
    	  try {
    		  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    		  
    		  index = 0;
    		  Iterator iterator = currentDevice2.roomList.iterator();
    		  while (iterator.hasNext()) {
    			  if (((DevicePacket)iterator.next()).getSerial() == devicePacket.getSerial()) {
    				  break;
    			  }
    			  index++;
    		  }
    	  }
    	  catch (NullPointerException e) {
    	  
    	  }
      }
      break;
      case 8: 
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  
    			  index = 0;
    			  Iterator iterator = currentDevice2.userList.iterator();
    			  while (iterator.hasNext()) {
    				  if (((DevicePacket)iterator.next()).getSerial() == devicePacket.getSerial()) {
    					  break;
    				  }
    				  index++;
    			  }
    		  }
    		  catch (NullPointerException e) {
    			
    		  }
    	  }
    	  break;
      case 9: 
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  
    			  index = 0;
    			  Iterator iterator = currentDevice2.presetList.iterator();
    			  while (iterator.hasNext()) {
    				  if (((DevicePacket)iterator.next()).getSerial() == devicePacket.getSerial()) {
    					  break;
    				  }
    				  index++;
    			  }
    		  }
    		  catch (NullPointerException e) {
    			
    		  }
    	  }
    	  break;
      case 10: 
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  index = 0;
    			  Iterator iterator = currentDevice2.pendingCameras.iterator();
    			  while (iterator.hasNext()) {
    				  if (((DevicePacket)iterator.next()).getSerial() == devicePacket.getSerial()) {
    					  break;
    				  }
    				  index++;
    			  }
    		  }
    		  catch (NullPointerException e) {
    		     
    		  }
    	  }
    	  break;
      case 22: if (currentDevice2 != null) {
    	  devicePacket = null;
    	  try {
    		  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    		  index = 0;
    		  Iterator iterator = currentDevice2.fileList.iterator();
    		  while (iterator.hasNext()) {
    			  if (((DevicePacket)iterator.next()).getSerial() == devicePacket.getSerial()) {
    				  break;
    			  }
    			  index++;
    		  }

    	  }
    	  catch (NullPointerException e)
    	  {
    	  }
      }
    	  break;
      default:
    	  break;
      }
    }

	Dialog orientationDialog;
	public Dialog activeDialog;
	public static int statusValue;
	
	/**
	 * Reads the local clock fields and reads them again as UTC, returning milliseconds since the
	 * epoch. getYear gives years since 1900, which is the form Date.UTC expects.
	 */
	public long currentTimeUtc() {
		Date date = new Date(System.currentTimeMillis());
		return Date.UTC(date.getYear(), date.getMonth(), date.getDate(),
				date.getHours(), date.getMinutes(), date.getSeconds());
	}
	
	/**
	 * Shares its lock with the block in updateRateText, which reads and resets the count.
	 */
	public synchronized void incrementCallbackCount() {
		byteCounter++;
	}
	
	/**
	 * Starts from scene_mode_item_2 and overwrites the five custom entries the device has named.
	 * Code 0 goes to position 5, 1 to 9, 7 to 6, 8 to 7 and 9 to 8, matching sceneCodeToIndex;
	 * messages of kind 0 are skipped.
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
		if (layoutMode == 1) {
			if (currentDevice2 != null && selectedIndex2 >= 0) {
				int index = channelIds[selectedIndex2];
				// In single layout a negative slot index shows an error toast instead of
				// registering; in quad layout empty slots are simply skipped.
				if (index < 0) {
					ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
				} else {
					ActivityMain.allDevices.get(index).addDataListener((ResponseCallback) this);
				}
			}
		} else {
			for (int i = 0; i < 4; i++) {
				int index = channelIds[i];
				if (index >= 0) {
					P2PDevice device = ActivityMain.allDevices.get(index);
					if (device != null) {
						device.addDataListener((ResponseCallback) this);
					}
				}
			}
		}
	}

	// Removes this activity from the response listeners of the shown device(s).
	void unregisterDeviceListeners() {
		if (layoutMode == 1) {
			if (currentDevice2 != null && selectedIndex2 >= 0) {
				int index = channelIds[selectedIndex2];
				// Mirrors registerDeviceListeners, so the same slots that were registered are
				// released.
				if (index < 0) {
					ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
				} else {
					ActivityMain.allDevices.get(index).removeDataListener((ResponseCallback) this);
				}
			}
		} else {
			for (int i = 0; i < 4; i++) {
				int index = channelIds[i];
				if (index >= 0) {
					P2PDevice device = ActivityMain.allDevices.get(index);
					if (device != null) {
						device.removeDataListener((ResponseCallback) this);
					}
				}
			}
		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Configuration configuration = getResources().getConfiguration();
		// In landscape the window goes fullscreen and the forced non-fullscreen flag is cleared.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			backEnabled = false;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			titleLayout.setVisibility(View.GONE);
			bottomControls.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			// Single layout stretches the selected cell with screenHeight as its width and
			// screenWidth as its height, and hides one neighbouring row and cell depending on the
			// slot.
			if (layoutMode == 1) {
				ViewGroup.LayoutParams layoutParams = cellLayouts[selectedIndex2].getLayoutParams();
				layoutParams.width = ActivityMain.screenHeight;
				layoutParams.height = ActivityMain.screenWidth;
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
				// Quad layout gives each cell half of those screen values.
				for (int i = 0; i < 4; i++) {
					ViewGroup.LayoutParams layoutParams = cellLayouts[i].getLayoutParams();
					layoutParams.width = ActivityMain.screenHeight / 2;
					layoutParams.height = ActivityMain.screenWidth / 2;
					cellLayouts[i].setLayoutParams(layoutParams);
				}
			}
			isMenuShown = false;
			// Turning to landscape closes an open orientationDialog and clears the menu flag.
			if (isDialogShown) {
				orientationDialog.dismiss();
				isDialogShown = false;
			}
		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			backEnabled = true;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			titleLayout.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			bottomControls.setVisibility(View.VISIBLE);
			if (layoutMode == 1) {
				ViewGroup.LayoutParams layoutParams = cellLayouts[selectedIndex2].getLayoutParams();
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
				// In portrait, quad layout shows all cells again and only the selected cell's
				// overlay buttons, each cell at one video size.
				for (int i = 0; i < 4; i++) {
					cellLayouts[i].setVisibility(View.VISIBLE);
					if (selectedIndex2 == i) {
						upButtons[i].setVisibility(View.VISIBLE);
						leftButtons[i].setVisibility(View.VISIBLE);
						rightButtons[i].setVisibility(View.VISIBLE);
						downButtons[i].setVisibility(View.VISIBLE);
						qvgaButtons[i].setVisibility(View.VISIBLE);
						vgaButtons[i].setVisibility(View.VISIBLE);
						hdButtons[i].setVisibility(View.VISIBLE);
					} else {
						upButtons[i].setVisibility(View.GONE);
						leftButtons[i].setVisibility(View.GONE);
						rightButtons[i].setVisibility(View.GONE);
						downButtons[i].setVisibility(View.GONE);
						qvgaButtons[i].setVisibility(View.GONE);
						vgaButtons[i].setVisibility(View.GONE);
						hdButtons[i].setVisibility(View.GONE);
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
	public void onCreate(Bundle bundle) {
		// The bundle is kept in savedInstanceState, but super receives null, so no saved view
		// state is restored.
		super.onCreate(null);
		
		setFinishOnTouchOutside(true);

		savedInstanceState = bundle;
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		instance = this;
		firstSwitchState = 0;
		secondSwitchState = 0;
		isStreaming = false;
		audioEnabled = false;
		isRecording = false;
		hideCountdown = 0;
		pendingPageIndex = -1;
		typeface = Typeface.createFromAsset(getAssets(), "fonts/hklzh.ttc");
		ActivityLiveView_v3.vibrator = (Vibrator) getApplication()
				.getSystemService(Context.VIBRATOR_SERVICE);
		Intent intent = getIntent();
		layoutMode = 1;
		int startIndex = intent.getIntExtra("P2PDev_index", -1);

		
		selectedIndex2 = 0;
		if (startIndex >= 0) {
			liveViewCount = startIndex;
		}
		channelIds[0] = liveViewCount;
		if (ActivityMain.allDevices.size() > 0) {
			// liveViewCount must be a valid index into allDevices whenever the list is not empty.
			cameras[0] = ActivityMain.allDevices.get(liveViewCount);
		} else {
			cameras[0] = null;
			// -1 marks that no slot is selected when there are no devices at all.
			selectedIndex2=-1;
		}
		currentDevice2 = cameras[0];
		for (int i = 1; i < 4; i++) {
			channelIds[i] = -1;
			cameras[i] = null;
		}
		if (currentDevice2 != null) {
			currentDevice2.busyUser = false;
			currentDevice2.busyEvent = false;
			currentDevice2.busyAlarm = false;
			currentDevice2.busyCamera = false;
			currentDevice2.busyWifi = false;
			currentDevice2.busyRoom = false;
		}
		liveViewType = intent
							.getIntExtra("LiveViewType", 1);
		lastActionTime = intent
				.getLongExtra("PlaybackTime", 0L);
		// ActivityMain.exiting records whether the screen was opened from an event notification;
		// while it is true, onStop leaves the streams running.
		ActivityMain.exiting = intent.getBooleanExtra("FromEventNotify", false);
		System.out.println("====LiveView, onCreate] startIndex=" + liveViewCount
								+ ", m_LiveViewType=" + ActivityMain.sessionState
								+ ", nLiveViewType=" + liveViewType + ",m_bFromEventNotify="
								+ ActivityMain.exiting);
		emptyText = ActivityEventList.formatTime(lastActionTime);
		backEnabled = true;
		// setupViews binds the video views only when currentDevice2 is set, which is why the
		// device is chosen first.
		setupViews(liveViewType);
		ActivityMain.sessionState = liveViewType;
		ActivityMain.selectedIndex = channelIds[0];
		currentViewLayout = cellLayouts[0];
		liveView = touchedViews[0];
		for(int i=0;i<4;i++)
			frameLayouts[i].setBackgroundResource(R.color.gray_liveview);
		frameLayouts[0].setBackgroundResource(R.color.blue_liveview_seled);
		
		// Record
		recordCheckBox = null;
		currentLocale = getResources().getConfiguration().locale;
		ArrayAdapter<CharSequence> qualityAdapter = ArrayAdapter
				.createFromResource(this, R.array.video_quality,
						android.R.layout.simple_spinner_item);
		int currentCount = qualityAdapter.getCount();
		// An empty resource array leaves videoQualityItems null and the loop does not run; the two
		// tables below follow the same pattern.
		if (currentCount > 0)
			videoQualityItems = new String[currentCount];
		for (int position = 0; position < currentCount; position++) {
			videoQualityItems[position] = qualityAdapter
					.getItem(position).toString();
		}

		// Defense Mode
		ArrayAdapter<CharSequence> delayAdapter = ArrayAdapter
				.createFromResource(this, R.array.defense_delay,
						android.R.layout.simple_spinner_item);
		int defenseCount = delayAdapter.getCount();
		if (defenseCount > 0)
			labels = new String[defenseCount];
		for (int j = 0; j < defenseCount; j++) {
			labels[j] = delayAdapter.getItem(j).toString();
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


		if (sceneModeItems == null) {
			sceneModeItems = getResources().getStringArray(R.array.scene_mode_item);
		}

		gestureDetector = new GestureDetector(this, this);

		touchStartX = 0;
		pendingDevice = null;

		pageCount = 0;
		// Row 0 becomes the 999 main page and pageCount becomes 1 before the adapter is created.
		pageObjects[pageCount++][0] = 999;
		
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
		
		// The quick menu is built after the views, and the device listeners are registered before
		// the first requests go out.
		initQuickMenu();
		registerDeviceListeners();
		if (currentDevice2 != null) {
			sendCommand293(currentDevice2);
			sendSimpleCommand(currentDevice2);
			requestAllStatus(currentDevice2);
		}

	}

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            default:
            	dialog = super.onCreateDialog(id);
                break;
            case 1:
            	progressDialog = new ProgressDialog(this, R.style.CustomDialogTheme);
            	progressDialog.setMessage(getString(R.string.ipc_fm_update));
            	progressDialog.setMax(100);
            	progressDialog.setProgressStyle(1);
            	dialog = progressDialog;
            	break;
        }
        return dialog;
    }

	@Override
	protected void onDestroy() {
		if (isRingAnimating) {
			ringAnimation.stop();
			isRingAnimating = false;
		}
		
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
		// Touches that no view consumed go to the gesture detector, whose callbacks here all
		// return false.
		return gestureDetector.onTouchEvent(motionEvent);
	}

	/**
	 * Builds a popup with the items next layout (id 1), previous layout (id 2), layout_4 (id 3)
	 * and layout_1 (id 4). They are added in the order previous, next, layout_1, layout_4, and
	 * DeviceEventListener handles a pick by its id.
	 */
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
		quickMenu = new PopupMenu(this, 0);

		quickMenu.addActionItem(mi1);
		quickMenu.addActionItem(mi0);
		quickMenu.addActionItem(mi3);
		quickMenu.addActionItem(mi2);
		quickMenu.setOnActionItemClickListener(new DeviceEventListener(this));
		quickMenu.setOnDismissListener(new EmptyActionListener(this));
	}
}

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

public class ActivityLiveView_v3 extends FragmentActivity implements
        GestureDetector.OnGestureListener, UtilCallback,
        LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener {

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
     * Static state lives in the process, not in the activity, so it carries over between instances
     * of this screen until it is reset.
     */
    public static ActivityLiveView_v3 instance = null;
    private static String imageMimeType = "image/*";
    public static int liveViewCount = 0;
    /**
     * Read by static helpers such as sendDeviceCommand; releaseDevices resets it to null.
     */
    public static P2PDevice currentDevice2 = null;
    public static P2PDevice lastCamera = null;
    public static String[] labels = null;
    public static int counter = 0;
    public static boolean isFullscreen = false;
    public static boolean legacyColorMode = false;
    public static int selectedIndex = -1;
    public static boolean audioEnabled = false;
    public static boolean isDestroyed = false;
    public static int pendingChannel = -1;
    public static int lastChannel = 0;
    public static int defenseMode = 1;
    public static int layoutModeQuad = 4;
    public static int pendingPageIndex = -1;
    public static int pageIndex2 = 0;
    static DevicePacket currentDevice = null;
    static int pageMode = 0;
    /**
     * Four entries, indexed 0 to 3.
     */
    private static Integer[] fanSpeedIcons = {
            R.drawable.ac_speed_1,
            R.drawable.ac_speed_2,
            R.drawable.ac_speed_3,
            R.drawable.ac_speed_4
    };
    static int pageStep = 0;
    /**
     * Two entries, indexed 0 and 1.
     */
    private static Integer[] dirIcons = {
            R.drawable.ac_dir_auto,
            R.drawable.ac_dir_manu
    };
    static int pageSizeLimit = 0;
    /**
     * Five entries, indexed 0 to 4.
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
    Dialog dialog;
    Bundle savedInstanceState;
    GestureDetector gestureDetector;
    MainPagerAdapter mainPagerAdapter;
    DevicePagerAdapter devicePagerAdapter;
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
    private RelativeLayout currentViewLayout = null;
    private Button modeButton1 = null;
    private Button modeButton2 = null;
    private Button modeButton3 = null;
    private Button modeButton4 = null;
    int modeIndex = 0;
    TimePickerView timeWidget = null;
    private String statusPrefix = "";
    private Button[] buttonsA = new Button[4];
    private Button[] buttonsB = new Button[4];
    private Button[] buttonsC = new Button[4];
    private Button[] buttonsD = new Button[4];
    private Button[] buttonsE = new Button[4];
    private Button[] buttonsF = new Button[4];
    private Button[] buttonsG = new Button[4];
    /**
     * Parallel to cameras, touchedViews, cellLayouts and frameLayouts, indexed by slot 0 to 3. A
     * value of 0 or less means releaseDevices reports nothing for that slot.
     */
    int[] channelIds = new int[4];
    private TouchedView[] touchedViews = new TouchedView[4];
    private RelativeLayout[] cellLayouts = new RelativeLayout[4];
    private LinearLayout[] frameLayouts = new LinearLayout[4];
    private LinearLayout bottomBar = null;
    private LinearLayout bottomBarBottom = null;
    private P2PDevice[] cameras = new P2PDevice[4];
    private boolean backEnabled = true;
    LinearLayout panelLayout1 = null;
    LinearLayout panelLayout2 = null;
    LinearLayout panelLayout3 = null;
    LinearLayout panelLayout4 = null;
    LinearLayout panelLayout5 = null;
    LinearLayout bottomBar2 = null;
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
    private TextView labelText1 = null;
    private TextView labelText2 = null;
    private TextView labelText3 = null;
    private TextView onlineTitleText = null;
    private TextView labelText4 = null;
    private TextView labelText5 = null;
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
    private int liveViewType = 1;
    private TextView camNameText = null;
    private TextView didText = null;
    TextView onlineCountText = null;
    Button menuButton = null;
    private Button backButton = null;
    private int pollCounter = 0;
    private int hideCountdown = 0;
    boolean isStreaming = false;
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
    private int byteCounter = 0;
    private String defaultPrice = "0.00";
    private String emptyText = "";
    /**
     * Created together with the activity; releaseDevices stops it before any camera is released.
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
    LampListAdapter4 devicesType12 = null;
    DoorLockListAdapter devicesType11 = null;
    SwitchListAdapter2 devicesType505 = null;
    CurtainListAdapter devicesType19 = null;
    CurtainListAdapter curtainRollAdapter = null;
    CurtainListAdapter devicesType506 = null;
    LiveViewBedAdapter autoBedAdapter = null;
    FeederAdapter doorAdapter = null;
    ValveListAdapter valveAdapter = null;
    LiveViewVoiceAdapter voiceAdapter = null;
    SceneItemAdapter deviceCallback = null;
    int[][] slotTable;
    int slotCount;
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
    private View.OnLongClickListener recordLongClickListener;
    private View.OnClickListener talkClickListener;
    private View.OnClickListener listenClickListener;
    View.OnClickListener qualityClickListener;
    View.OnClickListener presetClickListener;
    View.OnClickListener layoutClickListener;
    View.OnClickListener fullscreenClickListener;
    private View.OnClickListener defenseClickListener;
    private View.OnClickListener switchClickListener;
    private View.OnClickListener applianceClickListener;
    private View.OnClickListener multimediaClickListener;
    private View.OnClickListener healthClickListener;
    View.OnClickListener sceneClickListener;
    View.OnClickListener allOnClickListener;
    private View.OnClickListener allOffClickListener;
    private View.OnClickListener acModeClickListener;
    private View.OnClickListener acSpeedClickListener;
    private View.OnClickListener acDirectionClickListener;
    private View.OnClickListener acPowerClickListener;
    private View.OnClickListener tempUpClickListener;
    private View.OnClickListener tempDownClickListener;
    private View.OnTouchListener ptzTouchListener;
    Handler uiHandler;
    private Handler statusHandler;
    View.OnClickListener deviceItemClickListener;
    View.OnLongClickListener deviceItemLongClickListener;
    View.OnClickListener lampClickListener;
    View.OnClickListener curtainClickListener;
    View.OnClickListener valveClickListener;
    View.OnLongClickListener presetOneLongClickListener;
    View.OnLongClickListener presetTwoLongClickListener;
    View.OnLongClickListener presetThreeLongClickListener;
    View.OnLongClickListener presetFourLongClickListener;
    View.OnLongClickListener presetFiveLongClickListener;
    View.OnLongClickListener presetSixLongClickListener;
    View.OnLongClickListener presetSevenLongClickListener;
    View.OnLongClickListener presetEightLongClickListener;
    View.OnClickListener lockClickListener;
    View.OnClickListener bedClickListener;
    View.OnClickListener feederClickListener;
    View.OnClickListener voiceClickListener;
    View.OnClickListener ecoClickListener;
    View.OnClickListener babyClickListener;
    View.OnClickListener alarmClickListener;
    private android.support.v4.view.cg pageChangeListener;

    /**
     * Every listener and handler is created here with a reference to this activity, so they
     * already exist before any view is wired to them.
     */
    public ActivityLiveView_v3() {
        // 32 rows of two ints each; slotCount starts at 0.
        slotTable = new int[32][2];
        slotCount = 0;
        defaultCount = 1;
        layoutMode = 1;
        currentLocale = null;
        quickMenu = null;
        pendingDevice = null;
        pendingPageCode = 0;
        cellClickListener = new CellClickListener(this);
        panelClickListener = new PanelClickListener(this);
        backClickListener = new BackClickListener(this);
        cellTouchListener = new CellTouchListener(this);
        snapshotClickListener = new SnapshotClickListener(this);
        recordClickListener = new RecordClickListener(this);
        recordLongClickListener = new RecordLongClickListener(this);
        talkClickListener = new TalkClickListener(this);
        listenClickListener = new ListenClickListener(this);
        qualityClickListener = new QualityClickListener(this);
        presetClickListener = new PresetClickListener(this);
        layoutClickListener = new LayoutClickListener(this);
        fullscreenClickListener = new FullscreenClickListener(this);
        defenseClickListener = new DefenseClickListener(this);
        switchClickListener = new SwitchClickListener(this);
        applianceClickListener = new ApplianceClickListener(this);
        multimediaClickListener = new MultimediaClickListener(this);
        healthClickListener = new HealthClickListener(this);
        sceneClickListener = new SceneClickListener(this);
        allOnClickListener = new AllOnClickListener(this);
        allOffClickListener = new AllOffClickListener(this);
        acModeClickListener = new AcModeClickListener(this);
        acSpeedClickListener = new AcSpeedClickListener(this);
        acDirectionClickListener = new AcDirectionClickListener(this);
        acPowerClickListener = new AcPowerClickListener(this);
        tempUpClickListener = new TempUpClickListener(this);
        tempDownClickListener = new TempDownClickListener(this);
        ptzTouchListener = new PtzTouchListener(this);
        uiHandler = new UiHandler(this);
        statusHandler = new StatusHandler(this);
        deviceItemClickListener = new DeviceItemClickListener(this);
        deviceItemLongClickListener = new DeviceItemLongClickListener(this);
        lampClickListener = new LampClickListener(this);
        curtainClickListener = new CurtainClickListener(this);
        valveClickListener = new ValveClickListener(this);
        presetOneLongClickListener = new PresetOneLongClickListener(this);
        presetTwoLongClickListener = new PresetTwoLongClickListener(this);
        presetThreeLongClickListener = new PresetThreeLongClickListener(this);
        presetFourLongClickListener = new PresetFourLongClickListener(this);
        presetFiveLongClickListener = new PresetFiveLongClickListener(this);
        presetSixLongClickListener = new PresetSixLongClickListener(this);
        presetSevenLongClickListener = new PresetSevenLongClickListener(this);
        presetEightLongClickListener = new PresetEightLongClickListener(this);
        lockClickListener = new LockClickListener(this);
        bedClickListener = new BedClickListener(this);
        feederClickListener = new FeederClickListener(this);
        voiceClickListener = new VoiceClickListener(this);
        ecoClickListener = new EcoClickListener(this);
        babyClickListener = new BabyClickListener(this);
        alarmClickListener = new AlarmClickListener(this);
        pageChangeListener = new PageChangeListener(this);
    }

    /**
     * Detaches every camera from this activity, saves each camera's last frame when the session is
     * active, and finishes. The repeating task stops first so it cannot touch cameras while they
     * are torn down.
     */
    private void releaseDevices() {
        eventHandler.stop();
        for (int i = 0; i < cameras.length; i++) {
            if (cameras[i] != null) {
                // Listeners are removed before stopAV so no data or frame callback reaches this
                // finishing activity after its streams stop.
                cameras[i].removeDataListener(this);
                cameras[i].removeFrameListener(this);
                cameras[i].stopAV();
                // Snapshots are stored and reported only while ActivityMain.sessionState is 1;
                // otherwise the cameras are just stopped.
                if (ActivityMain.sessionState == 1) {
                    Bitmap lastFrame;
                    if (touchedViews[i] != null) {
                        lastFrame = touchedViews[i].getLastFrame();
                    } else {
                        lastFrame = null;
                    }
                    byte[] bArray = null;
                    if (lastFrame != null) {
                        // The last displayed frame is stored as PNG bytes; with no view or no
                        // frame, bArray stays null and the database update is skipped.
                        bArray = ActivityLiveView_v3.bitmapToPngBytes(lastFrame);
                    }
                    if (bArray != null) {
                        ContentValues cd = new ContentValues();
                        cd.put("snapshot", bArray);
                        try {
                            // The row is selected by the camera's lastFrameTime cast to int. A
                            // failing update is only logged, so one camera cannot stop the loop
                            // over the rest.
                            SmartHomeDao.updateCamera(ActivityLiveView_v3.this, cd, (int) cameras[i].lastFrameTime);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Only slots with a positive channel id report back. The intent still goes out
                    // when bArray is null, carrying a null snapshot extra.
                    if (channelIds[i] > 0) {
                        Intent it = new Intent();
                        it.putExtra("index", channelIds[i]);
                        it.putExtra("snapshot", bArray);
                        // Request code 2 with result -1, which matches Activity.RESULT_OK,
                        // delivered straight into ActivityMain's result handling.
                        ActivityMain.instance.handleResult(2, -1, it);
                    }
                }
            }
        }
        // Cleared before finish so static readers such as sendDeviceCommand and getItemByType see
        // no device once this view closes.
        currentDevice2 = null;
        finish();
    }

    final void showMainPager() {
        viewPager.setCurrentItem(0);
        // Swiping is switched back on for the main page with setScanScroll(true), and the side
        // panels are restored.
        viewPager.setScanScroll(true);
        // The panel views may not be bound yet when this runs, so each one is null-checked before
        // its visibility changes.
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

    final void showRecordStopDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.tips_record_title);
        b.setMessage(R.string.tips_record_stop);
        // Not cancelable, so the dialog closes only through its OK button.
        b.setCancelable(false);
        b.setPositiveButton(R.string.btn_ok, new EmptyDialogClickListener(this));
        b.create().show();
    }

    final void postDelayedRefresh() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one (normally the UI thread). HeartbeatTask runs once, 500 ms later.
        new Handler().postDelayed(new HeartbeatTask(this), 500L);
    }

    /**
     * Builds a name of the form yyyyMMdd_HHmmss_<ms>.jpg from the current local time. Month, day,
     * hour, minute and second are zero-padded to two digits; milliseconds are appended as they
     * are, so 7 ms gives "_7" and 450 ms gives "_450".
     */
    static String getSnapshotFileName() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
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
        b.append("_").append(ms);
        b.append(".jpg");
        return b.toString();
    }

    /**
     * Builds a name of the form <year mod 100>MMddHHmmss.avi, with no separators. Month through
     * second are zero-padded to two digits. The year part is the plain value of year % 100,
     * without padding.
     */
    static String getVideoFileName() {
        Calendar cal = Calendar.getInstance();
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

    static boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and
        // yields false.
        boolean isMounted = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
        return isMounted;
    }

    /**
     * 檢查是否为Top Activity
     */
    final boolean isTopActivity() {
        // getRunningTasks(1) returns at most the front task, and get(0) assumes that list is not
        // empty.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo rti = am.getRunningTasks(1).get(0);
        ComponentName topActivity = rti.topActivity;
        Log.d("ActivityLiveView_v3", "isTopActivity = " + topActivity.getClassName());
        // The match is a substring test on the class name, so any class whose name contains
        // "ActivityLiveView_v3" also counts as top.
        boolean isTop = topActivity.getClassName().contains("ActivityLiveView_v3");
        Log.d("ActivityLiveView_v3", "isTop = " + isTop);
        return isTop;
    }

    /**
     * Looks up the entry with the given serial in the current device's cache for the given type.
     */
    private DevicePacket getItemByType(short type, int serial) {
        // Type codes map to caches as follows: 0 and 3 share roomCache, 1 camera, 2 preset, 4
        // alarm, 5 scene, 13 file, 14 user, 17 event, 23 wifi, 25 group, 26 device. The first
        // entry whose serial matches wins.
        DevicePacket di = null;
        // With no current device, any unmapped type, or no matching serial, the result is null.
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
        return null;
    }

    /**
     * Dropped without notice when there is no device or it is not connected. The two bytes are
     * wrapped by ControlFrame and sent as command 9 with length 8.
     */
    private void sendControl(byte first, byte second) {
        if (currentDevice2 != null && currentDevice2.isConnected()) {
            currentDevice2.sendCommand(9, ControlFrame.create(first, second), 8);
        }
    }

    /**
     * Sends command 278 with a 12-byte payload: the id in the first four bytes, the value in the fifth.
     */
    public static void sendDeviceCommand(int id, byte value) {
        byte[] payload = new byte[12];
        Arrays.fill(payload, (byte) 0);
        byte[] idBytes = ByteConverter.intToBytes(id);
        System.arraycopy(idBytes, 0, payload, 0, idBytes.length);
        // The value goes in at index 4, right after the id bytes. Bytes 5 through 11 stay zero.
        payload[4] = value;
        currentDevice2.sendCommand(278, payload, payload.length);
    }

    /**
     * Switches one category label between its normal and selected icon text. Categories run 0
     * defense, 1 switch, 2 appliance, 3 multimedia, 4 health, 5 scene; other values change
     * nothing. The labels used must already be bound.
     */
    private void updateCategoryLabel(int category, boolean selected) {
        switch (category) {
            case 0:
                // With no current device, the defense label keeps whatever text it had.
                if (currentDevice2 != null) {
                    if (selected) {
                        // The armed icon is shown when either defenseState or alarmState is 1.
                        // Only when neither is 1 does the non-defense icon appear.
                        if (currentDevice2.defenseState != 1 && currentDevice2.alarmState != 1) {
                            defenseLabel.setText(getString(R.string.ifont_lv_non_defense_selected));
                            break;
                        }
                        defenseLabel.setText(getString(R.string.ifont_lv_defense_selected));
                        break;
                    }
                    if (currentDevice2.defenseState != 1 && currentDevice2.alarmState != 1) {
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
            default:
                break;
        }
    }
}

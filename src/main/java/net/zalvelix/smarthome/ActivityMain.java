package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.util.popup.MenuEntry;
import com.util.popup.PopupMenu;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.signin.model.IpcamData;
import net.zalvelix.signin.model.ResultReport;
import net.zalvelix.signin.task.SignInPresenter;
import net.zalvelix.signin.view.ReportListener;

/**
 * The main screen: the user's cameras and hubs, their connection and arm states, and the menus
 * that add, edit, delete and open them.
 */
public class ActivityMain extends Activity implements ImageLoadListener, ResponseCallback, ReportListener {

    /** Every camera and hub of the user, in the order of the database rows. */
    public static ArrayList<P2PDevice> allDevices = new ArrayList<P2PDevice>();
    /** The devices of type "c", and the others. */
    static List<P2PDevice> cameraDevices = new ArrayList<P2PDevice>();
    static List<P2PDevice> smarthomeDevices = new ArrayList<P2PDevice>();
    /** The sub-devices of the hub that is open. */
    public static List<DevicePacket> p2pDevices = new ArrayList<DevicePacket>();
    /** Position in allDevices of the device that is open. */
    public static int selectedIndex = 0;
    /** 1 live view, 2 playback of a recording. */
    public static int sessionState = 1;
    public static ActivityMain instance;
    /** Set when a screen was opened from an event notification. */
    public static boolean exiting = false;
    /** The app PIN: a '1' (enabled) or '0' flag, then the PIN. */
    public static String pinCode = "";
    static long tabParaId = -1;
    public static Typeface iconFont;
    public static int screenWidth, screenHeight, videoWidth, videoHeight;
    public static Vibrator vibrator;
    public static MediaPlayer alarmPlayer;
    /** The push token to register on the devices; empty when none. */
    public static String pendingDid = "";
    public static String storageDir = "";
    public static String appVersion = "";

    ListView deviceListView, cameraListView, smarthomeListView;
    DeviceListAdapter2 deviceListAdapter;
    DeviceListAdapter cameraAdapter;
    SmartHomeListAdapter smarthomeAdapter;
    MainMenuList mainMenu;
    PopupMenu mainPopupMenu, devicePopupMenu, eventPopupMenu;
    ActivityMainHandler handler;
    CameraStatusHandler eventHandler;
    Dialog exitDialog, passcodeDialog;
    EditText passcodeInput;
    TextView[] passcodeBoxes = new TextView[4];
    int passcodeIndex = 0;
    boolean passcodeVerified = false;
    TextView sortView, eventTextView, tipsTextView;
    boolean alarmActive = false;
    /** Reorder mode: the rows show their up and down arrows. */
    boolean networkChecked = false;
    boolean needsAdapterReset = false;
    /** The default device's live view opens once the list is bound, while this is 1. */
    int firstLaunchFlag = 1;
    int pendingRequestCode = 0;
    int pendingDeviceIndex = -1;
    int selectedMenuItem = 0;
    int sessionFlag = 0;
    int presetType = 0;
    private Timer refreshTimer;

    /** The install id: the app's id toward the account server and the devices. */
    public static String getMqttClientId() {
        return AppUtils.getInstallId();
    }

    /** 4 bytes, little-endian, as the devices read them. */
    public static byte[] intToBytes(int value) {
        return ByteUtils.intToBytes(value);
    }

    public static int indexOfDevice(P2PDevice device) {
        return allDevices.indexOf(device);
    }

    /** The text of a connection status code. */
    public static CharSequence statusText(Context context, int status) {
        if (status >= 2110) {
            return context.getText(R.string.info_connected);
        } else if (status == 2101) {
            return context.getText(R.string.info_connecting);
        } else if (status == 2103) {
            return context.getText(R.string.info_connect_wrong_did);
        } else if (status == 2104) {
            return context.getText(R.string.info_connect_wrong_pwd);
        } else if (status == 2107) {
            return context.getText(R.string.info_connect_wrong_full);
        }
        return context.getText(R.string.info_session_closed);
    }

    /** The picture with rounded corners, for the list's thumbnails. */
    public static Bitmap makeRoundBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.main);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        videoWidth = screenWidth / 2;
        videoHeight = videoWidth * 3 / 4;
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        iconFont = Typeface.createFromAsset(getAssets(), "fonts/hklzh.ttc");
        // The folder picked in the folder picker, kept in the settings the live view's snapshots read.
        SharedPreferences settings = getSharedPreferences("FET", Context.MODE_PRIVATE);
        storageDir = Environment.getExternalStorageDirectory().getPath();
        if (settings.getBoolean("saveFile", false)) {
            storageDir = settings.getString("saveFilePath", storageDir);
        }
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        P2PDevice.initP2P();
        P2PDevice.audioEnabled = true;

        handler = new ActivityMainHandler(this);
        eventHandler = new CameraStatusHandler(this);
        bindViews();
        buildMenus();
        buildDialogs();

        deviceListAdapter = new DeviceListAdapter2(this);
        deviceListView.setAdapter(deviceListAdapter);
        cameraAdapter = new DeviceListAdapter(this);
        cameraListView.setAdapter(cameraAdapter);
        loadDevicesFromDb();
        if (smarthomeDevices.size() > 0) {
            smarthomeAdapter = new SmartHomeListAdapter(this);
            smarthomeListView.setAdapter(smarthomeAdapter);
        }
        onPageSelected(0);

        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTimerTask(this), 30000, 30000);

        if (pinCode.length() != 0 && pinCode.charAt(0) == '1') {
            deviceListView.setVisibility(View.INVISIBLE);
            passcodeDialog.show();
        }
    }

    private void bindViews() {
        deviceListView = (ListView) findViewById(R.id.main_device_list);
        cameraListView = (ListView) findViewById(R.id.main_camera_list);
        smarthomeListView = (ListView) findViewById(R.id.main_smarthome_list);
        sortView = (TextView) findViewById(R.id.main_sort);
        sortView.setTypeface(iconFont);
        eventTextView = (TextView) findViewById(R.id.main_event);
        tipsTextView = (TextView) findViewById(R.id.main_tips);
        mainMenu = (MainMenuList) findViewById(R.id.main_menu_list);
        mainMenu.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, new CharSequence[] {
                getText(R.string.main_add_device), getText(R.string.main_app_lock), getText(R.string.main_exit), getText(R.string.main_about)}));
        mainMenu.setOnItemClickListener(new MainMenuItemClickListener(this));

        findViewById(R.id.main_menu).setOnClickListener(new ActionPanelClickListener(this));
        findViewById(R.id.main_more).setOnClickListener(new ControlClickListener(this));
        findViewById(R.id.main_add).setOnClickListener(new SettingsClickListener3(this));
        findViewById(R.id.main_refresh).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.main_arm_all).setOnClickListener(new ArmConfirmClickListener(this));
        findViewById(R.id.main_disarm_all).setOnClickListener(new DisarmConfirmClickListener(this));
        findViewById(R.id.main_shop).setOnClickListener(new ShoppingCartClickListener(this));
        findViewById(R.id.main_service).setOnClickListener(new ServiceIntroClickListener(this));
        findViewById(R.id.main_title).setOnClickListener(new DeviceListClickListener(this));
        findViewById(R.id.main_tab_all).setOnClickListener(new MainTabClickListener(this, 0));
        findViewById(R.id.main_tab_cameras).setOnClickListener(new MainTabClickListener(this, 1));
        findViewById(R.id.main_tab_smarthome).setOnClickListener(new MainTabClickListener(this, 2));
        sortView.setOnClickListener(new MultimediaToggleClickListener(this));
    }

    private void buildMenus() {
        mainPopupMenu = new PopupMenu(this, 1);
        mainPopupMenu.addActionItem(new MenuEntry(1, getString(R.string.main_app_lock), null));
        mainPopupMenu.addActionItem(new MenuEntry(2, getString(R.string.main_about), null));
        mainPopupMenu.addActionItem(new MenuEntry(3, getString(R.string.main_exit), null));
        mainPopupMenu.addActionItem(new MenuEntry(4, getString(R.string.main_account), null));
        mainPopupMenu.addActionItem(new MenuEntry(5, getString(R.string.main_change_password), null));
        mainPopupMenu.addActionItem(new MenuEntry(6, getString(R.string.main_record_folder), null));
        mainPopupMenu.setOnActionItemClickListener(new MainMenuActionListener(this));
        mainPopupMenu.setOnDismissListener(new MainNoOpCallback(this));

        devicePopupMenu = new PopupMenu(this, 1);
        devicePopupMenu.addActionItem(new MenuEntry(1, getString(R.string.main_settings), null));
        devicePopupMenu.addActionItem(new MenuEntry(2, getString(R.string.tips_del1), null));
        devicePopupMenu.addActionItem(new MenuEntry(3, getString(R.string.main_event_list), null));
        devicePopupMenu.addActionItem(new MenuEntry(4, getString(R.string.main_default_device), null));
        devicePopupMenu.setOnActionItemClickListener(new DeviceMenuClickListener(this));
        devicePopupMenu.setOnDismissListener(new MainNoOpCallbackB(this));

        eventPopupMenu = new PopupMenu(this, 1);
        eventPopupMenu.addActionItem(new MenuEntry(1, getString(R.string.main_settings), null));
        eventPopupMenu.addActionItem(new MenuEntry(2, getString(R.string.tips_del1), null));
        eventPopupMenu.setOnActionItemClickListener(new SimpleMenuClickListener(this));
        eventPopupMenu.setOnDismissListener(new NoopActionListener(this));
    }

    private void buildDialogs() {
        exitDialog = new Dialog(this);
        exitDialog.setTitle(R.string.main_exit);
        exitDialog.setContentView(R.layout.main_exit_dialog);
        exitDialog.findViewById(R.id.main_exit_ok).setOnClickListener(new ExitDialogConfirmListener(this));
        exitDialog.findViewById(R.id.main_exit_cancel).setOnClickListener(new DialogCancelListener2(this));

        passcodeDialog = new Dialog(this);
        passcodeDialog.setTitle(R.string.fet_pin_lock_verify_title);
        passcodeDialog.setCancelable(false);
        passcodeDialog.setContentView(R.layout.main_pin_dialog);
        passcodeInput = (EditText) passcodeDialog.findViewById(R.id.main_pin_input);
        int[] boxes = {R.id.main_pin_1, R.id.main_pin_2, R.id.main_pin_3, R.id.main_pin_4};
        for (int i = 0; i < boxes.length; i++) {
            passcodeBoxes[i] = (TextView) passcodeDialog.findViewById(boxes[i]);
            passcodeBoxes[i].setOnTouchListener(new PinTouchListener(this));
        }
        passcodeInput.addTextChangedListener(new PinTextWatcher(this));
        passcodeInput.setOnKeyListener(new PinKeyListener(this));
    }

    /**
     * Reads the PIN and the devices that are not listed yet from the database, and connects each
     * new device; listed devices whose rows are gone are disconnected and leave the list.
     */
    void loadDevicesFromDb() {
        try {
            SmartHomeDao dao = new SmartHomeDao(this);
            Cursor para = dao.queryPara();
            if (para.moveToFirst()) {
                tabParaId = para.getLong(0);
                String stored = para.getString(1);
                pinCode = stored == null ? "" : SmartHomeDao.decryptText(stored);
            } else {
                pinCode = "";
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("pin_code", "");
                tabParaId = SmartHomeDao.insertPara(this, values);
            }
            para.close();
            Cursor rows = dao.queryCameras();
            Set<Long> stored = new HashSet<Long>();
            while (rows.moveToNext()) {
                stored.add(rows.getLong(0));
                P2PDevice known = findDevice(rows.getLong(0));
                if (known != null) {
                    // a main screen shown again (a new instance) hears from the devices listed
                    known.addFrameListener(this);
                    known.addDataListener(this);
                    continue;
                }
                P2PDevice device = new P2PDevice();
                device.rowId = rows.getLong(0);
                device.name = rows.getString(1);
                device.deviceId = SmartHomeDao.decryptText(rows.getString(2));
                device.deviceType = rows.getString(3);
                device.password = SmartHomeDao.decryptText(rows.getString(5));
                byte[] snapshot = rows.getBlob(6);
                if (snapshot != null) {
                    device.lastBitmap = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
                }
                device.sortOrder = rows.getInt(9);
                loadSortOrders(dao, device);
                device.resetSessionId();
                allDevices.add(device);
                device.addFrameListener(this);
                device.addDataListener(this);
                device.connect(0);
            }
            rows.close();
            dao.close();
            // Devices whose rows are gone (the last account logged out) leave the list.
            for (Iterator<P2PDevice> it = allDevices.iterator(); it.hasNext();) {
                P2PDevice device = it.next();
                if (!stored.contains(device.rowId)) {
                    device.disconnect();
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshDeviceCounts();
    }

    /**
     * Reads the device's six stored orders of the live view's category items (TabSettingSortWS,
     * set_id 0 to 5) into its header arrays, with the row ids in the matching timestamp fields that
     * the live view saves them under; an order not stored yet is added in the natural order.
     */
    void loadSortOrders(SmartHomeDao dao, P2PDevice device) throws Exception {
        int[] sizes = {15, 15, 9, 6, 5, 11};
        byte[][] orders = new byte[6][];
        long[] rowIds = new long[6];
        Cursor sort = dao.querySettingSortWs();
        while (sort.moveToNext()) {
            int setId = sort.getInt(2);
            if (device.deviceId.equals(sort.getString(1)) && setId >= 0 && setId < 6) {
                rowIds[setId] = sort.getLong(0);
                orders[setId] = sort.getBlob(3);
            }
        }
        sort.close();
        for (int setId = 0; setId < 6; setId++) {
            if (orders[setId] == null) {
                orders[setId] = new byte[sizes[setId]];
                for (int i = 0; i < sizes[setId]; i++) {
                    orders[setId][i] = (byte) i;
                }
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("dev_id", device.deviceId);
                values.put("set_id", setId);
                values.put("data", orders[setId]);
                rowIds[setId] = SmartHomeDao.insertSettingSortWs(this, values);
            }
        }
        device.videoHeader = orders[0];
        device.videoTimestamp = rowIds[0];
        device.audioHeader = orders[1];
        device.audioTimestamp = rowIds[1];
        device.ctrlHeader = orders[2];
        device.ctrlTimestamp = rowIds[2];
        device.recordHeader = orders[3];
        device.recordTimestamp = rowIds[3];
        device.alarmHeader = orders[4];
        device.alarmTimestamp = rowIds[4];
        device.talkHeader = orders[5];
        device.talkTimestamp = rowIds[5];
    }

    private P2PDevice findDevice(long rowId) {
        for (P2PDevice device : allDevices) {
            if (device.rowId == rowId) {
                return device;
            }
        }
        return null;
    }

    /** Sorts the devices into cameras and hubs, and refills the lists. */
    void refreshDeviceCounts() {
        cameraDevices.clear();
        smarthomeDevices.clear();
        deviceListAdapter.clear();
        for (P2PDevice device : allDevices) {
            if (device.deviceType.equalsIgnoreCase("c")) {
                cameraDevices.add(device);
            } else {
                smarthomeDevices.add(device);
            }
            deviceListAdapter.addItem(device);
        }
        deviceListAdapter.sortByVerify();
        cameraAdapter.notifyDataSetChanged();
        if (smarthomeAdapter != null) {
            smarthomeAdapter.notifyDataSetChanged();
        }
    }

    /** Reconnects the devices that have no session, and redraws the list. */
    void updateDevicePositions() {
        for (P2PDevice device : allDevices) {
            if (device.sessionId < 0) {
                device.connect(0);
            }
        }
        deviceListAdapter.notifyDataSetChanged();
    }

    /** Shows one of the lists: 0 all devices, 1 cameras, 2 hubs; any other page shows none. */
    void onPageSelected(int page) {
        deviceListView.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        cameraListView.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        smarthomeListView.setVisibility(page == 2 ? View.VISIBLE : View.GONE);
    }

    /** After the right PIN. */
    void showDeviceViews() {
        deviceListView.setVisibility(View.VISIBLE);
    }

    /** Opens the screen that adds a device. */
    void openSettings() {
        startActivityForResult(new Intent(this, ActivitySetting.class), 0);
    }

    void runDelayed(long delayMillis) {
        handler.postDelayed(new MainRefreshTask(this), delayMillis);
    }

    /** Shows the banner of a device's event, with its sound and vibration; the banner opens the device. */
    void showEventNotification(P2PDevice device, int type, int eventId, long timeMillis) {
        String[] types = getResources().getStringArray(R.array.alarm_type);
        StringBuilder text = new StringBuilder(getString(R.string.ntfIncomingEvent, device.name));
        if (type >= 0 && type < types.length) {
            text.append(": ").append(types[type]);
        }
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(timeMillis);
        text.append(" ").append(DateFormat.getDateTimeInstance().format(when.getTime()));
        eventTextView.setText(text);
        eventTextView.setVisibility(View.VISIBLE);
        eventTextView.setOnClickListener(new LiveViewClickListener(this, device));
        Animation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        eventTextView.startAnimation(blink);
        alarmActive = true;
        if (alarmPlayer != null) {
            alarmPlayer.release();
        }
        alarmPlayer = MediaPlayer.create(this, R.raw.alarm);
        if (alarmPlayer != null) {
            alarmPlayer.start();
        }
        vibrator.vibrate(500);
    }

    /** Disconnects every device, closes the P2P library and the screen. */
    void exitApp() {
        refreshTimer.cancel();
        for (P2PDevice device : allDevices) {
            device.removeFrameListener(this);
            device.removeDataListener(this);
            device.disconnect();
        }
        allDevices.clear();
        P2PDevice.deinitP2P();
        finish();
    }

    /** A main screen shown again is a new instance: this one stops its timer and hearing from the devices. */
    @Override
    protected void onDestroy() {
        refreshTimer.cancel();
        for (P2PDevice device : allDevices) {
            device.removeFrameListener(this);
            device.removeDataListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && data != null) {
            // The folder picker's writable folder: snapshots and recordings go under it.
            storageDir = data.getStringExtra("file");
            getSharedPreferences("FET", Context.MODE_PRIVATE).edit().putBoolean("saveFile", true).putString("saveFilePath", storageDir).apply();
            return;
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // The account screen logged out and opened the login screen: this account's devices go.
            exitApp();
            return;
        }
        handleResult(requestCode, resultCode, data);
    }

    /**
     * 0: a device was added, 1: one was edited (both with its "P2PDev_index"); 2: a device's screen
     * closed, with its "index" and the PNG "snapshot" of its last frame.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 0 || requestCode == 1) {
            int index = data.getIntExtra("P2PDev_index", -1);
            if (index >= 0 && index < allDevices.size()) {
                P2PDevice device = allDevices.get(index);
                if (requestCode == 0) {
                    // An added device gets its stored orders of the live view's items, as the
                    // devices listed at the start did.
                    try {
                        SmartHomeDao dao = new SmartHomeDao(this);
                        loadSortOrders(dao, device);
                        dao.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The old session's close is not this screen's news: its late 2106 would clear the new session.
                device.removeFrameListener(this);
                device.removeDataListener(this);
                device.disconnect();
                device.addFrameListener(this);
                device.addDataListener(this);
                device.connect(0);
                // The account keeps the name and password the device was saved with here.
                IpcamData camera = new IpcamData(device.deviceId, device.name);
                camera.setPass(device.password);
                new SignInPresenter(this).reportIpcam(new IpcamData[] {camera});
            }
            refreshDeviceCounts();
            if (smarthomeAdapter == null && smarthomeDevices.size() > 0) {
                smarthomeAdapter = new SmartHomeListAdapter(this);
                smarthomeListView.setAdapter(smarthomeAdapter);
            }
            if (requestCode == 0 && allDevices.size() == 1) {
                // The first device: the lists the last delete hid are shown again.
                onPageSelected(0);
            }
            if (data.getBooleanExtra("EqualsDefaultPWD", false)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.txt_using_default_pwd)
                        .setMessage(R.string.txt_default_pwd_warning)
                        .setPositiveButton(R.string.btn_ok, null)
                        .show();
            }
        } else if (requestCode == 2) {
            alarmActive = false;
            int index = data.getIntExtra("index", -1);
            byte[] snapshot = data.getByteArrayExtra("snapshot");
            if (index >= 0 && index < allDevices.size() && snapshot != null) {
                allDevices.get(index).lastBitmap = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
            }
            deviceListAdapter.notifyDataSetChanged();
            cameraAdapter.notifyDataSetChanged();
        }
    }

    /** The account's answer to a reported device. */
    public void onReport(ResultReport report) {
        Log.d("ActivityMain", "reportIpcam: " + report);
    }

    /** A device's status, on its own thread: handed to the screen's handler. */
    public void onResult(int what, Object obj, int arg1, int arg2) {
        Message msg = eventHandler.obtainMessage(what, arg1, arg2, obj);
        eventHandler.sendMessage(msg);
    }

    public void onBitmap(Bitmap bm) {
    }

    /** A device's reply or notice, on its own thread: handed to the screen's handler. */
    public void onResponse(int type, Object obj, byte[] data) {
        Message msg = eventHandler.obtainMessage(type, obj);
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        msg.setData(bundle);
        eventHandler.sendMessage(msg);
    }
}

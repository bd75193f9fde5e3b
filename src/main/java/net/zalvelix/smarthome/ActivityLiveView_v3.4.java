package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p2p.frame.DeviceInfo2;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.DeviceStatus;
import com.p2p.packet.EntryInfo;
import com.p2p.packet.EntryListHeader;
import com.p2p.frame.IntValue;
import com.p2p.frame.NameInfo;
import com.p2p.packet.NotifyFlag;
import com.p2p.frame.ProgramInfo;
import com.util.ViewPager.CustomViewPager;
import com.util.listener.OnTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.zalvelix.liveview.LiveViewCallback;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Live-view screen for one P2P device. It decodes device status replies into the device's lists,
 * raises the ring alarm and sends control requests.
 */
public class ActivityLiveView_v3 extends FragmentActivity implements GestureDetector.OnGestureListener,
        OnTouchListener, LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener {

    /**
     * These statics are shared by every instance and every caller of the static request helpers.
     */
    public static ActivityLiveView_v3 instance = null;
    public static P2PDevice currentDevice2 = null;
    public static String[] pageTitles = null;
    public static int deviceType29pending = 0;
    ObjectPagerAdapter pagerAdapter;
    CustomViewPager viewPager;
    int currentPageId;
    LinearLayout panelLayout1 = null;
    LinearLayout panelLayout2 = null;
    LinearLayout panelLayout3 = null;
    LinearLayout panelLayout4 = null;
    LinearLayout panelLayout5 = null;
    LinearLayout bottomBar2 = null;
    private TextView labelText1 = null;
    private TextView labelText2 = null;
    private TextView labelText3 = null;
    private TextView labelText4 = null;
    private TextView labelText5 = null;
    private ImageView frameImage = null;
    private boolean isRingAnimating = false;
    private AnimationDrawable ringAnimation = null;
    Button button = null;
    private int hideCountdown = 0;
    SwitchListAdapter3 devicesType30 = null;
    LampListAdapter2 adjLampAdapter = null;
    LampListAdapter colorLampAdapter = null;
    FeederAdapter doorAdapter = null;
    ValveListAdapter valveAdapter = null;
    /**
     * One row per pager page. commandCount holds how many rows are in use.
     */
    int[][] commandQueue;
    int commandCount;

    /**
     * Updates the device's stored status from a status report. Each device type keeps its entries
     * in its own list of the P2PDevice.
     */
    private void parseFskStatus(byte[] payload, P2PDevice device) {
        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKStatus");

        DeviceInfo2 deviceInfo = new DeviceInfo2(payload, 0);
        // Masking keeps the low 8 bits, giving 0..255, so the type codes above 127 in this switch
        // (such as 180) can match.
        int deviceType2 = deviceInfo.deviceType & 0xff;
        int subType = deviceInfo.subType & 0xff;

        switch (deviceType2) {
            case 6:
            case 21: {
                // Only the first entry with a matching serial is updated. A report for an unknown
                // serial is ignored.
                for (DevicePacket item : device.eventList) {
                    if (item.getSerial() == deviceInfo.deviceId) {
                        Log.i("ActivityLiveView_v3", "ESD_SWITCH|ESD_LAMP id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
                        // The port is cast to byte before comparing, so a port of 0xFF is compared
                        // and stored as -1. The list is redrawn only when the value changed and
                        // the page showing this list is current. Otherwise the new value waits for
                        // the next redraw.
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
                // Subtypes 100 to 111 of type 7 are kept in alarmList and redrawn on page 7. All
                // other subtypes are kept in eventList and redrawn on page 9.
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
                        // Status and duration are stored on every report, changed or not, and no
                        // list is redrawn here.
                        item.setChecksum((int) (byte) deviceInfo.port);
                        item.setThreshold(deviceInfo.mode1Data);

                        break;
                    }
                }
                break;
            }
            case 11: {
                // This tests the unmasked subType field, so only an exact 0 selects sceneList.
                // Every other value goes to groupList.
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
            case 12: {
                // Subtypes 0, 1 and 8 are kept in userList and redrawn on page 12. All others are
                // kept in deviceList and redrawn on page 19 through doorAdapter.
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

                        byte[] channel = item.getSchedule();
                        // Schedule bytes 0, 1 and 4 mirror port, valueA and valueB. All three are
                        // overwritten together, and only when at least one differs, so an
                        // unchanged report never causes a refresh.
                        if (((byte) deviceInfo.port != channel[0]) || (channel[1] != deviceInfo.valueA) || (channel[4] != deviceInfo.valueB)) {
                            channel[0] = (byte) deviceInfo.port;
                            channel[1] = deviceInfo.valueA;
                            channel[4] = deviceInfo.valueB;
                            // commandQueue is indexed by ViewPager position, so it needs a row for
                            // every page the pager can show. A row whose first value is 1 and
                            // whose second is this serial marks the page showing this device. The
                            // page is rebuilt only if that page is current and there is more than
                            // one entry.
                            if (commandCount > 1) {
                                int viewSn = viewPager.getCurrentItem();
                                if ((commandQueue[viewSn][0] == 1) && (commandQueue[viewSn][1] == item.getSerial())) {    // current page is itself AIRC_CENTRAL
                                    Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal, current page is itself AIRC_CENTRAL, refresh ");
                                    pagerAdapter.refresh();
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
                        item.setChecksum((int) (byte) deviceInfo.port);
                        item.setThreshold(deviceInfo.mode1Data);
                        break;
                    }
                }
                break;
            }
            case 28: {    // ESD_AUTO_BED
                for (DevicePacket item : device.pendingCameras) {
                    if (item.getSerial() == deviceInfo.deviceId) {    // ESD_AUTO_BED
                        Log.i("ActivityLiveView_v3", "ESD_AUTO_BED id " + deviceInfo.deviceId + " status " + (int) deviceInfo.port);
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
                        item.setThreshold(deviceInfo.mode1Data);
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

    public static final boolean isKeyguardLocked(Context context) {
        // "keyguard" is the value of Context.KEYGUARD_SERVICE.
        KeyguardManager manager = (KeyguardManager) context.getSystemService("keyguard");
        return manager.inKeyguardRestrictedInputMode();
    }

    private boolean saveBitmap(String filename, Bitmap bmp) {
        boolean done = false;
        FileOutputStream out = null;

        // Returns false for a null or empty filename and for any exception, including a null
        // bitmap. The stream is closed on both paths, and a partly written file is left in place.
        if (filename != null && filename.length() > 0) {
            try {
                out = new FileOutputStream(filename);
                // JPEG at quality 80 drops any alpha channel.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                out.close();
                done = true;
            } catch (Exception e) {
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
     * Dialog titled with the given text, explaining the scene no longer exists.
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

    public static void requestAllStatus(P2PDevice dev2) {
        if (dev2 != null) {
            // A null payload with length 0 is sent. A null device sends nothing.
            dev2.sendIoCtrl(238, null, 0);
        }
    }

    private void setControlsEnabled(boolean enabled) {
        // Session state 2 only toggles the button, which may be null. State 1 requires every panel
        // and label to be non-null. Any other state changes nothing.
        if (ActivityMain.sessionState == 2) {
            if (button != null) {
                button.setEnabled(enabled);
            }
        } else if (ActivityMain.sessionState == 1) {
            panelLayout1.setEnabled(enabled);
            panelLayout2.setEnabled(enabled);
            panelLayout3.setEnabled(enabled);
            panelLayout5.setEnabled(enabled);
            bottomBar2.setEnabled(enabled);
            panelLayout4.setEnabled(enabled);
            labelText1.setEnabled(enabled);
            labelText2.setEnabled(enabled);
            labelText4.setEnabled(enabled);
            labelText3.setEnabled(enabled);
            labelText5.setEnabled(enabled);
        }
    }

    /**
     * Reacts to an info notification by starting the ring animation and alarm sound, unless the
     * notification matches a known entry.
     */
    private void parseInfoNotify(byte[] payload, P2PDevice dev) {
        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKInfoNotify");

        NameInfo notify = new NameInfo(payload, 0);

        // For DEVICE notifications, the alarm is suppressed when a taskList or logList entry has a
        // matching min value and version 0. All other flags always reach the alarm below.
        if (notify.flagA == NotifyFlag.DEVICE) {
            int timestamp = notify.timestamp;

            DeviceSettings scene = null;
            for (DeviceSettings s : dev.taskList) {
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

        // While the ring is already animating, a new notification neither restarts the sound nor
        // resets hideCountdown.
        if (!isRingAnimating) {    // not alarming
            hideCountdown = 5;
            frameImage.setVisibility(View.VISIBLE);
            frameImage.setBackgroundResource(R.drawable.anim_ring);
            ringAnimation = (AnimationDrawable) frameImage.getBackground();
            isRingAnimating = true;
            ringAnimation.start();
            MediaPlayer mp = MediaPlayer.create(this, R.raw.alarm);
            mp.start();
        }
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        byte[] bytes = null;

        // A null bitmap yields null rather than an empty array.
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, baos);
            bytes = baos.toByteArray();
        }
        return bytes;
    }

    /**
     * Offers to add, buy or cancel when the named switch is missing.
     */
    private void showSwitchNotExistDialog(String name) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name);
        dialog.setMessage(getString(R.string.switch_not_exist2));
        dialog.setPositiveButton(getResources().getText(R.string.btn_add),
                new QrcodeLaunchListener(this));
        dialog.setNeutralButton(getResources().getText(R.string.btn_purchase),
                new SwitchPurchaseListener(this));
        dialog.setNegativeButton(getResources().getText(R.string.btn_cancel),
                new DismissDialogListener6(this));
        dialog.show();
    }

    public static void requestDevInfo(P2PDevice dev) {
        // An 8-byte payload with only the first byte set to 1 and the rest zero.
        byte[] payload = new byte[8];
        payload[0] = 1;
        dev.sendIoCtrl(188, payload, payload.length);
    }

    private void parseDevData(byte[] payload, P2PDevice dev) {
        Log.i("ActivityLiveView_v3", "parseIOCTRLDevData");

        DeviceStatus theData = new DeviceStatus(payload, 0);
        DeviceSettings item = null;
        int serial = theData.getSerial();

        // A record is accepted only when a task has this serial as its min value and its retry
        // count equals the record's mode.
        for (DeviceSettings i : dev.taskList) {
            if (i.getMinValue() == serial) {
                item = i;
                break;
            }
        }
        if (item == null) {
            return;
        }

        if (item.getRetryCount() != theData.getMode()) {
            return;
        }

        theData.getPayload();
    }

    /**
     * Offers to add, buy or cancel when the named alarm is missing.
     */
    private void showAlarmNotExistDialog(String name) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name);
        dialog.setMessage(getString(R.string.alarm_not_exist2));
        dialog.setPositiveButton(getResources().getText(R.string.btn_add),
                new StartQrcodeListener(this));
        dialog.setNeutralButton(getResources().getText(R.string.btn_purchase), new AlarmPurchaseListener(this));
        dialog.setNegativeButton(getResources().getText(R.string.btn_cancel),
                new DismissFirstDialogListener(this));
        dialog.show();
    }

    public static void requestDevStatus(P2PDevice dev) {
        // The request body is the serialized IntValue of 0.
        IntValue packet = new IntValue(0);
        byte[] payload = packet.toBytes();
        dev.sendIoCtrl(193, payload, payload.length);
    }

    /**
     * Applies a threshold-setting reply to the task whose min value equals the reply's channel
     * number.
     */
    private void parseSetThresResp(byte[] payload, P2PDevice dev) {
        Log.i("ActivityLiveView_v3", "parseIOCTRLSetThresResp");

        ProgramInfo theData = new ProgramInfo(payload, 0);
        DeviceSettings item = null;
        int channelNo = theData.channelNo;

        // The reply's channel number is matched against each task's min value. A reply with no
        // matching task is ignored.
        for (DeviceSettings i : dev.taskList) {
            if (i.getMinValue() == channelNo) {
                item = i;
                break;
            }
        }
        if (item == null) {
            return;
        }

        // Replies whose mode differs from the item's retry count are dropped. Of the rest, only
        // mode 128 is applied.
        if (item.getRetryCount() != theData.mode) {
            return;
        }

        switch (theData.mode) {
            case 128: {
                byte swVal = theData.quality;
                int flag = theData.getEnabledFlag();
                // An enabled flag of 0 replaces the quality byte with -1 in whichever slot is
                // written.
                if (flag == 0) {
                    swVal = -1;
                }

                flag = theData.flags;
                // Bit 0 of flags picks the slot. When clear, slot 0 gets the alias and aux value.
                // When set, slot 1 gets the password and channel-enabled value.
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
     * Sends a 24-byte time record to currentDevice2, which must be non-null.
     */
    private void sendDeviceTime(int timestamp, int duration) {
        ByteArrayBuffer byteBuf = new ByteArrayBuffer(24);
        byte b1[] = new byte[1];
        b1[0] = 0;

        // Layout: timestamp, then duration twice. Byte order is whatever ActivityMain.intToBytes
        // produces.
        byteBuf.append(ActivityMain.intToBytes(timestamp), 0, 4);
        byteBuf.append(ActivityMain.intToBytes(duration), 0, 4);
        byteBuf.append(ActivityMain.intToBytes(duration), 0, 4);

        // Twelve zero bytes pad the three 4-byte ints up to the 24-byte payload.
        for (int i = 0; i < 24 - 12; i++) {
            byteBuf.append(b1, 0, b1.length);
        }

        int ret = currentDevice2.sendIoCtrl(155, byteBuf.toByteArray(), byteBuf.toByteArray().length);

        // A negative send result shows the IOS_Dialog activity, detaches the device listeners and
        // closes this screen. The caller must not touch the activity after that.
        if (ret < 0) {
            startActivity(new Intent(this, IOS_Dialog.class));
            unregisterDeviceListeners();
            finish();
        }
    }

    private void showApplianceNotExistDialog(String name) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name);
        dialog.setMessage(getString(R.string.appliance_not_exist));
        dialog.setPositiveButton(getResources().getText(R.string.qr_ok),
                new ApplianceNotExistOkListener(this));
        dialog.show();
    }

    private void parseEntryList(byte[] payload, P2PDevice dev) {
        // This fills currentDevice2's list, not the dev passed in, and does nothing while
        // currentDevice2 is null. Old entries are cleared before the new ones are parsed.
        if (currentDevice2 != null) {
            if (!currentDevice2.entryList.isEmpty()) {
                for (EntryInfo entry : currentDevice2.entryList) {
                }
                currentDevice2.entryList.clear();
            }
            try {
                // A count of 0 or above 128 leaves entryList empty. If parsing throws partway
                // through, the entries added before the failure stay in the list.
                int count = new EntryListHeader(payload).getCount();
                if (count != 0 && count <= 128) {
                    // entries of 36 bytes each follow an 8-byte header
                    for (int i = 0; i < count; i++) {
                        // Entry i starts at 8 + i*36. Entry 2 starts at 80, and a full list of 128
                        // entries needs 8 + 128*36 = 4616 bytes.
                        EntryInfo entry = new EntryInfo(payload, i * 36 + 8);
                        currentDevice2.entryList.add(entry);
                    }
                }
            } catch (Exception e) {
                System.out.println("Exception: " + e);
            }
        }
    }

}

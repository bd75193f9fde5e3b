package net.zalvelix.smarthome;

import android.util.Log;
import android.view.GestureDetector;
import android.widget.LinearLayout;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.NameInfo;
import com.p2p.frame.Response;
import com.util.ViewPager.CustomViewPager;
import com.util.widget.ViewCallback;
import net.zalvelix.liveview.LiveViewCallback;

/**
 * Activity that shows the live view pages and receives device callbacks. parseFskSignal stores
 * each incoming signal in the matching device entry and refreshes only the page currently on
 * screen.
 */
public class ActivityLiveView_v3 extends android.support.v4.a.s implements GestureDetector.OnGestureListener,
        ViewCallback, LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener {

    /**
     * Static, so every instance of this activity shares the same value.
     */
    public static String[] labels = null;

    /**
     * Static and shared by all instances. ECO page refreshes in parseFskSignal happen only while
     * this is 1; the stored signal is updated for any value.
     */
    public static int defenseMode = 1;

    LiveViewPagerAdapter pagerAdapter;

    CustomViewPager viewPager;

    // id of the device list page currently shown
    int currentPageId;

    LinearLayout bottomBar2 = null;

    // subpage of ESD device
    FingerprintLockAdapter fingerprintLockAdapter = null;
    /**
     * Each list adapter stays null until its page has been built. Every refresh below checks for
     * null first, so a signal for a page that was never opened only updates the data.
     */
    AlarmListAdapter listAdapter = null;
    BabyNurseAdapter babyAdapter = null;
    /**
     * Adapter for the ECO page (page id 504). It is refreshed only when defenseMode is 1.
     */
    EcoListAdapter devicesType20 = null;
    SwitchListAdapter3 devicesType30 = null;
    LampListAdapter2 adjLampAdapter = null;
    LampListAdapter colorLampAdapter = null;
    DoorLockListAdapter devicesType12 = null;
    SwitchListAdapter2 devicesType11 = null;
    /**
     * Three curtain-style pages share one adapter type: devicesType19 serves page 8,
     * curtainRollAdapter page 27 and devicesType506 page 30.
     */
    CurtainListAdapter devicesType19 = null, curtainRollAdapter = null, devicesType506 = null;
    LiveViewBedAdapter autoBedAdapter = null;
    FeederAdapter doorAdapter = null;
    ValveListAdapter valveAdapter = null;
    LiveViewVoiceAdapter voiceAdapter = null;

    /**
     * Indexed by ViewPager position. In a row, [0] == 1 together with [1] equal to a device id
     * marks an air central control page. There must be a row for every position the pager can
     * report.
     */
    int[][] commandQueue;
    /**
     * The air central control refresh in parseFskSignal runs only when this is above 1.
     */
    int commandCount;


    /* parse a device signal received via FSK */
    private void parseFskSignal(byte[] bytes, final int signalSrc, final P2PDevice devItem) {
        // Applies a received device signal to the cached entry of devItem. The entry is found by
        // 3-byte address when signalSrc is 1, otherwise by device id. A signal equal to the stored
        // one changes nothing. devItem and the list picked for the category are iterated without
        // null checks. When several entries match, only the first is updated. An empty list or an
        // unknown category is a no-op.
        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal fromAlarmZone " + signalSrc);

        // The record is read from offset 0 of bytes.
        final NameInfo info = new NameInfo(bytes, 0);
        // Masking keeps the low 8 bits, so category is always 0–255. Cases such as 180 are
        // compared against this unsigned value.
        final int category = info.deviceType & 0xff;
        // index is masked the same way, but only case 7 uses it. The case 11 and case 12 branches
        // compare the raw info.subType instead.
        final int index = info.subType & 0xff;

        if (signalSrc == 1) {
            /* signal from an alarm zone device, matched by its address */
            switch (category) {
            case 33:
                for (DeviceSettings item : devItem.taskList) {
                    // Only the first three address bytes identify an alarm zone device. The break
                    // after a match means a second entry with the same address is never updated.
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[fingerprint lock] signal " + (int) info.signal);
                        // Writing and refreshing only on change avoids redrawing the list for
                        // repeated identical signals.
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
                            // Refresh only when this category's page is the one shown. Other pages
                            // read the updated value when they are next built.
                            if (currentPageId == 33 && fingerprintLockAdapter != null) {
                                fingerprintLockAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 100:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[REMOTE-CTRL] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
                // This loop also runs after case 100 falls through, over the same taskList with
                // the same address. An item updated in the case 100 loop already holds the new
                // signal here, so it only logs once more and is not refreshed twice.
                for (DeviceSettings item : devItem.taskList) {
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[DOOR BELL] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
                            // For both 18 and 110, the refresh happens only when page 18 is shown.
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
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[DOOR] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
                            if (currentPageId == 101 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 102:
            // Category 180 from an alarm zone is handled here together with 102 and refreshes page
            // 102. From an ESD device, 180 goes to eventList and page 9 instead.
            case 180:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[PIR] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[Smoke] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[GAS] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[Water] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[PM25] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[CO] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[SOS] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
                            // Both 109 and 111 refresh only page 109.
                            if (currentPageId == 109 && listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 122:
                // The baby categories 122 and 124 are kept in logList, not taskList, and use
                // babyAdapter.
                for (DeviceSettings item : devItem.logList) {
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[Baby WET Bed] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[Cry] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
                    if (entry.itemType == 0) {
                        // The cast relies on type-0 entries always holding DeviceSettings. Type-1
                        // entries hold DevicePacket (see case 29).
                        DeviceSettings devItem2 = (DeviceSettings) entry.item;
                        if (devItem2.address[0] == info.address[0] && devItem2.address[1] == info.address[1] && devItem2.address[2] == info.address[2]) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ECO-alarm device[PIR] signal " + (int) info.signal);
                            if (info.signal != devItem2.signal) {
                                devItem2.signal = info.signal;

                                // Category 126/127 entries appear on the ECO page (504), which is
                                // refreshed only in defense mode 1.
                                if (defenseMode == 1 && currentPageId == 504 && devicesType20 != null) {
                                    devicesType20.notifyDataSetChanged();
                                }
                            }
                            // This return ends the whole method, not just the loop. That matches a
                            // break today only because nothing runs after the switch.
                            return;
                        }
                    }
                }
                break;
            case 129:
                for (DeviceSettings item : devItem.taskList) {
                    if (item.address[0] == info.address[0] && item.address[1] == info.address[1] && item.address[2] == info.address[2]) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal alarm device[OXYGEN] signal " + (int) info.signal);
                        if (info.signal != item.signal) {
                            item.signal = info.signal;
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
            case 6:
            case 21:
                for (DevicePacket item : devItem.eventList) {
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_SWITCH|ESD_LAMP id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
                            // Categories 6 and 21 share eventList and refresh page 9 through
                            // devicesType30.
                            if (currentPageId == 9 && devicesType30 != null) {
                                devicesType30.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 7:
                // Within category 7, the unsigned index 100–111 selects alarmList and page 7. Any
                // other index uses eventList and page 9, like categories 6 and 21.
                if (index >= 100 && index <= 111) {
                    for (DevicePacket item : devItem.alarmList) {
                        if (item.getId() == info.deviceId) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_SWITCH id " + info.deviceId + " signal " + (int) info.signal);
                            if (info.signal != item.getSignal()) {
                                item.setSignal(info.signal);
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
                        if (item.getId() == info.deviceId) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_SWITCH|ESD_LAMP id " + info.deviceId + " signal " + (int) info.signal);
                            if (info.signal != item.getSignal()) {
                                item.setSignal(info.signal);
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
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_CURTAIN id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
                            if (currentPageId == 8 && devicesType19 != null) {
                                devicesType19.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 11:
                // The raw subType 0 is a lock kept in sceneList and shown on page 11. Every other
                // subType is kept in groupList, and its refresh is tied to page 505 and
                // devicesType11.
                if (info.subType == 0) { //door lock
                    for (DevicePacket item : devItem.sceneList) {
                        if (item.getId() == info.deviceId) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_DOORLOCK lock id " + info.deviceId + " signal " + (int) info.signal);
                            if (info.signal != item.getSignal()) {
                                item.setSignal(info.signal);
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
                        if (item.getId() == info.deviceId) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_DOORLOCK id " + info.deviceId + " signal " + (int) info.signal);
                            if (info.signal != item.getSignal()) {
                                item.setSignal(info.signal);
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
                // subType 0, 1 and 8 go to userList and the valve page (12). All other subTypes
                // are treated like category 19 (deviceList, page 19).
                if (info.subType != 0 && info.subType != 1 && info.subType != 8) {
                    for (DevicePacket item : devItem.deviceList) {
                        if (item.getId() == info.deviceId) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_FEEDER id " + info.deviceId + " signal " + (int) info.signal);
                            if (info.signal != item.getSignal()) {
                                item.setSignal(info.signal);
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
                        if (item.getId() == info.deviceId) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_VALVE id " + info.deviceId + " signal " + (int) info.signal);
                            if (info.signal != item.getSignal()) {
                                item.setSignal(info.signal);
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
                // Categories 16 and 22 share cameraList and page 16.
                for (DevicePacket item : devItem.cameraList) {
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_ADJLAMP id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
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
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_FEEDER id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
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
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_COLOR_ADJLAMP id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
                            if (currentPageId == 20 && colorLampAdapter != null) {
                                colorLampAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 23:
                // The air central control has no list adapter. Its page is refreshed through the
                // pager instead.
                for (DevicePacket item : devItem.wifiCache) {
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_AIR_CENTRAL_CTRL id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
                            // refresh
                            if (commandCount > 1) {
                                // get current displaying page
                                int currentPage = viewPager.getCurrentItem();
                                // Refresh only when the shown pager item is this device's control
                                // page. For example, if the pager is at position 2 and
                                // commandQueue[2] is {1, 37}, a changed signal for id 37 refreshes
                                // it, while id 38 does not.
                                if (commandQueue[currentPage][0] == 1
                                        && commandQueue[currentPage][1] == item.getId()) {
                                    Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal, current page is itself AIRC_CENTRAL, refresh ");
                                    pagerAdapter.refresh();
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            case 27:
                for (DevicePacket item : devItem.presetList) {
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_CURTAIN_ROLL id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
                            if (currentPageId == 27 && curtainRollAdapter != null) {
                                curtainRollAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 28:
                for (DevicePacket item : devItem.pendingCameras) {
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_AUTO_BED id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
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
                    if (entry.itemType == 1) {
                        // The cast relies on type-1 entries always holding DevicePacket. Unlike
                        // case 126/127, this break leaves only the loop.
                        DevicePacket devItem2 = (DevicePacket) entry.item;
                        if (devItem2.getId() == info.deviceId) {
                            Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ECO Switch signal " + (int) info.signal);
                            if (info.signal != devItem2.getSignal()) {
                                devItem2.setSignal(info.signal);
                                // The ECO page is refreshed only in defense mode 1 while page 504
                                // is shown. The stored signal is updated either way.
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
                for (DevicePacket item : devItem.fileList) {
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_SHRINK_DOOR id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
                            // Category 30 refreshes page 30 through devicesType506, not
                            // devicesType19.
                            if (currentPageId == 30 && devicesType506 != null) {
                                devicesType506.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;
            case 35:
                for (DevicePacket item : devItem.pendingWifi) {
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_VOICE_RECOG_CTRL id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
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
                    if (item.getId() == info.deviceId) {
                        Log.i("ActivityLiveView_v3", "parseIOCTRLFSKSignal ESD_ALM_PIR_LIGHT id " + info.deviceId + " signal " + (int) info.signal);
                        if (info.signal != item.getSignal()) {
                            item.setSignal(info.signal);
                            // Category 180 from an ESD device shares eventList and page 9 with
                            // categories 6 and 21.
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
}

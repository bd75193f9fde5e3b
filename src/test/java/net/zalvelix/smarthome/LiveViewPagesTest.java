/*
 * Drives the category pages of the live view opened on the hub. Each test gives the hub devices
 * through HubDevices or learns remotes through IrRemotesTest, opens a tab and page with openList,
 * taps a row or key, then waits for the hub's request with awaitRequest and reads its lastRequest
 * elements. Element 0 of requests 154, 268 and 272 is compared with the number HubDevices.give or
 * giveZone returned, so it names the device acted on. setUp looks the hub up after StandIns.start
 * and resets its devices; tearDown resets them again along with its remotes. The static helpers
 * open pages, tap rows, wait for armed state and check that a bare OK on a scene dialog sends
 * nothing.
 */
package net.zalvelix.smarthome;

import static net.zalvelix.smarthome.LiveViewTest.HUB;
import static net.zalvelix.smarthome.LiveViewTest.awaitRequest;
import static net.zalvelix.smarthome.LiveViewTest.openList;
import static net.zalvelix.smarthome.LiveViewTest.openLiveView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.device.DeviceServer;
import standin.device.HubCore;
import standin.device.HubDevices;
import standin.device.IrRemotes;

/** The live view's category pages of the hub's devices, opened from the main list, each driving its device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewPagesTest {
    /**
     * The hub's record on the device server, set again in each setUp; every request check reads
     * its lastRequest entries.
     */
    DeviceServer.Device hub;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        hub = StandIns.devices.device(HUB);
        // Clearing the hub's devices first means each test starts from the same reset set, to
        // which its own give calls add.
        HubDevices.reset(HUB);
    }

    @After
    public void tearDown() {
        // Runs again after the test, together with the hub's remotes, so devices and remotes added
        // here don't reach the next test.
        HubDevices.reset(HUB);
        IrRemotes.reset(HUB);
    }

    /** Back on the main screen, the hub's row opens the live view again, on this appliance's page. */
    static ActivityLiveView_v3 openAppliancePage(int label) throws Exception {
        // Needs ActivityMain.instance to be showing; row 0 is taken as the hub's row.
        ListView devices = (ListView) ActivityMain.instance.findViewById(R.id.main_device_list);
        devices.getChildAt(0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        openList(liveView, R.id.ll_lv_appliance, label);
        return liveView;
    }

    /** Taps the view with this id in the list's row. */
    static void tap(ListView list, int row, int id) throws Exception {
        // AppFlow.row gives that row's view, so the id is looked up only inside the one row.
        AppFlow.row(list, row).findViewById(id).performClick();
    }

    /**
     * Waits until the first row of the list shown shows its zone armed, as the hub's status poll
     * (every 12 s) tells; the page is built again as the hub's replies come, so the list is the
     * live view's one at each look.
     */
    static void awaitShownArmed(final ActivityLiveView_v3 liveView) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Each look moves the main looper on by 2 s, so a 12 s poll is reached after about
                // six looks; the list is then read again from itemListView.
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
                return ((CheckBox) AppFlow.row(liveView.itemListView, 0).findViewById(R.id.item_check_arm)).isChecked();
            }
        });
    }

    /** The first row's timer icon opens the timer editor and sends the device nothing. */
    static void timerIconOnlyOpensTheEditor(DeviceServer.Device hub, ListView list) throws Exception {
        // Clearing request 154 first means any send caused by the icon would show up in the check
        // below.
        hub.lastRequest.remove(154);
        tap(list, 0, R.id.item_icon_time);
        MainScreenTest.nextIntent(IPCSettingSwitchEdit.class);
        // A real half-second wait and a step give a stray send the chance to arrive before the
        // check.
        Thread.sleep(500);
        AppFlow.step();
        assertNull(hub.lastRequest.get(154));
    }

    @Test
    public void ventilatorTurnsOnThenOff() throws Exception {
        HubDevices.give(HUB, "Bath vent", 4, 1);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_fan);
        tap(list, 0, R.id.item_icon);
        // The first tap sends request 154 with 1 awaited at element 4.
        awaitRequest(hub, 154, 4, 1);
        // the hub's status push turns it on in the list, so the next tap turns it off
        final DevicePacket vent = ActivityLiveView_v3.currentDevice2.recordList.get(0);
        // Waits for the list's entry to read checksum 1, since the next tap is chosen from the
        // state shown.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return vent.getChecksum() == 1;
            }
        });
        tap(list, 0, R.id.item_icon);
        // With the vent shown on, the same tap sends 2 at element 4.
        awaitRequest(hub, 154, 4, 2);
    }

    @Test
    public void outletPageTurnsTheOutletOn() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_outlet);
        // The reset hub holds exactly one outlet, the only row of this page.
        assertEquals(1, list.getAdapter().getCount());
        // all on and all off show in place of the camera's preset panels, which would take their taps
        assertEquals(View.VISIBLE, liveView.allOffText.getVisibility());
        assertEquals(View.INVISIBLE, liveView.rightPanel.getVisibility());
        tap(list, 0, R.id.item_icon);
        awaitRequest(hub, 154, 4, 1);
        // Element 0 names the device; 12 is the outlet's number on the reset hub.
        assertEquals(12, hub.lastRequest.get(154)[0]);
        // the hub's status push turns the outlet on in the list
        final DevicePacket outlet = ActivityLiveView_v3.currentDevice2.eventList.get(0);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return outlet.getChecksum() == 1;
            }
        });
    }

    @Test
    public void rollerDoorClosesAndShrinkDoorOpens() throws Exception {
        int roller = HubDevices.give(HUB, "Garage door", 27, 0);
        int shrink = HubDevices.give(HUB, "Yard gate", 30, 0);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        // The roller door's close key sends 2 at element 4 and the shrink door's open key 1;
        // element 0 tells the two devices apart by the numbers give returned.
        tap(openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_roll_gate), 0, R.id.tv_curtain_close1);
        awaitRequest(hub, 154, 4, 2);
        assertEquals(roller, hub.lastRequest.get(154)[0]);
        // This call gives only a label, with no tab view, unlike the call above it.
        tap(openList(liveView, liveView.getString(R.string.txt_switch_shrink_door)), 0, R.id.tv_curtain_open1);
        awaitRequest(hub, 154, 4, 1);
        assertEquals(shrink, hub.lastRequest.get(154)[0]);
    }

    @Test
    public void doorLockUnlocksAfterConfirming_andTheFingerprintLockToo() throws Exception {
        int lock = HubDevices.giveZone(HUB, "Front lock", 33);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        // one door lock: the category button asks before unlocking it
        openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_lock);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        awaitRequest(hub, 154, 4, 1);
        // The switch tab's lock is device 16, not the zone given above.
        assertEquals(16, hub.lastRequest.get(154)[0]);
        // The smart-lock page lists the zone: unlock sends 2 at element 4 with the zone's number
        // awaited at element 0, then lock sends 1 at element 4 with the same number at element 0.
        ListView locks = openList(liveView, R.id.ll_lv_defense, R.string.txt_alarm_smart_lock);
        okKeepsTheScene(locks);
        tap(locks, 0, R.id.item_unlock);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        awaitRequest(hub, 154, 0, lock);
        assertEquals(2, hub.lastRequest.get(154)[4]);
        tap(locks, 0, R.id.item_lock);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        awaitRequest(hub, 154, 4, 1);
        assertEquals(lock, hub.lastRequest.get(154)[0]);
    }

    /** The live view's scene tab -> the room list -> the pages of the room in this row. */
    static ActivityLiveView_v3 openRoom(ActivityLiveView_v3 liveView, int row) throws Exception {
        // Tapping the room's name rebuilds the pages; the step lets that run before the caller
        // reads pageObjects.
        ListView rooms = openList(liveView, R.id.ll_lv_scene, R.string.txt_lv_room);
        AppFlow.row(rooms, row).findViewById(R.id.item_name).performClick();
        AppFlow.step();
        return liveView;
    }

    @Test
    public void roomPageLeavesOutTheRemotesOfOtherRooms() throws Exception {
        // A DVD remote is given, then row 2 of the room list is opened.
        HubDevices.give(HUB, "Lounge DVD", 2, 2);
        ActivityLiveView_v3 liveView = openRoom(openLiveView(HUB), 2);
        // Page 0 is skipped; no later page may have 2, the type the DVD was given, as its first
        // entry.
        for (int page = 1; page < liveView.pageCount; page++) {
            assertTrue(liveView.pageObjects[page][0] != 2);
        }
    }

    @Test
    public void roomPageListsTheAlarmZonesOfTheRoom() throws Exception {
        HubDevices.giveZone(HUB, "Bed motion", 102);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        // the door contact and the motion sensor put in the living room (their zone editor's room choice)
        ActivityLiveView_v3.currentDevice2.taskList.get(0).setInterval(1);
        ActivityLiveView_v3.currentDevice2.taskList.get(1).setInterval(1);
        openRoom(liveView, 1);
        int page = 0;
        int zonePages = 0;
        // Walks from the last page down to 1, counting pages marked 1000; page ends as the lowest
        // such index.
        for (int i = liveView.pageCount - 1; i > 0; i--) {
            if (liveView.pageObjects[i][0] == 1000) {
                page = i;
                zonePages++;
            }
        }
        assertEquals(1, zonePages);     // one page lists them both
        liveView.viewPager.setCurrentItem(page);
        AppFlow.step();
        // Two zones for the living room; the bedroom motion zone given above is left out.
        assertEquals(2, liveView.alarmZoneAdapter.getCount());     // not the bedroom's
        int zoneLists = 0;
        // Exactly one page view in the pager may hold a list bound to alarmZoneAdapter, and its
        // scene dialog must send nothing.
        for (int child = 0; child < liveView.viewPager.getChildCount(); child++) {
            ListView list = (ListView) liveView.viewPager.getChildAt(child).findViewById(R.id.list_view);
            if (list != null && list.getAdapter() == liveView.alarmZoneAdapter) {
                okKeepsTheScene(list);
                zoneLists++;
            }
        }
        assertEquals(1, zoneLists);
    }

    @Test
    public void lockPageTickRedrawsOnlyTheLockRows() throws Exception {
        HubDevices.give(HUB, "Garden valve", 12, 0);
        ActivityLiveView_v3 liveView = openRoom(openLiveView(HUB), 1);
        // Living room's pages: the controls, lamp, switch, curtain, lock, then the valve built beside it
        assertEquals(11, liveView.pageObjects[4][0]);
        // Showing pages 1 to 4 in turn builds each of them, ending on the lock page.
        for (int page = 1; page <= 4; page++) {
            liveView.viewPager.setCurrentItem(page);
            AppFlow.step();
        }
        // The first element of the array redrawCount returns is read as the count of redraws of
        // devicesType12; three seconds of idle let the lock page's tick run.
        int[] redrawn = LiveViewTest.redrawCount(liveView.devicesType12);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(redrawn[0] > 0);
        // Exactly one list in the pager may use devicesType12, so the tick has a single set of
        // rows to redraw.
        int lockLists = 0;
        for (int child = 0; child < liveView.viewPager.getChildCount(); child++) {
            ListView list = (ListView) liveView.viewPager.getChildAt(child).findViewById(R.id.list_view);
            lockLists += list != null && list.getAdapter() == liveView.devicesType12 ? 1 : 0;
        }
        assertEquals(1, lockLists);
    }

    @Test
    public void windowOpensAndItsRowShowsIt() throws Exception {
        HubDevices.give(HUB, "Hall window", 11, 1);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        final ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_window);
        // a window shows no level slider: the panel that holds it is hidden
        View slider = AppFlow.row(list, 0).findViewById(R.id.seekbar);
        assertEquals(View.GONE, ((View) slider.getParent()).getVisibility());
        // the page shows none of the switch pages' scene buttons
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.tv_scene_on).getVisibility());
        // The counter is taken before the tap, so a redraw seen afterwards comes from the status
        // push that follows it.
        final int[] redrawn = LiveViewTest.redrawCount(list.getAdapter());
        tap(list, 0, R.id.item_icon);
        awaitRequest(hub, 154, 4, 1);
        // the hub's status push redraws the rows, showing the window open
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                ImageView icon = (ImageView) AppFlow.row(list, 0).findViewById(R.id.item_icon);
                // The row must have been redrawn and its icon must come from sw_btn_01, the
                // drawing that shows the window open.
                return redrawn[0] > 0 && Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.sw_btn_01;
            }
        });
    }

    @Test
    public void feederFeedsNow_theQuantityPickedOnItsRow() throws Exception {
        int cat = HubDevices.give(HUB, "Cat feeder", 19, 0);
        HubDevices.give(HUB, "Dog feeder", 19, 0);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_feed);
        // a quantity picked for the first feeder is not shown on the second's row
        tap(list, 0, R.id.tv_food_quantity);
        // Picks entry 4 for the first feeder; the second row still reading "1" shows the quantity
        // is kept per row.
        HubScenesTest.pick(AlertDialog.BUTTON_NEGATIVE, 4);
        assertEquals("1", ((TextView) AppFlow.row(list, 1).findViewById(R.id.tv_food_quantity)).getText().toString());
        tap(list, 0, R.id.tv_feed);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        awaitRequest(hub, 272, 4, 1);
        // Request 272 carries the cat feeder's number at element 0 and the quantity 4 picked at
        // element 8.
        assertEquals(cat, hub.lastRequest.get(272)[0]);
        assertEquals(4, hub.lastRequest.get(272)[8]);
    }

    @Test
    public void valveOpens_itsTimerIconOnlyOpensTheEditor() throws Exception {
        int valve = HubDevices.give(HUB, "Garden valve", 12, 0);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_valve);
        // The timer check runs before the open, since it clears request 154 and expects none to
        // come.
        timerIconOnlyOpensTheEditor(hub, list);
        tap(list, 0, R.id.tv_open);
        awaitRequest(hub, 154, 4, 1);
        assertEquals(valve, hub.lastRequest.get(154)[0]);
    }

    @Test
    public void bedRaises_itsTimerIconOnlyOpensTheEditor() throws Exception {
        int bed = HubDevices.give(HUB, "Bed", 28, 0);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_auto_bed);
        // Same order as the valve: the timer check clears request 154 and expects nothing before
        // the open sends it.
        timerIconOnlyOpensTheEditor(hub, list);
        tap(list, 0, R.id.tv_open);
        awaitRequest(hub, 154, 4, 1);
        assertEquals(bed, hub.lastRequest.get(154)[0]);
    }

    @Test
    public void ecoSwitchIsEnabled() throws Exception {
        int eco = HubDevices.giveZone(HUB, "Heater eco", 126);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_lv_eco);
        // Both of the eco row's scene icons, normal and action, must send no request 205 on a bare
        // OK.
        okKeepsTheScene(list, R.id.item_icon_normal_scene, 205);
        okKeepsTheScene(list, R.id.item_icon_action_scene, 205);
        tap(list, 0, R.id.item_check_enable);
        awaitRequest(hub, 268, 4, 1);
        assertEquals(eco, hub.lastRequest.get(268)[0]);
        // Enabling sends request 268 with 1 at element 4, the zone's number at element 0 and 2 at
        // element 5.
        assertEquals(2, hub.lastRequest.get(268)[5]);
        // drawn again, the row keeps the switch enabled
        assertTrue(((CheckBox) AppFlow.row(list, 0).findViewById(R.id.item_check_enable)).isChecked());
    }

    @Test
    public void alarmSensorArmedWithTheHubIsDisarmedByATap_andItsSignalShownAsTheHubHearsIt() throws Exception {
        final ActivityLiveView_v3 liveView = openLiveView(HUB);
        final ListView list = openList(liveView, R.id.ll_lv_defense, R.string.txt_alarm_doormagnetic);
        // The reset hub has one door contact, and the page's title names that category.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(liveView.getString(R.string.txt_alarm_doormagnetic),
                ((TextView) ((View) list.getParent()).findViewById(R.id.tv_list_name)).getText().toString());
        // armed with the hub, though the hub is not armed now (shown once a status poll, every 12 s, follows the zone list);
        // a tap disarms it
        awaitShownArmed(liveView);
        tap(liveView.itemListView, 0, R.id.item_check_arm);
        awaitRequest(hub, 268, 0, 1);
        // Disarming sends request 268 with 1 at element 0 and 0 at elements 4 and 5.
        assertEquals(0, hub.lastRequest.get(268)[4]);
        assertEquals(0, hub.lastRequest.get(268)[5]);
        // HubCore.signal reports "Front door" at level 1, which the row must draw with wifi_20.
        HubCore.signal(hub, "Front door", 1);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                View row = AppFlow.row(liveView.itemListView, 0);
                ImageView signal = (ImageView) row.findViewById(R.id.item_icon_signal);
                return Shadows.shadowOf(signal.getDrawable()).getCreatedFromResId() == R.drawable.wifi_20;
            }
        });
    }

    /** OK on a row's scene dialog without a choice keeps the zone's scene: nothing is sent. */
    void okKeepsTheScene(ListView list) throws Exception {
        // Defaults to the row's scene icon and request 205.
        okKeepsTheScene(list, R.id.item_icon_scene, 205);
    }

    void okKeepsTheScene(ListView list, int icon, int code) throws Exception {
        // Taps row 0's icon, presses the negative button with nothing chosen, then waits half a
        // second of real time plus a step before checking that the code was never sent.
        tap(list, 0, icon);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Thread.sleep(500);
        AppFlow.step();
        assertNull(hub.lastRequest.get(code));
    }

    @Test
    public void humidityAlarmTakesEachThresholdPicked() throws Exception {
        HubDevices.giveZone(HUB, "Bath humidity", 121);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_defense, R.string.txt_alarm_temperature);
        okKeepsTheScene(list);
        // Each pick sends request 205 with the threshold at element 28: picker index 40 gives 50
        // and index 50 gives 60, an offset of 10.
        tap(list, 0, R.id.item_digital);
        HubScenesTest.pick(AlertDialog.BUTTON_NEGATIVE, 40);     // 50 %
        awaitRequest(hub, 205, 28, 50);
        tap(list, 0, R.id.item_digital);
        HubScenesTest.pick(AlertDialog.BUTTON_NEGATIVE, 50);     // 60 %
        awaitRequest(hub, 205, 28, 60);
    }

    @Test
    public void healthSensorIsArmedAndSounds_itsSceneAndEditorOpen() throws Exception {
        int pad = HubDevices.giveZone(HUB, "Cot pad", 122);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        openList(liveView, R.id.ll_lv_health, R.string.txt_health_bed_wet);
        // shown armed once the hub's status poll (every 12 s) tells; a tap disarms it, a second arms it
        awaitShownArmed(liveView);
        tap(liveView.itemListView, 0, R.id.item_check_arm);
        // Disarm then arm: the first tap sends 0 at element 4 with the pad's number at element 0,
        // the second sends 1 at element 4 and 0 at element 5.
        awaitRequest(hub, 268, 0, pad);
        assertEquals(0, hub.lastRequest.get(268)[4]);
        tap(liveView.itemListView, 0, R.id.item_check_arm);
        awaitRequest(hub, 268, 4, 1);
        assertEquals(0, hub.lastRequest.get(268)[5]);
        // The audio box sends 1 at element 5, with the pad's number at element 0 and 1 kept at
        // element 4.
        tap(liveView.itemListView, 0, R.id.item_check_audio);
        awaitRequest(hub, 268, 5, 1);
        assertEquals(pad, hub.lastRequest.get(268)[0]);
        assertEquals(1, hub.lastRequest.get(268)[4]);
        okKeepsTheScene(liveView.itemListView);
        tap(liveView.itemListView, 0, R.id.item_icon);
        // The row's icon opens the health editor, which must show the zone's name.
        IPCSettingHealthEdit edit = AppFlow.next(IPCSettingHealthEdit.class);
        assertEquals("Cot pad", ((EditText) edit.findViewById(R.id.et_alarm_name)).getText().toString());
    }

    /** Long-presses the key on the page shown and confirms: the hub learns it as the remote's key. */
    static void learnAgain(ActivityLiveView_v3 liveView, int id, final int key, final DevicePacket device) throws Exception {
        // The remote is looked up by the device's name, so the device must be named as it was
        // learned.
        final IrRemotes.Remote remote = IrRemotes.remote(HUB, device.getName());
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The long press is made only once the device's records have been filled in.
                return device.records != null;
            }
        });
        liveView.viewPager.findViewById(id).performLongClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the remote's learned key equals the one expected.
                return IrRemotesTest.learnedKey(remote) == key;
            }
        });
    }

    @Test
    public void fanAndAirConditionerKeysAreLearnedAgainOnLongPress() throws Exception {
        IPCSettingRemoteCtrl remotes = IrRemotesTest.openRemoteList();
        // Each learning screen is finished so the remote list is back before the next remote is
        // added.
        IrRemotesTest.addByLearning(remotes, "Fan", "Hall Fan", IPCSettingTrainFAN.class).finish();
        IrRemotesTest.addByLearning(remotes, "Air Conditioner", "Hall AC", IPCSettingTrainAC.class).finish();
        ActivityLiveView_v3 liveView = openAppliancePage(R.string.txt_appliance_fan);
        // Key 0 is learned again on the fan's power button and on the AC's power-on button; the
        // fan is read from alarmCache and the AC from cameraCache.
        learnAgain(liveView, R.id.btn_power, 0, ActivityLiveView_v3.currentDevice2.alarmCache.get(0));
        openList(liveView, R.id.ll_lv_appliance, R.string.txt_appliance_ac);
        learnAgain(liveView, R.id.btn_power_on, 0, ActivityLiveView_v3.currentDevice2.cameraCache.get(0));
    }

    @Test
    public void airConditionerFromTheCodeLibrarySetsTheTemperature() throws Exception {
        IPCSettingRemoteCtrl remotes = IrRemotesTest.openRemoteList();
        final IPCSettingRemoteCtrlAdd add = IrRemotesTest.addByCode(remotes, "Air Conditioner", "Gree", "Hall AC");
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Save waits for trainTotal to become positive, so the chosen code set has been
                // loaded.
                return add.trainTotal > 0;
            }
        });
        add.findViewById(R.id.yc_btn_save).performClick();
        IrRemotesTest.awaitRow(remotes, "Hall AC");
        remotes.findViewById(R.id.yc_btn_back).performClick();
        ActivityLiveView_v3 liveView = openAppliancePage(R.string.txt_appliance_ac);
        TextView shown = (TextView) liveView.viewPager.findViewById(R.id.id_tv_set_temp);
        // Strips every non-digit: "25˚c" gives 25, so one increase must then read "26˚c".
        int before = Integer.parseInt(shown.getText().toString().replaceAll("\\D", ""));
        liveView.viewPager.findViewById(R.id.id_img_temp_inc).performClick();
        assertEquals((before + 1) + "˚c", shown.getText().toString());
        // the hub keeps it: the page opened again shows it
        awaitRequest(hub, 154, 8, before + 1);
        // Reopening and showing the AC page again must read the value the hub kept, not the one
        // the page started with.
        liveView = LiveViewTest.reopen(liveView);
        openList(liveView, R.id.ll_lv_appliance, R.string.txt_appliance_ac);
        assertEquals((before + 1) + "˚c", ((TextView) liveView.viewPager.findViewById(R.id.id_tv_set_temp)).getText().toString());
    }

    /** Puts every view of the group that has a click listener to the tap check. */
    static void checkKeys(View view) {
        // Views without a click listener are passed over, but their children are still visited,
        // depth first.
        if (view.hasOnClickListeners()) {
            StandIns.checkReachable(view, "a key to tap");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkKeys(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void everyKeyOfEachAppliancePageTakesATap() throws Exception {
        // Ten remotes of these types are given, each with 2 as the last argument, before the live
        // view opens so its pages list them.
        for (int type : new int[] {0, 1, 2, 3, 4, 5, 13, 14, 17, 25}) {
            HubDevices.give(HUB, "Remote " + type, type, 2);
        }
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        for (int label : new int[] {R.string.txt_appliance_ac, R.string.txt_appliance_tv, R.string.txt_appliance_dvd,
                R.string.txt_appliance_iptv, R.string.txt_appliance_fan, R.string.txt_appliance_stereo,
                R.string.txt_appliance_project, R.string.txt_appliance_humiditier, R.string.txt_appliance_droid_sweep}) {
            openList(liveView, R.id.ll_lv_appliance, label);
            // Each page's keys are checked as they are laid out inside the pager.
            checkKeys(liveView.viewPager);
        }
    }

    /** Pages through the control pages of the tab shown, to the last and back to the first. */
    static void pageThrough(ActivityLiveView_v3 liveView) throws Exception {
        // With n pages it shows pages 1 to n − 1 and then returns to 0; with a single page it only
        // sets page 0.
        int pages = liveView.devicePager.getAdapter().getCount();
        for (int page = 1; page < pages; page++) {
            liveView.devicePager.setCurrentItem(page);
            AppFlow.step();
        }
        liveView.devicePager.setCurrentItem(0);
        AppFlow.step();
    }

    @Test
    public void tabsSwitchedAfterPagingTheControlPagesShowTheHubsDevices() throws Exception {
        IPCSettingRemoteCtrl remotes = IrRemotesTest.openRemoteList();
        IrRemotesTest.addByLearning(remotes, "Air Conditioner", "Hall AC", IPCSettingTrainAC.class).finish();
        ActivityLiveView_v3 liveView = openAppliancePage(R.string.txt_appliance_ac);
        // Three rounds, each paging through, switching tabs quickly, then checking that the alarm,
        // switch and AC pages still show the hub's devices.
        for (int round = 0; round < 3; round++) {
            pageThrough(liveView);
            // the switch tab, and the alarm tab at once after it, before the page rebuilt has been laid out
            liveView.findViewById(R.id.ll_lv_switch).performClick();
            liveView.findViewById(R.id.ll_lv_defense).performClick();
            AppFlow.step();
            pageThrough(liveView);
            // One door contact and then one outlet, as on the reset hub.
            assertEquals(1, openList(liveView, R.id.ll_lv_defense, R.string.txt_alarm_doormagnetic).getAdapter().getCount());
            pageThrough(liveView);
            assertEquals(1, openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_outlet).getAdapter().getCount());
            pageThrough(liveView);
            openList(liveView, R.id.ll_lv_appliance, R.string.txt_appliance_ac);
            assertTrue(liveView.viewPager.findViewById(R.id.btn_power_on).isShown());
        }
    }

    @Test
    public void centralAirConditionerStepsFromTheTemperatureShown() throws Exception {
        HubDevices.give(HUB, "Hall central AC", 23, 0);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        // the hub's status push has set the unit to 20 (byte 1 of its schedule)
        ActivityLiveView_v3.currentDevice2.wifiCache.get(0).getSchedule()[1] = 20;
        openList(liveView, R.id.ll_lv_appliance, R.string.txt_appliance_ac);
        TextView shown = (TextView) liveView.viewPager.findViewById(R.id.id_tv_set_temp);
        // The value shown comes from schedule byte 1, so 20 reads "20˚c" and one increase reads
        // "21˚c".
        assertEquals("20˚c", shown.getText().toString());
        liveView.viewPager.findViewById(R.id.id_img_temp_inc).performClick();
        assertEquals("21˚c", shown.getText().toString());
        // the page, rebuilt after each key and after the hub's status push, goes on from there
        assertEquals("21˚c", ((TextView) liveView.viewPager.findViewById(R.id.id_tv_set_temp)).getText().toString());
        // After a step the next increase starts from 21 and sends 22 at element 8; ten further
        // steps let pushes rebuild the page, which must still read 22.
        AppFlow.step();
        liveView.viewPager.findViewById(R.id.id_img_temp_inc).performClick();
        awaitRequest(hub, 154, 8, 22);
        for (int i = 0; i < 10; i++) {
            AppFlow.step();
        }
        assertEquals("22˚c", ((TextView) liveView.viewPager.findViewById(R.id.id_tv_set_temp)).getText().toString());
    }

    @Test
    public void tvRemoteLearnsAKeyOnLongPressAndSendsIt() throws Exception {
        // two TVs: the page of the first is shown, the second's is built beside it
        IPCSettingRemoteCtrl remotes = IrRemotesTest.openRemoteList();
        IrRemotesTest.addByLearning(remotes, "TV", "Bed TV", IPCSettingTrainTV.class).finish();
        IrRemotesTest.addByLearning(remotes, "TV", "Den TV", IPCSettingTrainTV.class);
        ActivityLiveView_v3 liveView = openAppliancePage(R.string.txt_appliance_tv);
        // The first TV's power key, found through the pager.
        View power = liveView.viewPager.findViewById(R.id.power);
        // the page's keys past the screen's bottom are scrolled to
        android.view.ViewParent page = power.getParent();
        // Climbs the parents to the nearest ScrollView; it must exist and still be able to scroll
        // down.
        while (page != null && !(page instanceof android.widget.ScrollView)) {
            page = page.getParent();
        }
        assertTrue(page != null && ((View) page).canScrollVertically(1));
        final DevicePacket tv = ActivityLiveView_v3.currentDevice2.roomCache.get(0);
        // The key's tag is the TV's serial.
        assertEquals(tv.getSerial(), power.getTag());
        final IrRemotes.Remote remote = IrRemotes.remote(HUB, tv.getName());
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return tv.records != null;
            }
        });
        // tvButtonCode gives the key number for the view id, the number matched against each
        // record's total and used to index learned.
        final int key = liveView.tvButtonCode(R.id.power);
        // a key not learned yet is not sent: the page offers to learn it
        power.performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(liveView.getString(R.string.txt_train_button_not_trained),
                Shadows.shadowOf(offer).getMessage().toString());
        // The offer is dismissed with its positive button and nothing is sent: sentKey stays -1.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(-1, remote.sentKey);
        power.performLongClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        // the page sends the key once the hub's reply has marked it learned
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Only the record whose total is the key decides; once its kind is 1 the key is
                // learned, and any other kind keeps waiting.
                for (ExtraInfo record : tv.records) {
                    if (record.total == key) {
                        return record.kind == 1;
                    }
                }
                return false;
            }
        });
        assertTrue(remote.learned[key]);
        // Once learned, the same tap sends the key, seen as sentKey.
        power.performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.sentKey == key;
            }
        });
    }
}

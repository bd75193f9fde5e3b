/*
 * Robolectric tests that drive the live view screen. Each test signs in through AppFlow, waits
 * until the main screen's first row reads connected, and taps that row to open
 * ActivityLiveView_v3. It then works the category tabs, the control pager and the shared item
 * list, and checks two things: the bytes the device server recorded per request code in
 * lastRequest, and what the screen shows. The tests share static state across screens, mainly
 * ActivityMain.p2pDevices, ActivityMain.allDevices and ActivityLiveView_v3.currentDevice2. Because
 * of this, reopen waits for a newly read device object before it returns the live view.
 */
package net.zalvelix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.util.color.ColorPickerView;

import java.util.concurrent.Callable;

import net.zalvelix.liveview.TouchedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.device.DeviceServer;
import standin.device.HubDevices;

/** The live view of a camera or hub, opened from the main list, and the hub's device pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewTest {
    /**
     * The hub's device id. StandIns.devices.device looks up the server-side hub by this same
     * string, so signing in with it and checking its requests refer to one device.
     */
    static final String HUB = "ACTN-000001-HUBAB";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test signs in only after StandIns.start has run.
        StandIns.start();
    }

    /** Signs in with one device and taps its row on the main screen. */
    static ActivityLiveView_v3 openLiveView(String did) throws Exception {
        // AppFlow.signIn hands back the main activity. enter then waits on that activity until its
        // first row has drawn and shows the connected text.
        return enter(AppFlow.signIn(did));
    }

    /** Back to the main screen and into the first row's live view again, once that has read the hub's devices anew. */
    static ActivityLiveView_v3 reopen(ActivityLiveView_v3 liveView) throws Exception {
        // Keeps the object that is first in the list now. The wait below compares with !=
        // (identity), so it passes only once the main screen has put a different object at index
        // 0. Example: the list holds A, so the wait ends when get(0) is some new B, even if B
        // equals A field for field. If the list is empty, listed is null and any first element
        // will do.
        final Object listed = ActivityMain.p2pDevices.isEmpty() ? null : ActivityMain.p2pDevices.get(0);
        liveView.onBackPressed();
        // enter taps row 0 again as soon as it reads connected. The wait that follows makes sure
        // the returned live view belongs to the newly read list and not the one held before going
        // back.
        ActivityLiveView_v3 again = enter(ActivityMain.instance);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return !ActivityMain.p2pDevices.isEmpty() && ActivityMain.p2pDevices.get(0) != listed;
            }
        });
        // One AppFlow.step after the wait advances the reopened screen once more before callers
        // inspect its lists.
        AppFlow.step();
        return again;
    }

    /** Taps the first row of the main screen once it is connected. */
    static ActivityLiveView_v3 enter(final ActivityMain main) throws Exception {
        final ListView list = (ListView) main.findViewById(R.id.main_device_list);
        // getChildAt(0) below would return null until the list has laid out at least one row, so
        // this waits for a child first.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // A drawn row is not enough, since its status may still read connecting. The tap happens
        // only once cam_status1 shows info_connected.
        MainScreenTest.awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        // The click goes to layout_dev inside the row, not to the row view itself.
        list.getChildAt(0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        // A fixed twenty steps with no condition, giving the new live view's startup work a chance
        // to run before the caller uses it.
        for (int i = 0; i < 20; i++) {
            AppFlow.step();
        }
        return liveView;
    }

    /** Taps the button of the category item with this label on the control pages and returns the list shown. */
    static ListView openList(ActivityLiveView_v3 liveView, int tab, int label) throws Exception {
        // The tab is clicked and the screen stepped twice before the search, so the category's
        // control pages exist when the label is looked up.
        liveView.findViewById(tab).performClick();
        AppFlow.step();
        AppFlow.step();
        // The label resource is turned into text because controlButton matches on the displayed
        // string.
        return openList(liveView, liveView.getString(label));
    }

    static ListView openList(ActivityLiveView_v3 liveView, String label) throws Exception {
        // Goes through every page index of the pager's adapter. It makes each page current and
        // steps once so the pager has built that page's view before controlButton searches it. The
        // first page whose label matches wins. If no page has the label, an AssertionError names
        // it.
        for (int page = 0; page < liveView.devicePager.getAdapter().getCount(); page++) {
            liveView.devicePager.setCurrentItem(page);
            AppFlow.step();
            TextView button = controlButton(liveView, label);
            if (button != null) {
                button.performClick();
                AppFlow.step();
                // Each category button fills the same itemListView, so this one field is the list
                // for whichever item was clicked.
                return liveView.itemListView;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The button beside this label on the control pages built, or null. */
    static TextView controlButton(ActivityLiveView_v3 liveView, String label) {
        // The two arrays are paired by index. texts[i] is the caption of buttons[i], and there are
        // four slots per control page.
        int[] buttons = {R.id.tv_lv_ctrl_secon1, R.id.tv_lv_ctrl_secon2, R.id.tv_lv_ctrl_secon3, R.id.tv_lv_ctrl_secon4};
        int[] texts = {R.id.tv_lv_ctrl_secon_txt1, R.id.tv_lv_ctrl_secon_txt2, R.id.tv_lv_ctrl_secon_txt3, R.id.tv_lv_ctrl_secon_txt4};
        // Only the child views the pager holds right now are searched, not every adapter page.
        // That is why openList makes each page current before calling this.
        for (int child = 0; child < liveView.devicePager.getChildCount(); child++) {
            View page = liveView.devicePager.getChildAt(child);
            for (int i = 0; i < 4; i++) {
                // An exact, case-sensitive equals on the caption text. A label that matches no
                // slot falls through to the next page view.
                if (label.equals(((TextView) page.findViewById(texts[i])).getText().toString())) {
                    return (TextView) page.findViewById(buttons[i]);
                }
            }
        }
        // Null when no built page carries the label. openList treats this as "try the next page".
        return null;
    }

    /** Counts the times the list's rows are told to draw again. */
    static int[] redrawCount(android.widget.Adapter rows) {
        // A one-element array, so the anonymous observer can increment it and the caller reads the
        // same array afterwards. Only onChanged calls made after registration are counted.
        // Invalidations are not.
        final int[] count = {0};
        rows.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                count[0]++;
            }
        });
        return count;
    }

    /**
     * Waits until the device's latest request with this code has, at index at, an unsigned byte
     * equal to value. The & 0xFF mask lets values above 127 match: a sent 128 is stored as the
     * signed byte -128, and masking gives back 128. The length check keeps a shorter request from
     * being indexed past its end, so such a request just keeps the wait going.
     */
    static void awaitRequest(final DeviceServer.Device device, final int code, final int at, final int value) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                byte[] request = device.lastRequest.get(code);
                return request != null && request.length > at && (request[at] & 0xFF) == value;
            }
        });
    }

    @Test
    public void showsTheCameraLiveInItsCell() throws Exception {
        final ActivityLiveView_v3 liveView = openLiveView("WFLY-000001-CAMAB");
        final TouchedView cell = (TouchedView) liveView.findViewById(R.id.view_live);
        // Blocks until the live cell has drawn a frame. Only then is getLastFrame read.
        AppFlow.awaitPicture(cell);
        assertEquals(320, cell.getLastFrame().getWidth());
        // The camera's server must have recorded a request with code 1, meaning the live view
        // asked it for something under that code.
        assertNotNull(StandIns.devices.device("WFLY-000001-CAMAB").lastRequest.get(1));
        // left, the camera's row on the main screen shows its last frame
        liveView.onBackPressed();
        // After leaving, the main screen's first device keeps the bitmap it last got, with the
        // same 320-pixel width the cell showed.
        assertEquals(320, ActivityMain.allDevices.get(0).lastBitmap.getWidth());
    }

    @Test
    public void backInTheTitleBarLeavesTheLiveView() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView("WFLY-000001-CAMAB");
        AppFlow.awaitPicture((TouchedView) liveView.findViewById(R.id.view_live));
        liveView.findViewById(R.id.btn_back).performClick();
        // The title bar's back button alone must end the activity. awaitFinished waits for that
        // rather than checking at once.
        AppFlow.awaitFinished(liveView);
    }

    @Test
    public void switchPageTurnsASwitchOn() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_switch);
        // The switch category of this hub lists exactly one device.
        assertEquals(1, list.getAdapter().getCount());
        View row = AppFlow.row(list, 0);
        row.findViewById(R.id.item_power_on).performClick();
        DeviceServer.Device hub = StandIns.devices.device(HUB);
        // The power-on click must produce a request with code 154 whose byte at index 4 is 1. Its
        // first byte is checked next.
        awaitRequest(hub, 154, 4, 1);
        assertEquals(11, hub.lastRequest.get(154)[0]);
        // The first packet in currentDevice2.alarmList is the listed switch. Its checksum field
        // reads 1, the same value sent at index 4.
        final com.p2p.frame.DevicePacket sw = ActivityLiveView_v3.currentDevice2.alarmList.get(0);
        assertEquals("Hall switch", sw.getName());
        assertEquals(1, sw.getChecksum());
    }

    @Test
    public void switchOffSceneIsShownOnItsRowAndPickedAgain() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_outlet);
        // Registered before the scene click, so only redraws caused by the pick and its request
        // are counted.
        final int[] redrawn = redrawCount(list.getAdapter());
        AppFlow.row(list, 0).findViewById(R.id.item_icon_scene_off).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the item at position 3, the fourth entry. The same position is expected to come
        // back checked when the dialog opens again.
        Shadows.shadowOf(pick).clickOnItem(3);      // all on
        pick.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button confirms the pick. The hub must then receive code 264 with 1 at
        // index 4.
        awaitRequest(StandIns.devices.device(HUB), 264, 4, 1);
        // Exactly one onChanged since registration: the list redrew once for the new scene, not
        // once per step.
        assertEquals(1, redrawn[0]);
        // The row is fetched anew after the redraw, since the adapter may have rebuilt it. The
        // view held before could show stale text.
        TextView off = (TextView) AppFlow.row(list, 0).findViewById(R.id.item_icon_scene_off);
        assertEquals(liveView.getString(R.string.ifont_lv_sce_allon), off.getText().toString());
        off.performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reopened picker starts at the scene already set, position 3.
        assertEquals(3, again.getListView().getCheckedItemPosition());
        // OK without another choice keeps the scene
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppFlow.step();
        off = (TextView) AppFlow.row(list, 0).findViewById(R.id.item_icon_scene_off);
        assertEquals(liveView.getString(R.string.ifont_lv_sce_allon), off.getText().toString());
        // the hub keeps it: the list read when the hub is next opened shows it
        liveView = reopen(liveView);
        list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_outlet);
        off = (TextView) AppFlow.row(list, 0).findViewById(R.id.item_icon_scene_off);
        assertEquals(liveView.getString(R.string.ifont_lv_sce_allon), off.getText().toString());
    }

    @Test
    public void lampSliderSetsTheLevel_orAllLevelsWhenSynched() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_adjlight);
        View row = AppFlow.row(list, 0);
        SeekBar bar = (SeekBar) row.findViewById(R.id.seekbar);
        // Robolectric's shadow exposes the bar's listener, so the test plays a user drag directly:
        // start, one change to 128 marked fromUser, then stop.
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 128, true);
        drag.onStopTrackingTouch(bar);
        // The drag ends in code 154 carrying 128 at index 4.
        awaitRequest(StandIns.devices.device(HUB), 154, 4, 128);
        final com.p2p.frame.DevicePacket lamp = ActivityLiveView_v3.currentDevice2.cameraList.get(0);
        // The lamp's packet is updated in the background, so the wait polls its checksum, masked
        // unsigned, until it reads 128.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return (lamp.getChecksum() & 0xFF) == 128;
            }
        });
        // with the page's synch box ticked, the slider sets all dimmers
        liveView.synchCheckBox.performClick();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 64, true);
        drag.onStopTrackingTouch(bar);
        awaitRequest(StandIns.devices.device(HUB), 254, 1, 64);
        // the hub's dimmer took it: the list read again shows it
        reopen(liveView);
        // After reopen, currentDevice2 is the newly read hub. Its first dimmer reports 64, so the
        // hub stored the synched level.
        assertEquals(64, ActivityLiveView_v3.currentDevice2.cameraList.get(0).getChecksum() & 0xFF);
    }

    @Test
    public void curtainCloses_itsTimerIconOnlyOpensTheEditor_andItsDurationIsKept() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_curtain);
        // Runs the shared timer-icon check on this curtain list before the close button is used.
        LiveViewPagesTest.timerIconOnlyOpensTheEditor(StandIns.devices.device(HUB), list);
        View row = AppFlow.row(list, 0);
        row.findViewById(R.id.tv_curtain_close1).performClick();
        // Closing sends code 154 with 2 at index 4 and 15 as its first byte.
        awaitRequest(StandIns.devices.device(HUB), 154, 4, 2);
        assertEquals(15, StandIns.devices.device(HUB).lastRequest.get(154)[0]);
        // 30 s to open: the list read again when the hub is next opened shows it
        row.findViewById(R.id.tv_curt_duration1).performClick();
        ListView durations = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView5);
        // The row at index 5 of the duration dialog's list is the choice whose request carries 30
        // at index 5.
        AppFlow.tapRow(durations, 5);
        awaitRequest(StandIns.devices.device(HUB), 245, 5, 30);
        liveView = reopen(liveView);
        list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_curtain);
        row = AppFlow.row(list, 0);
        // The reopened row shows the stored duration as the number followed by the seconds unit
        // string.
        assertEquals("30" + liveView.getString(R.string.fsk_second_unit), ((TextView) row.findViewById(R.id.tv_curt_duration1)).getText().toString());
    }

    @Test
    public void sceneTabArmsAndDisarmsTheHub() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        final DeviceServer.Device hub = StandIns.devices.device(HUB);
        // Clicking the arm item must make the hub's armState 1. The state is awaited because the
        // request is answered asynchronously.
        openList(liveView, R.id.ll_lv_scene, R.string.txt_alarm_arm);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return hub.armState == 1;
            }
        });
        // The scene tab is still showing, so the string overload searches its pages without
        // clicking the tab again.
        openList(liveView, liveView.getString(R.string.txt_alarm_disarm));
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return hub.armState == 2;
            }
        });
    }

    @Test
    public void turnedToLandscapeTheCameraFillsTheScreen() throws Exception {
        // The live view is opened by hand instead of through enter. AppFlow.turned then returns
        // the same screen after it has been laid out again in landscape.
        ActivityMain main = AppFlow.signIn("WFLY-000001-CAMAB");
        MainScreenTest.awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        MainScreenTest.row(main, 0).findViewById(R.id.layout_dev).performClick();
        // the same screen lays itself out again, without its title bar
        ActivityLiveView_v3 liveView = AppFlow.turned(ActivityLiveView_v3.class);
        assertEquals(View.GONE, liveView.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.GONE, liveView.findViewById(R.id.pager).getVisibility());
        // In landscape the cell container's width equals the height the main screen recorded, so
        // the camera spans the long side.
        assertEquals(ActivityMain.screenHeight, liveView.findViewById(R.id.view_linear_layout).getLayoutParams().width);
    }

    @Test
    public void onAPhoneScreenTheControlsHaveRoomBelowTheCategories() throws Exception {
        // The current qualifiers are saved and restored in finally. Later tests then keep the
        // original configuration even when the assertion fails.
        String before = org.robolectric.RuntimeEnvironment.getQualifiers();
        org.robolectric.RuntimeEnvironment.setQualifiers("w360dp-h740dp");
        try {
            ActivityLiveView_v3 liveView = openLiveView(HUB);
            AppFlow.step();
            // With a 360 by 740 dp phone screen, the control pager below the categories must be
            // over 100 pixels tall after one more step.
            assertTrue(liveView.findViewById(R.id.ctrl_pager).getHeight() > 100);
        } finally {
            org.robolectric.RuntimeEnvironment.setQualifiers(before);
        }
    }

    @Test
    public void switchesBetweenOneAndFourCells() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        liveView.findViewById(R.id.btn_layout).performClick();
        // The first press of btn_layout switches layoutMode to 4 and shows the second row of
        // cells. The second press goes back to 1.
        assertEquals(4, liveView.layoutMode);
        assertEquals(View.VISIBLE, liveView.findViewById(R.id.view_linear_layout2).getVisibility());
        liveView.findViewById(R.id.btn_layout).performClick();
        assertEquals(1, liveView.layoutMode);
    }

    @Test
    public void emptyCategoryOffersToAddADevice_byItsQrCode() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        int pages = liveView.pagerAdapter.getCount();
        openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_valve);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The valve category has no devices here, so its button shows a dialog instead of a list.
        assertTrue(dialog.isShowing());
        // The empty category adds no page to the pager.
        assertEquals(pages, liveView.pagerAdapter.getCount());

        // Sets the code that the scanner screen will return.
        HubScenesTest.qrCode("1100000" + "223" + "0000ABCD" + "01" + "00012345");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final CreateAnyQrcode add = AppFlow.next(CreateAnyQrcode.class);
        AppFlow.tapRow((ListView) add.findViewById(R.id.alarm_add_item), 0);
        // The scanner activity hands its result back to the add screen. The zbar.image property is
        // cleared right after, so no value remains for later tests.
        AppFlow.returnResult(AppFlow.next(zbar.android.zBarActivity.class), add);
        System.clearProperty("zbar.image");
        // The scanned code fills in a name on its own. The test waits for that before clearing it.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return add.devNameEdit.getText().length() > 0;
            }
        });
        // without a name it is refused
        StandIns.devices.device(HUB).lastRequest.remove(132);
        AppFlow.type(add.devNameEdit, "");
        add.findViewById(R.id.btn_save).performClick();
        // Half a second plus one step gives a refused save time to send a request, if it were
        // going to, before the check.
        Thread.sleep(500);
        AppFlow.step();
        assertNull(StandIns.devices.device(HUB).lastRequest.get(132));
        AppFlow.type(add.devNameEdit, "Den air conditioner");
        add.findViewById(R.id.btn_save).performClick();
        HubScenesTest.awaitDialog(R.string.Store_Success);
        // Once a name is given, the save succeeds and the hub lists the new device under that name
        // with type 23.
        assertEquals(23, HubDevices.typeOf(HUB, "Den air conditioner"));
    }
    @Test
    public void sortMovesACategoryItemUpAndKeepsTheOrder() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_ctrl_btn_sort);
        // Selects the row at index 1. tv_scene_on then moves the selected row up, putting the
        // adjustable light first.
        AppFlow.tapRow(list, 1);
        liveView.findViewById(R.id.tv_scene_on).performClick();
        View first = AppFlow.row(list, 0);
        assertEquals(liveView.getString(R.string.txt_switch_adjlight),
                ((TextView) first.findViewById(R.id.item_name)).getText().toString());
        SmartHomeDao dao = new SmartHomeDao(liveView);
        Cursor sort = dao.querySettingSortWs();
        byte[] stored = null;
        // Looks for the sort row whose first column equals the hub's audioTimestamp and takes its
        // blob from column 3. If several rows match, the last one is kept.
        while (sort.moveToNext()) {
            if (sort.getLong(0) == ActivityLiveView_v3.currentDevice2.audioTimestamp) {
                stored = sort.getBlob(3);
            }
        }
        sort.close();
        dao.close();
        // The stored order starts 1 then 0: the two row indexes in their new order.
        assertEquals(1, stored[0]);
        assertEquals(0, stored[1]);
        // The list holds fifteen rows, with eco last at index 14.
        View last = AppFlow.row(list, 14);
        assertEquals(liveView.getString(R.string.txt_lv_eco), ((TextView) last.findViewById(R.id.item_name)).getText().toString());
        // a row picked here is not what the arrows of another category's order page move
        AppFlow.tapRow(list, 12);
        ListView health = openList(liveView, R.id.ll_lv_health, R.string.txt_ctrl_btn_sort);
        String top = ((TextView) AppFlow.row(health, 0).findViewById(R.id.item_name)).getText().toString();
        liveView.findViewById(R.id.tv_scene_on).performClick();
        assertEquals(top, ((TextView) AppFlow.row(health, 0).findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void roomPageListsTheDevicesOfOneRoom() throws Exception {
        // Gives the hub one more switch before sign-in, so the live view reads it in its device
        // list.
        HubDevices.give(HUB, "Bed switch", 7, 100);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        // the new switch put in the bedroom (its editor's room choice)
        for (com.p2p.frame.DevicePacket device : ActivityLiveView_v3.currentDevice2.alarmList) {
            if (device.getName().equals("Bed switch")) {
                device.setKey(2);
            }
        }
        ListView rooms = openList(liveView, R.id.ll_lv_scene, R.string.txt_lv_room);
        // Three rooms are listed: the default one, Living room, and one more.
        assertEquals(3, rooms.getAdapter().getCount());
        // the hub's default room (level 1) shows the default room's label
        assertEquals(liveView.getString(R.string.fsk_room_default),
                ((TextView) AppFlow.row(rooms, 0).findViewById(R.id.item_name)).getText().toString());
        View row = AppFlow.row(rooms, 1);
        assertEquals("Living room", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        row.findViewById(R.id.item_name).performClick();
        AppFlow.step();
        // Living room holds the lamp, the switch, the curtain and the lock: a page each after the controls.
        assertEquals(5, liveView.pagerAdapter.getCount());
        for (int page = 1; page < 5; page++) {
            // Makes current each page whose first page object is 7. If several match, the last one
            // stays current.
            if (liveView.pageObjects[page][0] == 7) {
                liveView.viewPager.setCurrentItem(page);
                AppFlow.step();
            }
        }
        // The page shows only Hall switch. Bed switch was put in another room and is left out.
        assertEquals(1, liveView.devicesType30.getCount());
        assertEquals("Hall switch", ((com.p2p.frame.DevicePacket) liveView.devicesType30.getItem(0)).getName());
    }

    @Test
    public void colourPickerSetsTheLampColour_orAllColourLampsWhenSynched() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        ListView list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_clr_adjlight);
        View row = AppFlow.row(list, 0);
        // The left edge of the wheel is cyan.
        pickColour(row, -0.95f);
        DeviceServer.Device hub = StandIns.devices.device(HUB);
        // The colour request uses code 154, has 14 as its first byte and 255 at index 10. Byte 8
        // must be low and byte 9 high for the picked point.
        awaitRequest(hub, 154, 10, 255);
        byte[] request = hub.lastRequest.get(154);
        assertEquals(14, request[0]);
        assertTrue((request[8] & 0xFF) < 40 && (request[9] & 0xFF) > 200);
        SeekBar bar = (SeekBar) row.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 200, true);
        drag.onStopTrackingTouch(bar);
        // Moving the bar to 200 sends code 154 with 200 at index 8.
        awaitRequest(hub, 154, 8, 200);
        row.findViewById(R.id.tv_auto_speed_value).performClick();
        AlertDialog speed = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the third speed entry. The hub must then get code 319 with 3 at index 8.
        Shadows.shadowOf(speed).clickOnItem(2);
        speed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        awaitRequest(hub, 319, 8, 3);
        // in the live view opened again, the picker starts from the lamp's new colour, the bar from its brightness, and the speed is 3
        MainScreenTest.row(ActivityMain.instance, 0).findViewById(R.id.layout_dev).performClick();
        liveView = AppFlow.next(ActivityLiveView_v3.class);
        // The reopened screen reads the hub's list anew. The wait ends once the first colour
        // lamp's dampLevel, read unsigned, is over 200.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return !ActivityLiveView_v3.currentDevice2.wifiList.isEmpty()
                        && (ActivityLiveView_v3.currentDevice2.wifiList.get(0).dampLevel & 0xFF) > 200;
            }
        });
        list = openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_clr_adjlight);
        row = AppFlow.row(list, 0);
        assertEquals(200, ((SeekBar) row.findViewById(R.id.seekbar)).getProgress());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_auto_speed_value)).getText().toString());
        row.findViewById(R.id.item_adjust_clr).performClick();
        AppFlow.step();
        // The picker's reportedColor field is read by reflection. It must be the cyan picked
        // earlier: little red, much blue.
        int shown = (Integer) ReflectionHelpers.getField(findPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "reportedColor");
        assertTrue(android.graphics.Color.red(shown) < 40 && android.graphics.Color.blue(shown) > 200);
        // with the page's synch box ticked, the colour (the right edge's red) goes to all colour lamps
        liveView.synchCheckBox.performClick();
        pickColour(row, 0.95f);
        // With synch ticked, picking the right edge sends code 254 with 20 at index 0.
        awaitRequest(hub, 254, 0, 20);
        list = openList(reopen(liveView), R.id.ll_lv_switch, R.string.txt_switch_clr_adjlight);
        AppFlow.row(list, 0).findViewById(R.id.item_adjust_clr).performClick();
        AppFlow.step();
        shown = (Integer) ReflectionHelpers.getField(findPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "reportedColor");
        // After reopen, the picker starts from red, so the hub stored the synched colour.
        assertTrue(android.graphics.Color.red(shown) > 200 && android.graphics.Color.blue(shown) < 40);
    }

    @Test
    public void aDeletedColourLampLeavesItsCategoryOfferingAnAdd() throws Exception {
        IPCSettingSwitch switches = HubDevicesTest.openSwitches();
        HubDevicesTest.tapDevice(switches, "Colour lamp");
        AppFlow.next(IPCSettingSwitchEdit.class).findViewById(R.id.yc_btn_del).performClick();
        // The negative button of the delete prompt confirms the deletion.
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the hub no longer knows the colour lamp's name, which typeOf reports
                // as -1.
                return HubDevices.typeOf(HUB, "Colour lamp") == -1;
            }
        });
        // the live view opened again counts the colour lamps of the new list: none
        MainScreenTest.row(ActivityMain.instance, 0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The new list must hold one dimmer and no colour lamp before the category is
                // opened.
                return ActivityLiveView_v3.currentDevice2.cameraList.size() == 1 && ActivityLiveView_v3.currentDevice2.wifiList.isEmpty();
            }
        });
        openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_clr_adjlight);
        // With no colour lamps left, the category shows an alert whose message is
        // switch_not_exist2 rather than a list.
        assertEquals(liveView.getString(R.string.switch_not_exist2), Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Taps a colour lamp row's colour icon and touches the wheel at this part of its radius right of centre. */
    static void pickColour(View row, float part) throws Exception {
        row.findViewById(R.id.item_adjust_clr).performClick();
        AppFlow.step();
        ColorPickerView picker = findPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // x is the centre moved by part times the radius. For example, with centerX 200, radius
        // 150 and part -0.95, x is 200 - 142.5 = 57.5. y stays on the centre line.
        float x = (Float) ReflectionHelpers.getField(picker, "centerX") + part * (Float) ReflectionHelpers.getField(picker, "radius");
        float y = (Float) ReflectionHelpers.getField(picker, "centerY");
        // A down at event time 0 and an up at time 10, both at the same point, make a tap on the
        // wheel.
        AppFlow.touch(picker, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        AppFlow.touch(picker, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    static ColorPickerView findPicker(View view) {
        // Depth-first search. A ColorPickerView matches itself first, then children are tried in
        // index order.
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the tree is a ColorPickerView.
        return null;
    }

    @Test
    public void fourCellsKeepTheHubsRooms() throws Exception {
        final ActivityMain main = AppFlow.signIn(HUB, "WFLY-000001-CAMAB");
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Both devices must be in allDevices and connected before a row is tapped.
                return ActivityMain.allDevices.size() == 2 && ActivityMain.allDevices.get(0).isConnected()
                        && ActivityMain.allDevices.get(1).isConnected();
            }
        });
        // The hub's row is found by id, since the two devices may be listed in either order.
        int row = main.deviceListAdapter.items.get(0).deviceId.equals(HUB) ? 0 : 1;
        MainScreenTest.row(main, row).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        final DeviceServer.Device camera = StandIns.devices.device("WFLY-000001-CAMAB");
        // The camera's old code-112 entry is dropped, so the wait below sees only a request made
        // after the layout switch.
        camera.lastRequest.remove(112);
        liveView.findViewById(R.id.btn_layout).performClick();
        // the camera answers the room request too, with no rooms: the hub keeps its own
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return camera.lastRequest.containsKey(112);
            }
        });
        // Gives the camera's empty room answer half a second and one step to be handled before the
        // rooms are counted.
        Thread.sleep(500);
        AppFlow.step();
        // The hub still lists its three rooms after the four-cell switch.
        assertEquals(3, openList(liveView, R.id.ll_lv_scene, R.string.txt_lv_room).getAdapter().getCount());
    }

    @Test
    public void refusedPasswordDisablesTheControlsInsteadOfCrashing() throws Exception {
        final ActivityLiveView_v3 liveView = openLiveView(HUB);
        DeviceServer.Device hub = StandIns.devices.device(HUB);
        hub.password = "changed1";
        // The server now expects a different password, and drop breaks the open session so the app
        // has to reconnect.
        hub.drop();
        final P2PDevice device = ActivityLiveView_v3.currentDevice2;
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // A negative sessionId shows the live view's device has lost its session.
                return device.sessionId < 0;
            }
        });
        // What the main screen's 30 s refresh does: reconnect the devices without a session.
        ActivityMain.instance.updateDevicePositions();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The reconnect must end in status 2104 with the switch tab disabled.
                return device.status == 2104 && !liveView.findViewById(R.id.ll_lv_switch).isEnabled();
            }
        });
        assertTrue(!liveView.findViewById(R.id.btn_setting).isEnabled());
        // the tab's label greys with it
        TextView label = (TextView) liveView.findViewById(R.id.tv_lv_switch);
        // getColorForState with an empty state set gives the colour the label's ColorStateList
        // uses when no enabled state is present. The current colour must equal it.
        assertEquals(label.getTextColors().getColorForState(new int[0], 0), label.getCurrentTextColor());
        // The screen stays open with its controls disabled rather than finishing.
        assertTrue(!liveView.isFinishing());
    }
}

/*
 * Drives the app under Robolectric against the StandIns device server to check the hub's scene,
 * defense-mode, alarm-zone, health-sensor and ECO screens from end to end. Each test reaches its
 * screen through AppFlow taps, types into fields and answers dialogs. It then reads the bytes the
 * app sent, which the hub's record keeps in lastRequest keyed by request code. Replies from the
 * hub arrive asynchronously, so every wait is a polling Callable handed to AppFlow.await, and
 * assertions run only once a list or request has appeared. setUp starts the server and resets the
 * hub's scenes before each test; tearDown undoes the build type and the zbar.image property that
 * some tests change.
 */
package net.zalvelix.smarthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.device.DeviceServer;
import standin.device.HubDevices;

/** The hub's scenes, defense modes, alarm zones and sensors, ECO and health sensors, from its settings. */
@RunWith(RobolectricTestRunner.class)
public class HubScenesTest {
    /**
     * Device id of the hub every test and helper works on; awaitRequest looks the device up again
     * by this id on each poll.
     */
    static final String HUB = "ACTN-000001-HUBAB";
    /**
     * The hub's record on the server, taken in setUp. Its lastRequest entries stay until removed,
     * so a test removes a code first whenever it must see a fresh request with that code.
     */
    DeviceServer.Device hub;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the device lookup below can find the hub.
        StandIns.start();
        hub = StandIns.devices.device(HUB);
        // Scene state kept for the hub is reset per test, because savesAWeeklySceneWithItsDevices
        // and the other scene tests write custom scenes that would otherwise show up in later
        // tests' rows.
        standin.device.HubScenes.reset(HUB);
    }

    @After
    public void tearDown() {
        // Tests that open the debug build's screens set buildType to 1; putting it back to 0 keeps
        // that from reaching the next test.
        wiflyhome.buildType = 0;
        // qrCode sets this property to a temporary PNG; clearing it leaves later tests without a
        // code to scan until they make one.
        System.clearProperty("zbar.image");
    }

    /** Main screen -> the hub's live view -> settings. */
    static IPCSettings openSettings() throws Exception {
        // Settings open only after the live view is up: its btn_setting starts IPCSettings, which
        // AppFlow.next then returns.
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        liveView.findViewById(R.id.btn_setting).performClick();
        return AppFlow.next(IPCSettings.class);
    }

    static IPCSettingScene openScenes() throws Exception {
        IPCSettings settings = openSettings();
        // Row 0 of the settings' scene list leads to the scene list screen. Its rows come from the
        // hub, so callers wait for them before reading any.
        AppFlow.tapRow((ListView) settings.findViewById(R.id.scene_setting_item), 0);
        return AppFlow.next(IPCSettingScene.class);
    }

    static String rowText(ListView list, int n) throws Exception {
        // Text of the item_name label in row n, fetched through AppFlow.row; both assertions and
        // the wait conditions below rely on it.
        return ((TextView) AppFlow.row(list, n).findViewById(R.id.item_name)).getText().toString();
    }

    static void awaitRow(final ListView list, final int n, final String text) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The count check runs first, so rowText is never asked for a row the adapter does
                // not have yet; the condition turns true only once row n shows exactly text.
                return list.getAdapter().getCount() > n && text.equals(rowText(list, n));
            }
        });
    }

    static void awaitCount(final ListView list, final int count) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // An exact match: a list that holds more rows than count keeps the wait going,
                // just as one with too few does.
                return list.getAdapter().getCount() == count;
            }
        });
    }

    /** Searches from an add screen and picks the one device found. */
    static void pickTheOneFound(Activity add) throws Exception {
        // The search fills the defense_item list asynchronously. Waiting for exactly one row is
        // what proves that only the one device matched, and row 0 is then tapped to pick it.
        add.findViewById(R.id.tv_lv_search).performClick();
        ListView found = (ListView) add.findViewById(R.id.defense_item);
        awaitCount(found, 1);
        AppFlow.tapRow(found, 0);
    }

    /** Sets the wheels of the latest dialog's picker and presses its button. */
    static void pick(int button, int... values) throws Exception {
        // Every NumberPicker in the dialog's view tree is gathered in depth-first order. Then only
        // the last values.length of them are set, so values line up with the trailing wheels. For
        // example, with five wheels found and values 7, 30, wheels 3 and 4 get 7 and 30, and
        // wheels 0 to 2 keep their values.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(wheels.size() - values.length + i).setValue(values[i]);
        }
        // The button press applies the choice; AppFlow.step then lets the work it posted run
        // before the caller reads the result field.
        dialog.getButton(button).performClick();
        AppFlow.step();
    }

    static void collect(View view, List<NumberPicker> wheels) {
        // A NumberPicker is taken as a leaf and its own children are not searched; any other
        // ViewGroup is walked child by child in order, which fixes the wheel order pick relies on.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    static void awaitRequest(final int code) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // True once any request with this code is recorded. An entry left over from
                // earlier passes at once, which is why tests remove the code before the step they
                // wait on.
                return StandIns.devices.device(HUB).lastRequest.get(code) != null;
            }
        });
    }

    @Test
    public void listsScenes() throws Exception {
        IPCSettingScene scenes = openScenes();
        ListView list = (ListView) scenes.findViewById(R.id.scene_items);
        // Waiting for the fixed first row "Arm" proves the hub's scene list has arrived before any
        // other row is read.
        awaitRow(list, 0, "Arm");
        // Row 4 is the first custom scene; while unset, it shows its default name followed by the
        // other_no_set text.
        assertEquals("Custom scene 1" + scenes.getString(R.string.other_no_set), rowText(list, 4));
        assertEquals(9, list.getAdapter().getCount());
        // Opening the list sends request 156, whose first byte must be 2.
        assertEquals(2, hub.lastRequest.get(156)[0]);
    }

    @Test
    public void savesAWeeklySceneWithItsDevices() throws Exception {
        // Both save codes are cleared so that the awaitRequest calls below wait for this test's
        // saves and not earlier ones.
        hub.lastRequest.remove(172);
        hub.lastRequest.remove(174);
        IPCSettingScene scenes = openScenes();
        ListView list = (ListView) scenes.findViewById(R.id.scene_items);
        awaitRow(list, 0, "Arm");
        // Row 4 opens the editor for the first custom scene; the hub's six devices then fill its
        // action list.
        AppFlow.tapRow(list, 4);
        final IPCSettingSceneEdit edit = AppFlow.next(IPCSettingSceneEdit.class);
        ListView devices = (ListView) edit.findViewById(R.id.sc_dev_action_item);
        awaitCount(devices, 6);
        // the device list keeps its room on a phone's screen, the rows around it scrolled
        AppFlow.step();
        assertTrue(devices.getHeight() > 0);
        // a name left empty is asked for
        AppFlow.type(((EditText) edit.findViewById(R.id.sceneword)), "");
        edit.findViewById(R.id.tv_btn_save).performClick();
        assertEquals(edit.getString(R.string.please_name_the_scene), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        AppFlow.type(((EditText) edit.findViewById(R.id.sceneword)), "Evening");
        // btn_sch3 selects the weekly schedule, written as 1 at offset 12+5. chkbox0 and chkbox2
        // pick days 0 and 2.
        edit.findViewById(R.id.btn_sch3).performClick();
        edit.findViewById(R.id.chkbox0).performClick();
        edit.findViewById(R.id.chkbox2).performClick();
        edit.findViewById(R.id.txt_timectrl).performClick();
        // the time dialog holds the picker alone
        assertNull(ShadowAlertDialog.getLatestDialog().findViewById(R.id.yc_btn_back));
        // The two wheels get 7 hours and 30 minutes. The field then reads 07:30, and the request
        // carries 7*3600 + 30*60 = 27000 seconds at offset 12+8.
        pick(DialogInterface.BUTTON_NEGATIVE, 7, 30);
        assertEquals("07:30", ((TextView) edit.findViewById(R.id.txt_timectrl)).getText().toString());
        View hall = AppFlow.row(devices, 0);
        assertEquals("Hall switch", ((TextView) hall.findViewById(R.id.item_name)).getText().toString());
        // a plain switch shows no level slider: the panel that holds it is hidden
        assertEquals(View.GONE, ((View) hall.findViewById(R.id.seekbar).getParent()).getVisibility());
        // Before any choice, the switch row's state label reads fsk_dev_idle; clicking item_chk_on
        // below sets it on.
        assertEquals(edit.getString(R.string.fsk_dev_idle), ((TextView) hall.findViewById(R.id.item_chk_idle)).getText().toString());
        hall.findViewById(R.id.item_chk_on).performClick();
        hall.findViewById(R.id.item_delay).performClick();
        // The delay dialog gets 5 here and the work-time dialog below gets 10; both show up in the
        // saved record and again in the reopened editor.
        pick(DialogInterface.BUTTON_NEGATIVE, 5);
        hall.findViewById(R.id.item_worktime).performClick();
        pick(DialogInterface.BUTTON_NEGATIVE, 10);
        // the Ceiling lamp's slider, dragged, sets its level
        View lamp = AppFlow.row(devices, 2);
        assertEquals("Ceiling lamp", ((TextView) lamp.findViewById(R.id.item_name)).getText().toString());
        android.widget.SeekBar slider = (android.widget.SeekBar) lamp.findViewById(R.id.seekbar);
        // Calling the listener directly with fromUser true is what a drag to 128 delivers; the
        // lamp's block later holds that level.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 128, true);
        edit.findViewById(R.id.tv_btn_save).performClick();
        awaitRequest(172);
        AppFlow.awaitFinished(edit);
        // returnResult hands the editor's result to the scene list, which then reloads row 4 with
        // the new name.
        AppFlow.returnResult(edit, scenes);
        awaitRow(list, 4, "Evening");
        // Layout traced from these assertions: a header whose schedule kind, day bits and time sit
        // at 12+5, 12+6 and 12+8, then one 76-byte block per device starting at offset 56, so
        // device i begins at 56 + 76*i (the lamp, row 2, at 208).
        byte[] sent = hub.lastRequest.get(172);
        assertEquals(6, sent[0]);                 // every device, the others idle
        assertEquals(1, sent[12 + 5]);            // weekly
        // Days are bits: day 0 gives 1 and day 2 gives 4, so 1 + 4 = 5.
        assertEquals(5, sent[12 + 6]);            // days 0 and 2
        assertEquals(7 * 3600 + 30 * 60, ByteUtils.readInt(sent, 12 + 8));
        assertEquals(11, ByteUtils.readInt(sent, 56));   // Hall switch: on after 5 s for 10 s
        assertEquals(2, sent[56 + 10]);
        assertEquals(5, ByteUtils.readInt(sent, 56 + 12));
        // 15 is the 5 s delay plus the 10 s work time, the moment the switch goes off again.
        assertEquals(15, ByteUtils.readInt(sent, 56 + 16));
        assertEquals(1, sent[56 + 32]);           // on, then off once the 10 s are up
        assertEquals(2, sent[56 + 40]);
        assertEquals(1, sent[56 + 76 * 2 + 10]);  // Ceiling lamp: at level 128
        // 128 does not fit a signed byte and is stored as -128; masking with 0xFF reads it back as
        // 128.
        assertEquals(128, sent[56 + 76 * 2 + 32] & 0xFF);
        for (int i : new int[] {1, 3, 4, 5}) {
            // Rows 1, 3, 4 and 5 were never touched, so their action byte at offset 10 stays 0.
            assertEquals(0, sent[56 + 76 * i + 10]);
        }
        // custom scenes 2 to 5 are set too, each from its own row
        for (int i = 5; i < 9; i++) {
            // Rows 5 to 8 hold custom scenes 2 to 5. Waiting for row i to show its new name makes
            // sure the list reloaded before the next row is tapped.
            AppFlow.tapRow(list, i);
            IPCSettingSceneEdit other = AppFlow.next(IPCSettingSceneEdit.class);
            awaitCount((ListView) other.findViewById(R.id.sc_dev_action_item), 6);
            AppFlow.type(((EditText) other.findViewById(R.id.sceneword)), "Scene " + i);
            other.findViewById(R.id.tv_btn_save).performClick();
            AppFlow.awaitFinished(other);
            AppFlow.returnResult(other, scenes);
            awaitRow(list, i, "Scene " + i);
        }

        // The live view, opened again from the main list, shows the scenes as custom scenes 1 to 5 and runs each.
        ListView mainList = (ListView) ActivityMain.instance.findViewById(R.id.main_device_list);
        // Row 0 of the main device list is the hub, so its layout_dev click opens the same hub's
        // live view again.
        mainList.getChildAt(0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        liveView.findViewById(R.id.ll_lv_scene).performClick();
        AppFlow.step();
        // The number request 178 must start with for each scene opened in turn: Evening 0, Scene 5
        // 7, Scene 6 8, Scene 7 9, Scene 8 1.
        int[] numbers = {0, 7, 8, 9, 1};
        for (int i = 0; i < 5; i++) {
            // Cleared before each run so that the wait sees the request this scene caused, not the
            // previous one's.
            hub.lastRequest.remove(178);
            LiveViewTest.openList(liveView, i == 0 ? "Evening" : "Scene " + (i + 4));
            LiveViewTest.awaitRequest(hub, 178, 0, numbers[i]);
        }

        // Opened again, the editor shows what the hub kept; then the scene is deleted.
        AppFlow.tapRow(list, 4);
        final IPCSettingSceneEdit again = AppFlow.next(IPCSettingSceneEdit.class);
        devices = (ListView) again.findViewById(R.id.sc_dev_action_item);
        awaitCount(devices, 6);
        // Every value below comes back from the hub's kept scene, showing that the schedule, day,
        // switch state, delay and work time all survived the save.
        assertEquals("Evening", ((EditText) again.findViewById(R.id.sceneword)).getText().toString());
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.btn_sch3)).isChecked());
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.chkbox2)).isChecked());
        hall = AppFlow.row(devices, 0);
        assertTrue(((android.widget.CheckBox) hall.findViewById(R.id.item_chk_on)).isChecked());
        assertEquals("5", ((TextView) hall.findViewById(R.id.item_delay)).getText().toString());
        assertEquals("10", ((TextView) hall.findViewById(R.id.item_worktime)).getText().toString());
        // renamed and given a timer, the scene already set is saved as a change
        AppFlow.type(((EditText) again.findViewById(R.id.sceneword)), "Late");
        // btn_sch2 switches the scene to a one-off timer; its time dialog has five wheels instead
        // of two.
        again.findViewById(R.id.btn_sch2).performClick();
        again.findViewById(R.id.txt_timectrl).performClick();
        // The wheels get year 2030 as an offset of 40 from 1990, month index 5, day index 14, hour
        // 8 and minute 30; the same values give 2030-06-15 08:30 in
        // setsASceneTimerFromTheLiveViewSceneList.
        pick(DialogInterface.BUTTON_NEGATIVE, 2030 - 1990, 5, 14, 8, 30);
        again.findViewById(R.id.tv_btn_save).performClick();
        // A scene that is already set is saved with request 174 rather than 172.
        awaitRequest(174);
        AppFlow.awaitFinished(again);
        AppFlow.returnResult(again, scenes);
        awaitRow(list, 4, "Late");
        java.util.Calendar at = java.util.Calendar.getInstance();
        // clear zeroes the seconds and milliseconds. Calendar months count from 0, so 5 is June,
        // and the expected seconds are taken in the default time zone as the app's are.
        at.clear();
        at.set(2030, 5, 15, 8, 30);
        sent = hub.lastRequest.get(174);
        assertEquals(0, sent[12 + 5]);            // a timer, at that moment in seconds
        assertEquals((int) (at.getTimeInMillis() / 1000), ByteUtils.readInt(sent, 12 + 8));
        AppFlow.tapRow(list, 4);
        IPCSettingSceneEdit late = AppFlow.next(IPCSettingSceneEdit.class);
        awaitCount((ListView) late.findViewById(R.id.sc_dev_action_item), 6);
        // Deleting asks for confirmation; the negative button confirms it, and request 176 then
        // carries 0 in its first byte.
        late.findViewById(R.id.tv_btn_del).performClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitRequest(176);
        assertEquals(0, hub.lastRequest.get(176)[0]);
        AppFlow.awaitFinished(late);
        AppFlow.returnResult(late, scenes);
        // Once deleted, the row falls back to the unset text it showed before the first save.
        awaitRow(list, 4, "Custom scene 1" + scenes.getString(R.string.other_no_set));
        // its editor no longer offers the deleted scene's name
        AppFlow.tapRow(list, 4);
        IPCSettingSceneEdit empty = AppFlow.next(IPCSettingSceneEdit.class);
        awaitCount((ListView) empty.findViewById(R.id.sc_dev_action_item), 6);
        // The name field falls back to the default name rather than "Late".
        assertEquals("Custom scene 1", ((EditText) empty.findViewById(R.id.sceneword)).getText().toString());
    }

    @Test
    public void aManualSceneKeepsAVentilatorsAction_andItsTimerShowsItManual() throws Exception {
        // A seventh device, "Bath vent", is added to the hub before the editor opens, so the
        // action list holds 7 rows and the vent is row 6.
        HubDevices.give(HUB, "Bath vent", 4, 1);
        IPCSettingScene scenes = openScenes();
        ListView list = (ListView) scenes.findViewById(R.id.scene_items);
        awaitRow(list, 0, "Arm");
        AppFlow.tapRow(list, 4);
        IPCSettingSceneEdit edit = AppFlow.next(IPCSettingSceneEdit.class);
        ListView devices = (ListView) edit.findViewById(R.id.sc_dev_action_item);
        awaitCount(devices, 7);
        AppFlow.type(((EditText) edit.findViewById(R.id.sceneword)), "Airing");
        // Only the vent's action is turned on; the scene keeps the default manual schedule, since
        // no schedule button is pressed.
        AppFlow.row(devices, 6).findViewById(R.id.item_chk_on).performClick();
        edit.findViewById(R.id.tv_btn_save).performClick();
        awaitRequest(172);
        AppFlow.awaitFinished(edit);
        AppFlow.returnResult(edit, scenes);
        awaitRow(list, 4, "Airing");
        AppFlow.tapRow(list, 4);
        IPCSettingSceneEdit again = AppFlow.next(IPCSettingSceneEdit.class);
        devices = (ListView) again.findViewById(R.id.sc_dev_action_item);
        awaitCount(devices, 7);
        assertEquals("Bath vent", ((TextView) AppFlow.row(devices, 6).findViewById(R.id.item_name)).getText().toString());
        assertTrue(((android.widget.CheckBox) AppFlow.row(devices, 6).findViewById(R.id.item_chk_on)).isChecked());

        ListView mainList = (ListView) ActivityMain.instance.findViewById(R.id.main_device_list);
        mainList.getChildAt(0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        // Row 4 of the live view's scene list is the scene just saved, and its timer icon opens
        // the timer editor for it.
        AppFlow.row(LiveViewTest.openList(liveView, R.id.ll_lv_scene, R.string.txt_scene_lst), 4).findViewById(R.id.item_icon_time).performClick();
        IPCSettingSceneTimerEdit timer = AppFlow.next(IPCSettingSceneTimerEdit.class);
        // btn_sch1 checked is how the timer editor shows a manual scene.
        assertTrue(((android.widget.RadioButton) timer.findViewById(R.id.btn_sch1)).isChecked());
        // a manual scene shows no weekdays and no time
        assertEquals(View.GONE, ((View) timer.findViewById(R.id.chkbox0).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) timer.findViewById(R.id.txt_timectrl).getParent()).getVisibility());
    }

    @Test
    public void unsavedChangesAreGivenUp_blankNamesAndFixedScenesRefused() throws Exception {
        // Removed so that the null checks at the end prove that nothing was saved during this
        // test.
        hub.lastRequest.remove(172);
        hub.lastRequest.remove(174);
        IPCSettingScene scenes = openScenes();
        ListView list = (ListView) scenes.findViewById(R.id.scene_items);
        awaitRow(list, 0, "Arm");
        AppFlow.tapRow(list, 0);
        // Row 0 is a fixed scene; tapping it shows the scene_cant_modify title instead of opening
        // the editor.
        assertEquals(scenes.getString(R.string.scene_cant_modify), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        AppFlow.tapRow(list, 5);
        IPCSettingSceneEdit edit = AppFlow.next(IPCSettingSceneEdit.class);
        awaitCount((ListView) edit.findViewById(R.id.sc_dev_action_item), 6);
        // a blank name is refused, and the editor stays open
        AppFlow.type(((EditText) edit.findViewById(R.id.sceneword)), "  ");
        edit.findViewById(R.id.tv_btn_save).performClick();
        assertEquals(edit.getString(R.string.scene_name_cannot_be_all_space), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The pause and step let any delayed close run, so the next check shows the editor really
        // stayed open after the refusal.
        Thread.sleep(1500);
        AppFlow.step();
        assertFalse(edit.isFinishing());
        AppFlow.type(((EditText) edit.findViewById(R.id.sceneword)), "Night");
        // With the name changed, back asks whether to give up the changes; here the positive
        // button keeps the editor open and the negative one closes it.
        edit.findViewById(R.id.yc_btn_back).performClick();
        assertEquals(edit.getString(R.string.confirm_giveUp_modify_data), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
        AppFlow.step();
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.yc_btn_back).performClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        AppFlow.step();
        assertTrue(edit.isFinishing());
        // Ten steps give any pending send time to go out before the test checks that neither save
        // code was recorded.
        for (int i = 0; i < 10; i++) AppFlow.step();
        assertNull(hub.lastRequest.get(172));
        assertNull(hub.lastRequest.get(174));
    }

    /** Checks the zone rows of the defense mode editor: zone id -> checked. */
    static boolean armed(ListView zones, int row) throws Exception {
        // Reads the item_check box of the row at this list position.
        return ((android.widget.CheckBox) AppFlow.row(zones, row).findViewById(R.id.item_check)).isChecked();
    }

    @Test
    public void defenseModeArmsTheZonesChecked() throws Exception {
        LiveViewTest.openLiveView(HUB);
        // Nothing in the app starts the defense mode list; it is opened as its editor expects.
        IPCSettingSceneDefense modes = org.robolectric.Robolectric.buildActivity(IPCSettingSceneDefense.class).setup().get();
        ListView list = (ListView) modes.findViewById(R.id.scene_items);
        // Row 1 of the defense mode list is "Away Arm"; tapping it opens that mode's zone editor.
        assertEquals("Away Arm", rowText(list, 1));
        AppFlow.tapRow(list, 1);
        IPCSettingDefenseSceneEdit edit = AppFlow.next(IPCSettingDefenseSceneEdit.class);
        final ListView zones = (ListView) edit.findViewById(R.id.defense_item);
        awaitCount(zones, 2);
        // the editor's own zone reply refills the states; it comes before the check is changed
        for (int i = 0; i < 10; i++) {
            AppFlow.step();
        }
        // Before the change, zone 0 is armed and zone 1 is not; clicking both check boxes flips
        // them.
        assertTrue(armed(zones, 0));
        assertFalse(armed(zones, 1));
        AppFlow.row(zones, 0).findViewById(R.id.item_check).performClick();
        AppFlow.row(zones, 1).findViewById(R.id.item_check).performClick();
        edit.findViewById(R.id.tv_btn_save).performClick();
        awaitRequest(260);
        byte[] sent = hub.lastRequest.get(260);
        // The saved record, request 260, is 100 bytes long; byte 1 holds zone 0, now 0, and byte 2
        // holds zone 1, now 1.
        assertEquals(100, sent.length);
        assertEquals(0, sent[1]);
        assertEquals(1, sent[2]);
        awaitDialog(R.string.Store_Success);
        AppFlow.tapRow(list, 1);
        IPCSettingDefenseSceneEdit again = AppFlow.next(IPCSettingDefenseSceneEdit.class);
        final ListView zones2 = (ListView) again.findViewById(R.id.defense_item);
        // The reopened editor fills its checks from the hub's reply, so the wait requires both the
        // two rows and zone 1 checked before zone 0 is read.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return zones2.getAdapter().getCount() == 2 && armed(zones2, 1);
            }
        });
        assertFalse(armed(zones2, 0));
    }

    /** The debug build's settings (alarm and health sensors) -> the alarm zones. */
    static IPCSettingAlarm openAlarms() throws Exception {
        HubDevicesTest.openSettings().findViewById(R.id.alarm_setup_layout).performClick();
        return AppFlow.next(IPCSettingAlarm.class);
    }

    @Test
    public void editsAndDeletesAlarmZones() throws Exception {
        // on the live view, a zone's row takes the scene chosen in its scene dialog
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        ListView doors = LiveViewTest.openList(liveView, R.id.ll_lv_defense, R.string.txt_alarm_doormagnetic);
        AppFlow.row(doors, 0).findViewById(R.id.item_icon_scene).performClick();
        AlertDialog scenes = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppFlow.tapRow(scenes.getListView(), 1);            // Arm
        scenes.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // LiveViewTest.awaitRequest is given code 205, offset 40 and value 3. The entry is then
        // removed so that the later wait on 205 sees only the zone editor's save.
        LiveViewTest.awaitRequest(hub, 205, 40, 3);
        hub.lastRequest.remove(205);
        // then its settings (the debug build's) -> the alarm zones
        wiflyhome.buildType = 1;
        liveView.findViewById(R.id.btn_setting).performClick();
        AppFlow.next(IPCSettings.class).findViewById(R.id.alarm_setup_layout).performClick();
        IPCSettingAlarm alarms = AppFlow.next(IPCSettingAlarm.class);
        final ListView zones = (ListView) alarms.findViewById(R.id.alarm_items);
        awaitCount(zones, 2);
        assertTrue(rowText(zones, 0).startsWith("Front door"));
        // the row's own check boxes leave the row tap to the list
        assertFalse(AppFlow.row(zones, 0).findViewById(R.id.item_check1).isFocusable());
        AppFlow.tapRow(zones, 0);
        final IPCSettingAlarmEdit edit = AppFlow.next(IPCSettingAlarmEdit.class);
        // Only the input class is compared, masked out of the input type, so flags added to the
        // number class do not matter.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, ((EditText) edit.findViewById(R.id.et_threshold_value)).getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        assertEquals("Front door", ((EditText) edit.findViewById(R.id.et_alarm_name)).getText().toString());
        AppFlow.type(((EditText) edit.findViewById(R.id.et_alarm_name)), "Back door");
        // Row 1 of the editor's settings picks the room: row 2 of the room list is chosen, and
        // returnResult brings the choice back to the editor.
        AppFlow.tapRow((ListView) edit.findViewById(R.id.setting_item), 1);     // put in the bedroom
        ActivityRoom rooms = AppFlow.next(ActivityRoom.class);
        AppFlow.tapRow((ListView) rooms.findViewById(R.id.room_item), 2);
        rooms.findViewById(R.id.tv_room_confirm).performClick();
        AppFlow.returnResult(rooms, edit);
        AppFlow.tapRow((ListView) edit.findViewById(R.id.setting_item), 2);     // sounding for 2 minutes
        AlertDialog durations = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Row 3 of the duration list is chosen, and it reaches the saved record as 3.
        AppFlow.tapRow(durations.getListView(), 3);
        durations.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.tapRow((ListView) edit.findViewById(R.id.setting_item), 3);     // aim the camera at the zone
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitRequest(199);
        // Aiming the camera sends request 199 at once, before any save: a short 1, a byte 1 and
        // then 10 name bytes from offset 3. These still read "Front door", since the rename is not
        // saved yet.
        assertEquals("1,1,Front door", ByteUtils.readShort(hub.lastRequest.get(199), 0) + "," + hub.lastRequest.get(199)[2] + ","
                + new String(hub.lastRequest.get(199), 3, 10));
        edit.findViewById(R.id.yc_btn_save).performClick();
        awaitRequest(205);
        assertEquals(1, hub.lastRequest.get(205)[32]);
        assertEquals(1, hub.lastRequest.get(205)[39]);      // the camera position: the zone's own preset
        assertEquals(3, hub.lastRequest.get(205)[35]);      // the duration
        assertEquals(2, hub.lastRequest.get(205)[107]);     // the room
        AppFlow.awaitFinished(edit);
        // The zone list is asked for again before waiting, and the wait needs both two rows and
        // the new name in row 0.
        alarms.refreshAlarms();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return zones.getAdapter().getCount() == 2 && rowText(zones, 0).startsWith("Back door");
            }
        });

        // Row 1 is deleted first, while row 0 still exists; byte 4 of its delete request is 2.
        // Then the last zone left, row 0, is deleted.
        deleteZone(alarms, zones, 1);
        assertEquals(2, hub.lastRequest.get(214)[4]);
        deleteZone(alarms, zones, 0);
    }

    /** Deletes the zone of a row and waits until the list shows one row less. */
    static void deleteZone(IPCSettingAlarm alarms, final ListView zones, int row) throws Exception {
        // The expected count is taken from the list before the tap, so it is one less than the
        // rows shown at the start.
        final int count = zones.getCount() - 1;
        AppFlow.tapRow(zones, row);
        final IPCSettingAlarmEdit delete = AppFlow.next(IPCSettingAlarmEdit.class);
        delete.findViewById(R.id.yc_btn_del).performClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitRequest(214);
        AppFlow.awaitFinished(delete);
        alarms.refreshAlarms();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Both the adapter and the ListView itself must show the smaller count, so the
                // wait ends only once the list has taken in the change.
                return zones.getAdapter().getCount() == count && zones.getCount() == count;
            }
        });
    }

    /** OKs the "stored" message and checks that the screen closed. */
    static void acceptStored(Activity screen) throws Exception {
        // The Store_Success dialog is closed with its neutral button; one step later the add
        // screen must be finishing.
        awaitDialog(R.string.Store_Success).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppFlow.step();
        assertTrue(screen.isFinishing());
    }

    /** Asks for the zones again and waits for a third one, whose name starts with name. */
    static void awaitThirdZone(IPCSettingAlarm alarms, final ListView zones, final String name) throws Exception {
        // The list does not reload on its own when the add screen closes, so it is asked for again
        // before the wait for a third row.
        alarms.refreshAlarms();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return zones.getAdapter().getCount() == 3 && rowText(zones, 2).startsWith(name);
            }
        });
    }

    /** Adds by QR code from a sensor list's add menu, scanning the code the stand-in scanner holds. */
    static CreateAlarmQrcode scanToAdd(Activity sensors) throws Exception {
        // Row 0 of the sensor list's add menu opens the QR-code add screen; the code is scanned
        // there right away.
        AppFlow.tapRow((ListView) sensors.findViewById(R.id.alarm_add_item), 0);
        CreateAlarmQrcode add = AppFlow.next(CreateAlarmQrcode.class);
        scan(add);
        return add;
    }

    static void scan(CreateAlarmQrcode add) throws Exception {
        AppFlow.tapRow((ListView) add.findViewById(R.id.alarm_add_item), 0);
        // Row 0 of the add screen starts the zBar scanner activity. Its result goes straight back
        // to the add screen, which reads the code from the image named by zbar.image.
        AppFlow.returnResult(AppFlow.next(zbar.android.zBarActivity.class), add);
    }

    /** Puts a picture of a QR code of text where the scanner stand-in reads it. */
    static void qrCode(String text) throws Exception {
        java.io.File file = java.io.File.createTempFile("sensor", ".png");
        // A 200 x 200 QR matrix for text is drawn pixel by pixel: set modules black (0), the rest
        // white (0xFFFFFF).
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
                com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                picture.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        javax.imageio.ImageIO.write(picture, "png", file);
        // The scanner reads whichever file this property names at the time of the scan, so each
        // call replaces the code that later scans return.
        System.setProperty("zbar.image", file.getPath());
    }

    @Test
    public void addsASensorByQrCodeOnce_refusedBeforeAScan() throws Exception {
        IPCSettingAlarm alarms = openAlarms();
        final ListView zones = (ListView) alarms.findViewById(R.id.alarm_items);
        awaitCount(zones, 2);
        // A code built from fixed parts. The test later expects its three characters "101" to
        // reach the hub in request 216, and it reuses the same layout with other parts for the
        // refused cases.
        String sensor = "1100100" + "101" + "0000ABCD" + "01" + "00012345";
        // saved before a scan, the code is refused
        AppFlow.tapRow((ListView) alarms.findViewById(R.id.alarm_add_item), 0);
        CreateAlarmQrcode unscanned = AppFlow.next(CreateAlarmQrcode.class);
        AppFlow.type(((EditText) unscanned.findViewById(R.id.yc_alarm_dev_name)), "Garage door");
        unscanned.findViewById(R.id.yc_btn_save).performClick();
        // A save with a typed name but no scan is refused with the not_Correct_QRcodr message.
        assertEquals(unscanned.getString(R.string.not_Correct_QRcodr), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        qrCode(sensor);
        CreateAlarmQrcode add = scanToAdd(alarms);
        final EditText name = (EditText) add.findViewById(R.id.yc_alarm_dev_name);
        // The name field is filled only after the scanned code has been checked with the hub, so
        // the test waits for it before reading request 216.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        assertEquals("101", new String(hub.lastRequest.get(216), 0, 3));
        AppFlow.type(name, "Garage door");
        add.findViewById(R.id.yc_btn_save).performClick();
        awaitRequest(212);
        awaitDialog(R.string.Store_Success);
        awaitThirdZone(alarms, zones, "Garage door");

        // The same sensor again: the app finds its address among the zones.
        CreateAlarmQrcode again = scanToAdd(alarms);
        // Scanning the code already added is refused with add_fsk_ret_addr_duplicated, because its
        // address matches one of the listed zones.
        assertEquals(again.getString(R.string.add_fsk_ret_addr_duplicated), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // a scan after an accepted one is checked too: a switch's code is refused
        qrCode("1100100" + "101" + "0000ABCE" + "01" + "00012346");
        scan(again);
        qrCode("1100100" + "121" + "0000ABCF" + "01" + "00012347");
        scan(again);
        // After the second scan on the same screen, the screen's own dialog shows the
        // qr_code_error_alarm message.
        assertTrue(again.dialog != null && again.dialog.isShowing());
        assertEquals(again.getString(R.string.qr_code_error_alarm), ((TextView) again.dialog.findViewById(R.id.other_open_scope_msg)).getText().toString());
    }

    @Test
    public void setsASceneTimerFromTheLiveViewSceneList() throws Exception {
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        ListView list = LiveViewTest.openList(liveView, R.id.ll_lv_scene, R.string.txt_scene_lst);
        // Row 0 of the live view's scene list shows txt_scene_arm; the timer editor names that
        // scene "Arm".
        assertEquals(liveView.getString(R.string.txt_scene_arm), rowText(list, 0));
        AppFlow.row(list, 0).findViewById(R.id.item_icon_time).performClick();
        final IPCSettingSceneTimerEdit timer = AppFlow.next(IPCSettingSceneTimerEdit.class);
        assertEquals("Arm", ((TextView) timer.findViewById(R.id.scene_name)).getText().toString());
        timer.findViewById(R.id.btn_sch2).performClick();
        timer.findViewById(R.id.txt_timectrl).performClick();
        pick(DialogInterface.BUTTON_NEGATIVE, 2030 - 1990, 5, 14, 8, 30);
        // The five wheels read back as 2030-06-15 08:30, which shows that the month and day wheels
        // count from 0 while the year counts from 1990.
        assertEquals("2030-06-15 08:30", ((TextView) timer.findViewById(R.id.txt_timectrl)).getText().toString());
        timer.findViewById(R.id.tv_btn_save).performClick();
        awaitRequest(164);
        AppFlow.awaitFinished(timer);
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.clear();
        at.set(2030, 5, 15, 8, 30);
        byte[] sent = hub.lastRequest.get(164);
        // The record checked starts at offset 4 with the int 3. Offsets 4+4, 4+5 and 4+8 then hold
        // the kind, the sub-kind and the time.
        assertEquals(3, ByteUtils.readInt(sent, 4));
        assertEquals(0, sent[4 + 5]);             // a timer: sub-kind 0 with the scene's kind
        assertEquals(1, sent[4 + 4]);
        assertEquals((int) (at.getTimeInMillis() / 1000), ByteUtils.readInt(sent, 4 + 8));

        // made manual, then given a timer again, the scene keeps the timer
        for (int schedule : new int[] {R.id.btn_sch1, R.id.btn_sch2}) {
            // Cleared each time round, so that each save waits for its own request 164.
            hub.lastRequest.remove(164);
            AppFlow.row(list, 0).findViewById(R.id.item_icon_time).performClick();
            IPCSettingSceneTimerEdit again = AppFlow.next(IPCSettingSceneTimerEdit.class);
            again.findViewById(schedule).performClick();
            again.findViewById(R.id.tv_btn_save).performClick();
            awaitRequest(164);
            AppFlow.awaitFinished(again);
        }
        AppFlow.row(list, 0).findViewById(R.id.item_icon_time).performClick();
        IPCSettingSceneTimerEdit shown = AppFlow.next(IPCSettingSceneTimerEdit.class);
        // The last save chose btn_sch2 without picking a time, yet the editor still opens with the
        // timer selected.
        assertTrue(((android.widget.RadioButton) shown.findViewById(R.id.btn_sch2)).isChecked());
    }

    /** Waits for a dialog with this message and returns it. */
    static AlertDialog awaitDialog(final int message) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The null check comes first because no dialog may have been shown yet. The wait
                // ends only when the latest dialog's message equals the string for message.
                return ShadowAlertDialog.getLatestAlertDialog() != null && RuntimeEnvironment.getApplication().getString(message)
                        .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void addsTheBuiltInHumidityAlarm() throws Exception {
        IPCSettingAlarm alarms = openAlarms();
        final ListView zones = (ListView) alarms.findViewById(R.id.alarm_items);
        awaitCount(zones, 2);
        // Row 3 of the add menu opens the built-in sensor screen; choosing low humidity fills in
        // its name.
        AppFlow.tapRow((ListView) alarms.findViewById(R.id.alarm_add_item), 3);
        final CreateAlarmEmbed embed = AppFlow.next(CreateAlarmEmbed.class);
        embed.findViewById(R.id.radio_low_humid).performClick();
        assertEquals("Low Humidity", ((EditText) embed.findViewById(R.id.et_dev_name)).getText().toString());
        AppFlow.type(((EditText) embed.findViewById(R.id.et_threshold_value)), "20");
        embed.findViewById(R.id.yc_btn_save).performClick();
        acceptStored(embed);
        // Request 212 is parsed from offset 0 as DeviceSettings. The threshold typed as 20 shows
        // up in its delay field, next to type 121 and mode 6.
        com.p2p.frame.DeviceSettings sent = new com.p2p.frame.DeviceSettings(hub.lastRequest.get(212), 0);
        assertEquals(121, sent.getDeviceType());
        assertEquals(6, sent.getMode());
        assertEquals(20, sent.getDelay());
        awaitThirdZone(alarms, zones, "Low Humidity");
    }

    @Test
    public void savesTheCameraDefaultLocation() throws Exception {
        // Removed so that the wait below sees this test's save.
        hub.lastRequest.remove(190);
        IPCSettings settings = openSettings();
        AppFlow.tapRow((ListView) settings.findViewById(R.id.ipc_setting_item), 1);
        // Row 1 of the camera settings opens an AlarmSnapDialog for aiming the camera.
        AlertDialog aim = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(aim instanceof AlarmSnapDialog);
        // Cleared just before back is pressed, so that the wait shows the back press itself sent
        // request 2.
        hub.lastRequest.remove(2);
        aim.onBackPressed();                       // back stops its preview, as Cancel does
        awaitRequest(2);
        AppFlow.tapRow((ListView) settings.findViewById(R.id.ipc_setting_item), 1);
        aim = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        aim.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitRequest(190);
        assertEquals(1, hub.lastRequest.get(190)[4]);        // back to it after the idle time the device keeps
        // A short 600 at offset 6 goes with byte 1 at offset 4.
        assertEquals(600, ByteUtils.readShort(hub.lastRequest.get(190), 6));
    }

    @Test
    public void addsASensorFoundBySearching() throws Exception {
        IPCSettingAlarm alarms = openAlarms();
        final ListView zones = (ListView) alarms.findViewById(R.id.alarm_items);
        awaitCount(zones, 2);
        AppFlow.tapRow((ListView) alarms.findViewById(R.id.alarm_add_item), 1);
        CreateAlarmManual add = AppFlow.next(CreateAlarmManual.class);
        pickTheOneFound(add);                      // the sensor; the switches in range are not listed
        // The found sensor's address is shown as three hex bytes joined by dashes.
        assertEquals("0x21-0x43-0x67", ((TextView) add.findViewById(R.id.fsk_dev_address)).getText().toString());
        AppFlow.type(((EditText) add.findViewById(R.id.fsk_dev_name)), "Stairs");
        add.findViewById(R.id.yc_btn_save).performClick();
        // Saving asks for confirmation, answered with the negative button, before the stored
        // message appears.
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        acceptStored(add);
        awaitThirdZone(alarms, zones, "Stairs");

        // once its zone is deleted, the sensor is found again
        deleteZone(alarms, zones, 2);
        AppFlow.tapRow((ListView) alarms.findViewById(R.id.alarm_add_item), 1);
        // After the delete, the search must again list exactly one device, the sensor removed
        // above.
        pickTheOneFound(AppFlow.next(CreateAlarmManual.class));
    }

    @Test
    public void addsASensorByLearning() throws Exception {
        IPCSettingAlarm alarms = openAlarms();
        final ListView zones = (ListView) alarms.findViewById(R.id.alarm_items);
        awaitCount(zones, 2);
        AppFlow.tapRow((ListView) alarms.findViewById(R.id.alarm_add_item), 2);
        CreateAlarmTrain2 learn = AppFlow.next(CreateAlarmTrain2.class);
        standin.device.HubDevices.press(HUB, 102, 0, 0x0a, 0x0b, 0x0c);     // the user presses the sensor's button
        learn.findViewById(R.id.tv_start_train).performClick();
        final TextView address = (TextView) learn.findViewById(R.id.fsk_dev_address);
        // Each address byte is shown in hex without a leading zero, so the bytes 0x0a, 0x0b and
        // 0x0c read "0xa-0xb-0xc".
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return "0xa-0xb-0xc".equals(address.getText().toString());
            }
        });
        // The expected type label comes from the screen's own getDeviceTypeName for type 102,
        // sub-type 0, and the default name is that label followed by "3".
        String type = CreateAlarmTrain2.getDeviceTypeName(learn, 102, (byte) 0);
        assertEquals(type, ((TextView) learn.findViewById(R.id.fsk_dev_type)).getText().toString());
        assertEquals(type + "3", ((EditText) learn.findViewById(R.id.fsk_dev_name)).getText().toString());
        // only a remote (type 100) asks which kind it is
        assertEquals(View.GONE, ((View) learn.findViewById(R.id.cb_remote_ws).getParent()).getVisibility());
        learn.findViewById(R.id.yc_btn_save).performClick();
        // The confirmation is answered with the negative button before the stored message can be
        // accepted.
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        acceptStored(learn);
        awaitThirdZone(alarms, zones, type + "3");
    }

    @Test
    public void addsAndEditsAHealthSensor() throws Exception {
        HubDevicesTest.openSettings().findViewById(R.id.health_setup_layout).performClick();
        IPCSettingHealth health = AppFlow.next(IPCSettingHealth.class);
        final ListView sensors = (ListView) health.findViewById(R.id.alarm_items);
        // The health list is ready once request 201 has gone out; only then is the scan started.
        awaitRequest(202 - 1);
        qrCode("1100100" + "122" + "0000ABCE" + "01" + "00012346");
        CreateAlarmQrcode add = scanToAdd(health);
        final EditText name = (EditText) add.findViewById(R.id.yc_alarm_dev_name);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        AppFlow.type(name, "Bed sensor");
        add.findViewById(R.id.yc_btn_save).performClick();
        awaitDialog(R.string.Store_Success);
        // As with the alarm zones, the list is asked for again before waiting for the new sensor's
        // row.
        health.refreshAlarms();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sensors.getAdapter().getCount() == 1 && rowText(sensors, 0).startsWith("Bed sensor");
            }
        });
        assertEquals(2, ActivityLiveView_v3.currentDevice2.taskList.size());   // the alarm zones are not listed here

        AppFlow.tapRow(sensors, 0);
        final IPCSettingHealthEdit edit = AppFlow.next(IPCSettingHealthEdit.class);
        assertEquals("Bed sensor", ((EditText) edit.findViewById(R.id.et_alarm_name)).getText().toString());
        // its type row shows the type code the hub lists for it
        assertEquals("122", ((TextView) AppFlow.row((ListView) edit.findViewById(R.id.setting_item), 0).findViewById(R.id.item_subtitle)).getText().toString());
        AppFlow.type(((EditText) edit.findViewById(R.id.et_alarm_name)), "Crib sensor");
        // The rename is saved; the list is then asked for again and must show one row with the new
        // name.
        edit.findViewById(R.id.yc_btn_save).performClick();
        AppFlow.awaitFinished(edit);
        health.refreshAlarms();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sensors.getAdapter().getCount() == 1 && rowText(sensors, 0).startsWith("Crib sensor");
            }
        });

        AppFlow.tapRow(sensors, 0);
        final IPCSettingHealthEdit delete = AppFlow.next(IPCSettingHealthEdit.class);
        delete.findViewById(R.id.yc_btn_del).performClick();
        // The negative button confirms the delete; the wait then needs both the adapter and the
        // ListView to be empty.
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        AppFlow.awaitFinished(delete);
        health.refreshAlarms();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return sensors.getAdapter().getCount() == 0 && sensors.getCount() == 0;   // the list shows no row
            }
        });
    }

    /** Live view -> the ECO page -> its add button -> the way chosen in the dialog. */
    static ListView addEco(ActivityLiveView_v3 liveView, int way) throws Exception {
        // The ECO page is opened on the live view. Its add button sits in the list's parent, and
        // the chosen row of the ways dialog picks how the device is added.
        ListView eco = LiveViewTest.openList(liveView, R.id.ll_lv_switch, R.string.txt_lv_eco);
        ((View) eco.getParent()).findViewById(R.id.tv_new).performClick();
        AlertDialog ways = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppFlow.tapRow(ways.getListView(), way);
        ways.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return eco;
    }

    @Test
    public void addsAnEcoDeviceByLearning() throws Exception {
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        final ListView eco = addEco(liveView, 1);
        CreateECOTrain learn = AppFlow.next(CreateECOTrain.class);
        // The press is queued on the hub before learning starts; its type 126 and address bytes
        // 0x0d, 0x0e, 0x0f come back in the learned device.
        standin.device.HubDevices.press(HUB, 126, 0, 0x0d, 0x0e, 0x0f);
        learn.findViewById(R.id.tv_start_train).performClick();
        // Starting to learn shows a dialog first, answered with the negative button.
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        final TextView address = (TextView) learn.findViewById(R.id.fsk_dev_address);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return "0xd-0xe-0xf".equals(address.getText().toString());
            }
        });
        learn.findViewById(R.id.yc_btn_save).performClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        acceptStored(learn);
        liveView.onStart();                        // back on the live view, it asks for its lists again
        awaitCount(eco, 1);
        // The first schedule entry is the added device: type 126, with the last address byte 0x0f
        // as code[2].
        com.p2p.frame.DeviceSettings added = (com.p2p.frame.DeviceSettings) ActivityLiveView_v3.currentDevice2.schedule.get(0).data;
        assertEquals(126, added.getDeviceType());
        assertEquals(0x0f, added.getCode()[2]);

        // Its icon opens the ECO editor; the new name is kept by the hub.
        AppFlow.row(liveView.itemListView, 0).findViewById(R.id.item_icon).performClick();
        final IPCSettingECOAlarmEdit edit = AppFlow.next(IPCSettingECOAlarmEdit.class);
        AppFlow.type(((EditText) edit.findViewById(R.id.et_alarm_name)), "Boiler");
        edit.findViewById(R.id.yc_btn_save).performClick();
        // The ECO editor's save goes out as request 205; after onStart the list must show the new
        // name from the hub.
        awaitRequest(205);
        AppFlow.awaitFinished(edit);
        liveView.onStart();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return eco.getAdapter().getCount() == 1
                        && "Boiler".equals(((com.p2p.frame.DeviceSettings) ActivityLiveView_v3.currentDevice2.schedule.get(0).data).getName());
            }
        });
    }

    @Test
    public void addsAnEcoSwitchFoundBySearching() throws Exception {
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        final ListView eco = addEco(liveView, 2);
        CreateECOManual add = AppFlow.next(CreateECOManual.class);
        // Way 2 opens the manual ECO screen, where the search must again find exactly one device.
        pickTheOneFound(add);
        AppFlow.type(((EditText) add.findViewById(R.id.fsk_dev_name)), "Heater");
        add.findViewById(R.id.yc_btn_save).performClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitDialog(R.string.Store_Success);
        liveView.onStart();                        // back on the live view, it asks for its lists again
        awaitCount(eco, 1);
        // Unlike the learned ECO device, this entry's data is a DevicePacket, and the hub records
        // the switch with type 29.
        assertEquals("Heater", ((com.p2p.frame.DevicePacket) ActivityLiveView_v3.currentDevice2.schedule.get(0).data).getName());
        assertEquals(29, standin.device.HubDevices.typeOf(HUB, "Heater"));

        // Its icon opens the ECO switch editor: in the default room, moved to the bedroom.
        AppFlow.row(liveView.itemListView, 0).findViewById(R.id.item_icon).performClick();
        IPCSettingECOSwitchEdit edit = AppFlow.next(IPCSettingECOSwitchEdit.class);
        ListView rows = (ListView) edit.findViewById(R.id.setting_item);
        // Before any change, the room row's subtitle is fsk_room_default; room list row 2 is then
        // picked, and the hub's room for "Heater" must become 2.
        assertEquals(edit.getString(R.string.fsk_room_default), HubDevicesTest.subtitle(rows, 1));
        AppFlow.tapRow(rows, 1);
        ActivityRoom rooms = AppFlow.next(ActivityRoom.class);
        AppFlow.tapRow((ListView) rooms.findViewById(R.id.room_item), 2);
        rooms.findViewById(R.id.tv_room_confirm).performClick();
        AppFlow.returnResult(rooms, edit);
        edit.findViewById(R.id.yc_btn_save).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return standin.device.HubDevices.roomOf(HUB, "Heater") == 2;
            }
        });
    }

    @Test
    public void sensorsAreRefusedUntrainedOrWithAWrongPassword() throws Exception {
        IPCSettingAlarm alarms = openAlarms();
        awaitCount((ListView) alarms.findViewById(R.id.alarm_items), 2);
        AppFlow.tapRow((ListView) alarms.findViewById(R.id.alarm_add_item), 2);
        CreateAlarmTrain2 learn = AppFlow.next(CreateAlarmTrain2.class);
        // Saving on the learning screen before anything was learned is refused with
        // dev_need_train; the screen is then closed with its close button.
        learn.findViewById(R.id.yc_btn_save).performClick();
        assertEquals(learn.getString(R.string.dev_need_train), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        learn.findViewById(R.id.yc_btn_close).performClick();

        AppFlow.tapRow((ListView) alarms.findViewById(R.id.alarm_add_item), 1);
        CreateAlarmManual add = AppFlow.next(CreateAlarmManual.class);
        pickTheOneFound(add);
        // A wrong password typed before saving makes the hub answer with add_fsk_ret_password, and
        // the zone list still holds just the two zones.
        AppFlow.type(((EditText) add.findViewById(R.id.fsk_dev_password)), "9999");
        add.findViewById(R.id.yc_btn_save).performClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitDialog(R.string.add_fsk_ret_password);
        alarms.refreshAlarms();
        awaitCount((ListView) alarms.findViewById(R.id.alarm_items), 2);
    }

    @Test
    public void losingTheHubOnASettingsScreenLeadsBackToTheMainList_whichHearsFromIt() throws Exception {
        IPCSettingAlarm alarms = openAlarms();
        awaitCount((ListView) alarms.findViewById(R.id.alarm_items), 2);
        // Dropping the hub's connection while the alarm list is open brings up an IOS_Dialog with
        // the sorry_For_Disconnect message.
        hub.drop();
        IOS_Dialog lost = AppFlow.next(IOS_Dialog.class);
        assertEquals(lost.getString(R.string.sorry_For_Disconnect),
                ((TextView) lost.dialog.findViewById(R.id.other_open_scope_msg)).getText().toString());
        // Its back button finishes the dialog and returns to ActivityMain.
        lost.backButton.performClick();
        ActivityMain main = AppFlow.next(ActivityMain.class);
        assertTrue(lost.isFinishing());
        // the main screen shown again hears from the hub
        main.findViewById(R.id.main_refresh).performClick();
        // After a refresh, row 0 first shows info_connected; once the hub is dropped again, the
        // same row changes to info_session_closed.
        MainScreenTest.awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        hub.drop();
        MainScreenTest.awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_session_closed));
    }
}

/*
 * Drives the hub's device screens end to end under Robolectric: switches and their editor, rooms
 * and areas, adding devices by search, QR code or learning, feeder timers, lock PINs and voice
 * bindings. Each test starts from the device set that setUp restores. It reaches a screen through
 * the static helpers, taps rows and answers dialogs, then polls with AppFlow.await until the hub's
 * state in HubDevices, or the bytes kept in hub.lastRequest, show the expected result. The helpers
 * chain, for example openRooms calls openSwitches, which calls openSettings, so one test reuses
 * another's path. Settings are reached with wiflyhome.buildType set to 1, which tearDown puts back
 * to 0.
 */
package net.zalvelix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static net.zalvelix.smarthome.HubScenesTest.awaitDialog;
import static net.zalvelix.smarthome.HubScenesTest.pick;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.UserRecord;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.device.DeviceServer;
import standin.device.HubDevices;

/** The hub's switches and sensors, their editor, rooms and areas, from the hub's live view -> settings (debug build lists). */
@RunWith(RobolectricTestRunner.class)
public class HubDevicesTest {
    /**
     * Id of the only hub these tests open; setUp and every HubDevices call use it, so all state
     * checks read this one hub.
     */
    static final String HUB = "ACTN-000001-HUBAB";
    /**
     * Fetched again in each setUp; its lastRequest map holds, by number (116, 120, 132, 136, 146,
     * 216), the last bytes the app sent, which tests read or clear.
     */
    DeviceServer.Device hub;

    @Before
    public void setUp() throws Exception {
        // Must run before StandIns.devices is read on the next line, or there is no device to look
        // up.
        StandIns.start();
        hub = StandIns.devices.device(HUB);
        // Restores the hub's starting devices and rooms, so every test sees the same lists. Tests
        // rely on this set: at least six switches including "Hall switch" and "Desk outlet", and
        // three rooms with "Living room" at id 1 and "Bedroom" at id 2.
        HubDevices.reset(HUB);
    }

    @After
    public void tearDown() {
        // buildType is static and outlives the test; openSettings sets it to 1, so it is put back
        // here.
        wiflyhome.buildType = 0;
        // System properties are process-wide, so the QR picture chosen for one scan is cleared
        // before the next test.
        System.clearProperty("zbar.image");
    }

    /** The switches list comes back to the front (its onStart reloads what it lists). */
    static void backTo(IPCSettingSwitch switches) {
        // Called directly instead of through the activity lifecycle; the reload answers later, so
        // callers follow it with awaitDevices.
        switches.onStart();
    }

    /**
     * Waits for an exact count, so an extra or a missing device keeps it polling rather than
     * passing early.
     */
    static void awaitDevices(final IPCSettingSwitch switches, final int count) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return switches.switchList.getAdapter().getCount() == count;
            }
        });
    }

    /** Hub live view -> settings (the debug build's lists: smart devices, areas, alarm and health sensors). */
    static IPCSettings openSettings() throws Exception {
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        // Set after the live view opens and before settings is tapped, so IPCSettings builds the
        // debug build's lists that the helpers below tap.
        wiflyhome.buildType = 1;
        liveView.findViewById(R.id.btn_setting).performClick();
        return AppFlow.next(IPCSettings.class);
    }

    static IPCSettingSwitch openSwitches() throws Exception {
        return openSwitches(openSettings());
    }

    static IPCSettingSwitch openSwitches(IPCSettings settings) throws Exception {
        // Row 0 of the smart device list is the switches entry.
        AppFlow.tapRow((ListView) settings.findViewById(R.id.smt_setting_item), 0);
        final IPCSettingSwitch switches = AppFlow.next(IPCSettingSwitch.class);
        // Polls for six or more, not an exact number, because some tests add devices first
        // (listsAndSortsTheSwitches expects 7).
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return switches.switchList.getAdapter().getCount() >= 6;
            }
        });
        return switches;
    }

    /** Taps the row of the switches list whose label starts with this name. */
    static void tapDevice(IPCSettingSwitch switches, String name) throws Exception {
        // Matches by prefix because labels are cut to 12 characters and followed by an address.
        // For example "Garden outle...[0x21-0x43-0x65]" would not equal "Garden outlet" but starts
        // with "Garden outle". The first matching row wins.
        for (int i = 0; i < switches.switchLabels.size(); i++) {
            if (switches.switchLabels.get(i).startsWith(name)) {
                AppFlow.tapRow(switches.switchList, i);
                return;
            }
        }
        // Fails the test at once instead of tapping some other row.
        throw new AssertionError("no device " + name);
    }

    static AlertDialog dialog() {
        // The newest dialog shown; the cast fails if that dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsAndSortsTheSwitches() throws Exception {
        HubDevices.give(HUB, "Robot vacuum", 25, 0);     // a remote: the remote list shows it, not this one
        // The returned id appears in the label in hex. If eco were 3, the row would read "Heater
        // eco [0x3-0x5a-0x1]".
        int eco = HubDevices.giveZone(HUB, "Heater eco", 126);   // an ECO zone is listed with the switches
        IPCSettingSwitch switches = openSwitches();
        // Seven is the six starting switches plus the ECO zone; the remote given above is not
        // counted.
        awaitDevices(switches, 7);
        assertTrue(switches.switchLabels.toString(),
                switches.switchLabels.contains("Heater eco [0x" + Integer.toHexString(eco) + "-0x5a-0x1]"));
        // Labels are compared cut to 12 characters plus "...", so "Window curtain" reads "Window
        // curta..." and "Ceiling lamp" has exactly 12 characters before the dots.
        switches.findViewById(R.id.tv_lv_descend).performClick();
        assertEquals("Window curta...", switches.switchLabels.get(0));
        switches.findViewById(R.id.tv_lv_ascend).performClick();
        assertEquals("Ceiling lamp...", switches.switchLabels.get(0));
        // Sorting reorders the rows but must neither drop nor repeat any.
        assertEquals(7, switches.switchList.getAdapter().getCount());
        assertEquals(0, hub.lastRequest.get(116)[0]);
    }

    @Test
    public void editsADevicesNameAndRoomAndDeletesIt() throws Exception {
        IPCSettingSwitch switches = openSwitches();
        tapDevice(switches, "Hall switch");
        IPCSettingSwitchEdit edit = AppFlow.next(IPCSettingSwitchEdit.class);
        // Row 1 of the editor is the room row; row 2 of the picker is Bedroom, room id 2.
        AppFlow.type(edit.textInput, "Porch switch");
        ListView rows = (ListView) edit.findViewById(R.id.setting_item);
        AppFlow.tapRow(rows, 1);
        ActivityRoom rooms = AppFlow.next(ActivityRoom.class);
        ListView roomList = (ListView) rooms.findViewById(R.id.room_item);
        AppFlow.tapRow(roomList, 2);
        rooms.findViewById(R.id.tv_room_confirm).performClick();
        // The picker's result is handed to the editor by hand, so the save carries room 2.
        AppFlow.returnResult(rooms, edit);
        edit.findViewById(R.id.yc_btn_save).performClick();
        // The check is made on the hub's own state under the new name, which proves both the
        // rename and the room reached it.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return HubDevices.roomOf(HUB, "Porch switch") == 2;
            }
        });

        tapDevice(switches, "Desk outlet");
        edit = AppFlow.next(IPCSettingSwitchEdit.class);
        // These tests answer each confirm with the negative button, which goes ahead; in the
        // feeder test the positive button keeps the screen instead.
        edit.findViewById(R.id.yc_btn_del).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // roomOf returns -1 for a name the hub no longer has, as the search test also
                // checks before saving.
                return HubDevices.roomOf(HUB, "Desk outlet") == -1;
            }
        });
    }

    /** Switches list -> a device -> its room row: the room picker. */
    static ActivityRoom openRooms() throws Exception {
        return openRooms(openSettings());
    }

    static ActivityRoom openRooms(IPCSettings settings) throws Exception {
        IPCSettingSwitch switches = openSwitches(settings);
        tapDevice(switches, "Hall switch");
        IPCSettingSwitchEdit edit = AppFlow.next(IPCSettingSwitchEdit.class);
        // Row 1 of the switch editor opens the room picker.
        AppFlow.tapRow((ListView) edit.findViewById(R.id.setting_item), 1);
        return AppFlow.next(ActivityRoom.class);
    }

    /**
     * Leaves the confirm dialog to the caller. A duplicate name gets a message dialog and no
     * confirm, which refusesADuplicateRoomAndARoomStillInUse relies on.
     */
    static void addRoom(ActivityRoom rooms, String name) {
        rooms.findViewById(R.id.tv_room_add).performClick();
        AppFlow.type(((TextView) rooms.findViewById(R.id.room_name)), name);
        rooms.findViewById(R.id.btn_add_confirm).performClick();
    }

    @Test
    public void addsAndDeletesARoom() throws Exception {
        ActivityRoom rooms = openRooms();
        // the new-room form opens hidden
        assertEquals(View.GONE, ((View) rooms.findViewById(R.id.room_name).getParent()).getVisibility());
        // Final so the polling callables below can read it.
        final ListView list = (ListView) rooms.findViewById(R.id.room_item);
        // a name that fills the room's 24 bytes is listed whole
        String kitchen = "Kitchen beside the porch";
        // The three starting rooms make the list grow from 3 to 4 rows, with the new room last at
        // index 3.
        addRoom(rooms, kitchen);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        assertEquals(kitchen, ((UserRecord) list.getAdapter().getItem(3)).getName());
        // The default room has id 0 (rename waits for id 0 at row 0), so an id above 0 shows a
        // newly made room.
        assertTrue(HubDevices.roomId(HUB, kitchen) > 0);
        // The new room is selected before deleting, so afterwards the confirm has a deleted choice
        // to refuse.
        AppFlow.tapRow(list, 3);
        rooms.findViewById(R.id.tv_room_del).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        assertEquals(-1, HubDevices.roomId(HUB, kitchen));
        // the deleted room is no longer the choice that the confirm hands back
        rooms.findViewById(R.id.tv_room_confirm).performClick();
        assertEquals(rooms.getString(R.string.fsk_room_not_selected), String.valueOf(shadowOf(dialog()).getMessage()));
        // The picker stays open because no room was handed back.
        assertFalse(rooms.isFinishing());
    }

    @Test
    public void refusesADuplicateRoomAndARoomStillInUse() throws Exception {
        ActivityRoom rooms = openRooms();
        ListView list = (ListView) rooms.findViewById(R.id.room_item);
        // Clears any earlier request 120, so the null check at the end shows that neither the
        // refused add nor the refused delete sent one.
        hub.lastRequest.remove(120);
        // "Bedroom" is already a starting room, so the duplicate message appears without any
        // confirm.
        addRoom(rooms, "Bedroom");
        assertEquals(rooms.getString(R.string.fsk_room_name_duplicate), shadowOf(dialog()).getMessage().toString());
        dialog().dismiss();
        // Row 2 is Bedroom (id 2), which the starting devices still use, so the hub refuses the
        // delete.
        AppFlow.tapRow(list, 2);
        rooms.findViewById(R.id.tv_room_del).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        final String stillUsed = rooms.getString(R.string.fsk_room_del_failed_stillAssociated);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return stillUsed.equals(String.valueOf(shadowOf(dialog()).getMessage()));
            }
        });
        // The refusal leaves the list at three rows and Bedroom keeps its id.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, HubDevices.roomId(HUB, "Bedroom"));
        assertEquals(null, hub.lastRequest.get(120));
    }

    /** Settings -> the area list (rooms). */
    static IPCSettingArea openAreas() throws Exception {
        IPCSettings settings = openSettings();
        // Row 0 of the area list in settings opens the areas screen.
        AppFlow.tapRow((ListView) settings.findViewById(R.id.area_setting_item), 0);
        final IPCSettingArea areas = AppFlow.next(IPCSettingArea.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Both the three area names and at least six entries in the static
                // IPCSettingArea.pendingAreas must arrive before rows are tapped.
                return areas.areaItems.size() == 3 && IPCSettingArea.pendingAreas.size() >= 6;
            }
        });
        return areas;
    }

    /** The area at this row renamed in its editor, once the hub has it under that name. */
    static IPCSettingAreaEdit rename(IPCSettingArea areas, final int row, final String name) throws Exception {
        // Relies on area rows being in id order. For example rename(areas, 1, "Lounge") taps
        // Living room and waits until roomId("Lounge") is 1.
        AppFlow.tapRow((ListView) areas.findViewById(R.id.area_item), row);
        IPCSettingAreaEdit edit = AppFlow.next(IPCSettingAreaEdit.class);
        AppFlow.type(edit.areaNameInput, name);
        // The save brings a confirm, answered on the next line.
        edit.findViewById(R.id.tv_btn_save).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return HubDevices.roomId(HUB, name) == row;
            }
        });
        return edit;
    }

    @Test
    public void addsRenamesAndFillsAnArea() throws Exception {
        IPCSettingArea areas = openAreas();
        // The default room is listed first under its localized name, then the rooms in id order.
        assertEquals("[" + areas.getString(R.string.fsk_room_default) + ", Living room, Bedroom]", areas.areaItems.toString());
        // Row 0 of the add list opens the new-area form.
        AppFlow.tapRow((ListView) areas.findViewById(R.id.area_add_item), 0);
        IPCSettingAreaAdd add = AppFlow.next(IPCSettingAreaAdd.class);
        AppFlow.type(add.roomNameEdit, "Garage");
        add.findViewById(R.id.btn_add_confirm).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        final IPCSettingAreaAdd added = add;
        // The add screen setting a result intent is the sign that the hub took the room.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(added).getResultIntent() != null;
            }
        });
        assertTrue(HubDevices.roomId(HUB, "Garage") > 0);
        add.findViewById(R.id.btn_back).performClick();
        // The new area is handed back to the area list the same way the room picker's choice is.
        AppFlow.returnResult(add, areas);

        IPCSettingAreaEdit edit = rename(areas, 1, "Lounge");
        ListView members = (ListView) edit.findViewById(R.id.device_item);
        // Stays -1 if no member is named "Desk outlet", and AppFlow.row would then fail; if two
        // matched, the last would be used.
        int outlet = -1;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            if ("Desk outlet".equals(((com.p2p.frame.DevicePacket) members.getAdapter().getItem(i)).getName())) {
                outlet = i;
            }
        }
        android.widget.CheckBox check = (android.widget.CheckBox) AppFlow.row(members, outlet)
                .findViewById(R.id.item_check_disarm);
        // Ticking the member's box asks for a confirm, then moves Desk outlet into area 1.
        check.performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return HubDevices.roomOf(HUB, "Desk outlet") == 1;
            }
        });
        // an alarm zone joins the area too, and leaves it for the default room when unticked
        ListView zones = (ListView) edit.findViewById(R.id.alarm_item);
        // Row 0 of the alarm list; the hub keeps its area under zone key 1 in zoneRooms.
        CheckBox zone = (CheckBox) AppFlow.row(zones, 0).findViewById(R.id.item_check_disarm);
        zone.performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return Integer.valueOf(1).equals(HubDevices.state(HUB).zoneRooms.get(1));
            }
        });
        // the hub lists the zone in the area: the live view, opened again, reads it there
        MainScreenTest.row(ActivityMain.instance, 0).findViewById(R.id.layout_dev).performClick();
        AppFlow.next(ActivityLiveView_v3.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                for (com.p2p.frame.DeviceSettings listed : ActivityLiveView_v3.currentDevice2.taskList) {
                    // Passes once any listed entry reads 1 for both getMinValue and getInterval.
                    if (listed.getMinValue() == 1 && listed.getInterval() == 1) {
                        return true;
                    }
                }
                return false;
            }
        });
        zone.performClick();
        // Unticking asks whether to move the zone to the default room; the message ends with
        // "[Default] ?".
        assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).endsWith("[Default] ?"));
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return Integer.valueOf(0).equals(HubDevices.state(HUB).zoneRooms.get(1));
            }
        });
        // Leaves the area editor so the area list is in front for the next rename.
        edit.findViewById(R.id.yc_btn_back).performClick();
        // the default area renamed is listed by its name
        rename(areas, 0, "Hall").findViewById(R.id.yc_btn_back).performClick();

        // the new, empty area is deleted
        areas.onStart();
        final IPCSettingArea shown = areas;
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return shown.areaItems.size() == 4;
            }
        });
        assertEquals("Hall", areas.areaItems.get(0));
        assertEquals("Garage", areas.areaItems.get(3));
        AppFlow.tapRow((ListView) areas.findViewById(R.id.area_item), 3);
        IPCSettingAreaEdit garage = AppFlow.next(IPCSettingAreaEdit.class);
        // Garage has no members, so the delete goes through once confirmed.
        garage.findViewById(R.id.tv_btn_del).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return HubDevices.roomId(HUB, "Garage") == -1;
            }
        });
        // The editor closes itself after the hub deletes the area.
        assertTrue(garage.isFinishing());
        // the room picker names the renamed default room as the area list does
        LiveViewTest.enter(ActivityMain.instance).findViewById(R.id.btn_setting).performClick();
        ListView rooms = (ListView) openRooms(AppFlow.next(IPCSettings.class)).findViewById(R.id.room_item);
        // The picker's row 0 is the default room, now shown under its new name.
        assertEquals("Hall", ((TextView) AppFlow.row(rooms, 0).findViewById(R.id.item_name)).getText().toString());
    }

    /** Switches list -> add -> manual: a search of all devices in range (the two switches and the ECO switch). */
    static CreateSwManual searchAll(IPCSettingSwitch switches) throws Exception {
        // Row 1 of the add list is the manual search; row 0 is QR code and row 2 is learning.
        AppFlow.tapRow((ListView) switches.findViewById(R.id.sw_add_item), 1);
        CreateSwManual manual = AppFlow.next(CreateSwManual.class);
        final ListView found = (ListView) manual.findViewById(R.id.switch_item);
        // The search answers later, so the found list is polled instead of read at once.
        manual.findViewById(R.id.tv_lv_search).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // the two switches and the ECO switch (protocols below 0x31); not the door contact
                return found.getAdapter().getCount() == 3;
            }
        });
        return manual;
    }

    @Test
    public void addsAnFskSwitchFoundBySearching() throws Exception {
        final IPCSettingSwitch switches = openSwitches();
        CreateSwManual manual = searchAll(switches);
        // Row 0 of the found list is picked; a name and a password are typed before saving.
        AppFlow.tapRow((ListView) manual.findViewById(R.id.switch_item), 0);
        AppFlow.type(((TextView) manual.findViewById(R.id.fsk_dev_name)), "Garden outlet");
        AppFlow.type(((TextView) manual.findViewById(R.id.fsk_dev_password)), "9999");
        manual.findViewById(R.id.yc_btn_save).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        // The wrong password "9999" gets the password message and nothing is stored, which roomOf
        // returning -1 confirms.
        awaitDialog(R.string.add_fsk_ret_password);
        assertEquals(-1, HubDevices.roomOf(HUB, "Garden outlet"));

        // Retried on the same screen with the right password "1234", which stores the device.
        AppFlow.type(((TextView) manual.findViewById(R.id.fsk_dev_password)), "1234");
        manual.findViewById(R.id.yc_btn_save).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        awaitDialog(R.string.Store_Success);
        assertTrue(HubDevices.roomOf(HUB, "Garden outlet") != -1);
        assertEquals(7, HubDevices.typeOf(HUB, "Garden outlet"));   // the found device's protocol

        // The new device shows in the list only after the reload that backTo starts.
        backTo(switches);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return switches.switchLabels.toString().contains("Garden outle");   // cut to 12 characters
            }
        });
        // "Garden outlet" has 13 characters, so the label keeps the first 12, adds "...", then the
        // device's address.
        assertTrue(switches.switchLabels.toString(), switches.switchLabels.contains("Garden outle...[0x21-0x43-0x65]"));
    }

    @Test
    public void keepsASwitchsDaysAndOnOffWindow_andItsTimerTurnedOff() throws Exception {
        IPCSettingSwitch switches = openSwitches();
        tapDevice(switches, "Hall switch");
        IPCSettingSwitchEdit edit = AppFlow.next(IPCSettingSwitchEdit.class);
        // The timer is turned on, then both the on and the off action are ticked.
        edit.enableCheck.performClick();
        edit.onCheck.performClick();
        edit.offCheck.performClick();
        // the ticks show, and box 1 (bit 1) is Monday
        assertNotNull(edit.onCheck.getCheckMarkDrawable());
        assertEquals(edit.getString(R.string.day_mon), ((CheckBox) edit.findViewById(R.id.chkbox1)).getText().toString());
        // the seven boxes share their row: Saturday is as wide as Sunday, not squeezed out
        AppFlow.step();
        // One pixel is allowed for rounding when the row is divided among the seven boxes.
        assertTrue(edit.findViewById(R.id.chkbox6).getWidth() >= edit.findViewById(R.id.chkbox0).getWidth() - 1);
        ((CheckBox) edit.findViewById(R.id.chkbox1)).setChecked(true);
        ((CheckBox) edit.findViewById(R.id.chkbox3)).setChecked(true);
        edit.startTimeView.performClick();
        // The time picker is confirmed with the negative button, so the window runs from 7:30 to
        // 8:45.
        pick(AlertDialog.BUTTON_NEGATIVE, 7, 30);
        edit.endTimeView.performClick();
        pick(AlertDialog.BUTTON_NEGATIVE, 8, 45);
        edit.findViewById(R.id.yc_btn_save).performClick();
        AppFlow.awaitFinished(edit);
        // The editor closes first, then the poll waits for request 136 to reach the hub.
        HubScreensTest.awaitRequest(hub, 136);
        // Box n sets bit n, so Monday (box 1) gives 2 and box 3 gives 8; the days byte at offset
        // 64 is 2 | 8 = 10.
        assertEquals(2 | 8, hub.lastRequest.get(136)[64]);

        backTo(switches);
        // Six, since this test adds no device.
        awaitDevices(switches, 6);
        tapDevice(switches, "Hall switch");
        edit = AppFlow.next(IPCSettingSwitchEdit.class);
        // Read back from the hub, the times are shown with two-digit hours.
        assertEquals("07:30", edit.startTimeView.getText().toString());
        assertEquals("08:45", edit.endTimeView.getText().toString());
        assertTrue(edit.onCheck.isChecked());
        assertTrue(edit.offCheck.isChecked());
        assertTrue(((CheckBox) edit.findViewById(R.id.chkbox3)).isChecked());
        // Box 0 was never ticked, so it must come back clear.
        assertFalse(((CheckBox) edit.findViewById(R.id.chkbox0)).isChecked());

        // turned off, the timer stays off
        edit.enableCheck.performClick();
        edit.findViewById(R.id.yc_btn_save).performClick();
        AppFlow.awaitFinished(edit);
        backTo(switches);
        awaitDevices(switches, 6);
        tapDevice(switches, "Hall switch");
        // Reopened after the reload, the editor shows the timer as off.
        assertFalse(AppFlow.next(IPCSettingSwitchEdit.class).enableCheck.isChecked());
    }

    /** Switches list -> add by QR code, the scanner reading a picture of this code. */
    static CreateSwQrcode scan(IPCSettingSwitch switches, String code) throws Exception {
        // Sets the picture before the scanner opens, so the scanner reads this code.
        HubScenesTest.qrCode(code);
        AppFlow.tapRow((ListView) switches.findViewById(R.id.sw_add_item), 0);
        CreateSwQrcode add = AppFlow.next(CreateSwQrcode.class);
        AppFlow.tapRow((ListView) add.findViewById(R.id.alarm_add_item), 0);
        // The scanner's result is handed to the add screen by hand, which then asks the hub about
        // the code.
        AppFlow.returnResult(AppFlow.next(zbar.android.zBarActivity.class), add);
        return add;
    }

    /** The value shown in a device editor's row. */
    static String subtitle(ListView rows, int n) throws Exception {
        // Builds the row view through AppFlow.row, so rows off screen can be read too.
        return ((TextView) AppFlow.row(rows, n).findViewById(R.id.item_subtitle)).getText().toString();
    }

    /** Waits until the hub's answer to the scanned code (216) has filled in the device's name. */
    static void awaitModelName(final CreateSwQrcode add) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The name field is empty until the hub answers, so any text means the answer has
                // arrived.
                return add.deviceName.getText().length() > 0;
            }
        });
    }

    /**
     * The three characters "223" after the first seven are what the app sends in request 216 and
     * keeps at bytes 48 to 50 of the saved record. The sensor test keeps the rest of this code and
     * puts "101" in that place.
     */
    static final String AIR_CONDITIONER = "1100100" + "223" + "0000ABCD" + "01" + "00012345";

    @Test
    public void addsAnRfAirConditionerByQrCodeAndEditsIt() throws Exception {
        IPCSettingSwitch switches = openSwitches();
        CreateSwQrcode add = scan(switches, AIR_CONDITIONER);
        awaitModelName(add);
        // The first three bytes the app sent under 216 are the code's "223".
        assertEquals("223", new String(hub.lastRequest.get(216), 0, 3));
        AppFlow.type(add.deviceName, "Hall air conditioner");
        add.findViewById(R.id.yc_btn_save).performClick();
        awaitDialog(R.string.Store_Success);
        // The hub stores the air conditioner under type 23.
        assertEquals(23, HubDevices.typeOf(HUB, "Hall air conditioner"));
        add.findViewById(R.id.btn_back).performClick();

        backTo(switches);
        // Seven is the six starting switches plus the air conditioner.
        awaitDevices(switches, 7);
        tapDevice(switches, "Hall air");
        // An air conditioner opens its own editor, not IPCSettingSwitchEdit.
        IPCSettingAircRFEdit edit = AppFlow.next(IPCSettingAircRFEdit.class);
        AppFlow.type(edit.nameInput, "Lounge AC");
        // its room row: the default room, then the bedroom picked
        ListView rows = (ListView) edit.findViewById(R.id.setting_item);
        // A newly added device starts in the default room.
        assertEquals(edit.getString(R.string.fsk_room_default), subtitle(rows, 1));
        AppFlow.tapRow(rows, 1);
        ActivityRoom rooms = AppFlow.next(ActivityRoom.class);
        AppFlow.tapRow((ListView) rooms.findViewById(R.id.room_item), 2);
        rooms.findViewById(R.id.tv_room_confirm).performClick();
        AppFlow.returnResult(rooms, edit);
        // The room row shows the picked room's name as soon as the result is handed back, before
        // any save.
        assertEquals("Bedroom", subtitle(rows, 1));
        edit.findViewById(R.id.yc_btn_save).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // the hub sets the room first, then keeps the record that holds it
                return HubDevices.roomOf(HUB, "Lounge AC") == 2 && HubDevices.savedRecord(HUB, "Lounge AC")[36] == 2;
            }
        });
        // the QR code's type (and the address after it) are kept
        assertEquals("223", new String(HubDevices.savedRecord(HUB, "Lounge AC"), 48, 3));
    }

    @Test
    public void refusesASensorsQrCodeAndADeviceAddedTwice() throws Exception {
        IPCSettingSwitch switches = openSwitches();
        CreateSwQrcode add = scan(switches, "1100100" + "101" + "0000ABCD" + "01" + "00012345");
        // The code with "101" in place of "223" is refused, and no name is filled in.
        awaitDialog(R.string.not_Correct_QRcodr);
        assertEquals(0, add.deviceName.getText().length());
        add.findViewById(R.id.btn_back).performClick();

        // The same code is added twice: the first save succeeds and the second gets
        // QRcode_add_error.
        for (int i = 0; i < 2; i++) {
            add = scan(switches, AIR_CONDITIONER);
            awaitModelName(add);
            AppFlow.type(add.deviceName, "Air conditioner " + i);
            add.findViewById(R.id.yc_btn_save).performClick();
            awaitDialog(i == 0 ? R.string.Store_Success : R.string.QRcode_add_error);
            add.findViewById(R.id.btn_back).performClick();
        }
        // The refused second device never reaches the hub.
        assertEquals(-1, HubDevices.typeOf(HUB, "Air conditioner 1"));
    }

    @Test
    public void pairsALightSwitchByLearning() throws Exception {
        IPCSettingSwitch switches = openSwitches();
        AppFlow.tapRow((ListView) switches.findViewById(R.id.sw_add_item), 2);
        final CreateSwTrain train = AppFlow.next(CreateSwTrain.class);
        // The type dialog's row 1 is the 1-gang model; once it is confirmed, the name field fills
        // in with the name prefix plus " 1-gang A".
        train.findViewById(R.id.dev_type).performClick();
        ListView types = dialog().getListView();
        AppFlow.tapRow(types, 1);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        // Lets the name field update before it is read.
        AppFlow.step();
        assertEquals(train.getString(R.string.switch_name_prefix) + " 1-gang A", train.nameInput.getText().toString());
        // Clears request 146, so the poll below waits for a new one and not an old one.
        hub.lastRequest.remove(146);
        train.findViewById(R.id.tv_start_train).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return hub.lastRequest.get(146) != null;
            }
        });
        // The first int of request 146 is the id the learning screen made for this device.
        assertEquals(train.deviceId, ByteUtils.readInt(hub.lastRequest.get(146), 0));
        // the 1-gang model is added, and kept on save, as a switch (kinds 100..111), not an outlet
        assertEquals(100, hub.lastRequest.get(132)[70]);
        AppFlow.type(train.nameInput, "Stairs switch");
        train.findViewById(R.id.yc_btn_save).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.awaitFinished(train);
        // The hub keeps the learned switch as type 7, with model byte 70 still 100 in the saved
        // record.
        assertEquals(7, HubDevices.typeOf(HUB, "Stairs switch"));
        assertEquals(100, HubDevices.savedRecord(HUB, "Stairs switch")[70]);
    }

    @Test
    public void learnsAWirelessRemoteOnlyAfterThePress() throws Exception {
        IPCSettingSwitch switches = openSwitches();
        AppFlow.tapRow((ListView) switches.findViewById(R.id.sw_add_item), 2);
        final CreateSwTrain train = AppFlow.next(CreateSwTrain.class);
        // Saving before learning gets the train request message, and nothing is sent under 132.
        train.findViewById(R.id.yc_btn_save).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        awaitDialog(R.string.txt_train_request);
        assertEquals(null, hub.lastRequest.get(132));

        train.findViewById(R.id.tv_start_train).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // After learning, the screen shows the learned address in three parts.
                return "0x1a-0x2b-0x3c".equals(train.addressView.getText().toString());
            }
        });
        AppFlow.type(train.nameInput, "Bedside remote");
        train.findViewById(R.id.yc_btn_save).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        awaitDialog(R.string.Store_Success);
        assertEquals(37, HubDevices.typeOf(HUB, "Bedside remote"));
        // Byte 53 of the saved record holds the address's last part, 0x3c.
        assertEquals(0x3c, HubDevices.savedRecord(HUB, "Bedside remote")[53]);
    }

    /** The feeder page's first feeder's timer icon. */
    static IPCSettingFeederTimerEdit openFeederTimers(ListView feeders) throws Exception {
        // Row 0's time icon opens the timer editor for the first feeder.
        AppFlow.row(feeders, 0).findViewById(R.id.item_icon_time).performClick();
        return AppFlow.next(IPCSettingFeederTimerEdit.class);
    }

    @Test
    public void setsAFeederTimerAndDeletesTheFeeder() throws Exception {
        // The feeder is added with kind 19, and the live view lists it on the feeder page.
        HubDevices.give(HUB, "Cat feeder", 19, 0);
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        ListView feeders = LiveViewTest.openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_feed);
        final IPCSettingFeederTimerEdit edit = openFeederTimers(feeders);
        ListView timers = (ListView) edit.findViewById(R.id.timer_items);
        // Row 1 is the second timer: it is turned on and set to 7:30.
        View second = AppFlow.row(timers, 1);
        second.findViewById(R.id.item_enable).performClick();
        second.findViewById(R.id.tv_timectrl).performClick();
        pick(AlertDialog.BUTTON_NEGATIVE, 7, 30);
        // the fourth timer's quantity: the third entry, kept as 2 (counted from 0) in the high half of byte 69
        AppFlow.row(timers, 3).findViewById(R.id.item_quantity).performClick();
        pick(AlertDialog.BUTTON_NEGATIVE, 2);
        edit.findViewById(R.id.tv_btn_save).performClick();
        AppFlow.awaitFinished(edit);
        // kept by the hub once it has read the save (the screen closes after a fixed wait)
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                byte[] kept = HubDevices.savedRecord(HUB, "Cat feeder");
                // Bytes 57 and 61 hold the second timer's hour and minute. The quantity index sits
                // in the high four bits of byte 69, so a byte of 0x23 gives (0x23 >> 4) & 0x0F =
                // 2; the mask also clears the sign bits of a negative byte.
                return kept != null && kept[57] == 7 && kept[61] == 30 && (kept[69] >> 4 & 0x0F) == 2;
            }
        });

        // back on the live view, which asks for its lists again: the timer is shown as kept
        liveView.onStart();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return ActivityLiveView_v3.currentDevice2.deviceList.size() == 1
                        && ActivityLiveView_v3.currentDevice2.deviceList.get(0).getSlot(1) == 7;
            }
        });
        final IPCSettingFeederTimerEdit again = openFeederTimers(feeders);
        timers = (ListView) again.findViewById(R.id.timer_items);
        second = AppFlow.row(timers, 1);
        // The feeder screen shows the hour without a leading zero, unlike the switch editor's
        // "07:30".
        assertEquals("7:30", ((TextView) second.findViewById(R.id.tv_timectrl)).getText().toString());
        assertTrue(((CheckBox) second.findViewById(R.id.item_enable)).isChecked());

        // back with a change asks first, and No stays on the screen
        second.findViewById(R.id.item_enable).performClick();
        again.findViewById(R.id.yc_btn_back).performClick();
        // Positive here means No, so the screen must stay open.
        MainScreenTest.answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(again.isFinishing());
        // The delete closes the screen without a confirm answer, and the hub then drops the
        // feeder.
        again.findViewById(R.id.yc_btn_del).performClick();
        AppFlow.awaitFinished(again);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return HubDevices.typeOf(HUB, "Cat feeder") == -1;
            }
        });
    }

    /**
     * The fingerprint lock page's first lock -> this PIN icon (shown as the hub says the lock takes
     * PINs) -> the master PIN typed and checked by the hub.
     */
    static void enterMasterPin(ListView locks, int icon, String pin) throws Exception {
        AppFlow.row(locks, 0).findViewById(icon).performClick();
        // The dialog's own view is the PIN field, typed into directly.
        AppFlow.type(((TextView) shadowOf(dialog()).getView()), pin);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
    }

    /** The master PIN typed at the first lock's user PIN icon. */
    static void verifyMasterPin(ListView locks, String pin) throws Exception {
        enterMasterPin(locks, R.id.item_icon_user_pin, pin);
    }

    @Test
    public void changesALocksMasterPin() throws Exception {
        // The lock is added as zone kind 33; its starting master PIN is 123456, as the later steps
        // show.
        final int lock = HubDevices.giveZone(HUB, "Front lock", 33);
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        ListView locks = LiveViewTest.openList(liveView, R.id.ll_lv_defense, R.string.txt_alarm_smart_lock);
        enterMasterPin(locks, R.id.item_icon_master_pin, "999999");
        awaitDialog(R.string.txt_pin_incorrect);
        // The neutral button dismisses the wrong-PIN message, so the icon can be tapped again.
        MainScreenTest.answer(AlertDialog.BUTTON_NEUTRAL);
        enterMasterPin(locks, R.id.item_icon_master_pin, "123456");
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The correct PIN leads to the edit dialog, recognized by its title.
                return RuntimeEnvironment.getApplication().getString(R.string.txt_lock_pin_edit_title)
                        .equals(String.valueOf(shadowOf(dialog()).getTitle()));
            }
        });
        AppFlow.type(((TextView) shadowOf(dialog()).getView()), "246810");
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // masterPins is keyed by the lock's zone id that giveZone returned.
                return "246810".equals(HubDevices.state(HUB).masterPins.get(lock));
            }
        });
        // the old PIN no longer opens the lock's user PINs, the new one does
        verifyMasterPin(locks, "123456");
        awaitDialog(R.string.txt_pin_incorrect);
        MainScreenTest.answer(AlertDialog.BUTTON_NEUTRAL);
        verifyMasterPin(locks, "246810");
        // Passes only if the user PIN screen actually opened after the new PIN.
        AppFlow.next(ActivityFPRTLockUserPin.class);
    }

    /** Presses one of the PIN screen's buttons and confirms, then waits for the hub's answer. */
    static void pinAction(ActivityFPRTLockUserPin pins, int button, int answer) throws Exception {
        pins.findViewById(button).performClick();
        // The action is confirmed first; the hub's answer then shows in a message, which the
        // neutral button dismisses.
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        awaitDialog(answer);
        MainScreenTest.answer(AlertDialog.BUTTON_NEUTRAL);
    }

    @Test
    public void addsChangesAndDeletesALocksUserPin() throws Exception {
        int lock = HubDevices.giveZone(HUB, "Front lock", 33);
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        ListView locks = LiveViewTest.openList(liveView, R.id.ll_lv_defense, R.string.txt_alarm_smart_lock);
        verifyMasterPin(locks, "123456");
        ActivityFPRTLockUserPin pins = AppFlow.next(ActivityFPRTLockUserPin.class);
        // Permanent is ticked before the PIN is typed, so the add stores a PIN with no time
        // window.
        pins.permanentCheck.performClick();
        // a permanent PIN hides its time window
        assertEquals(View.INVISIBLE, ((View) pins.findViewById(R.id.txt_timectrl_begin).getParent()).getVisibility());
        // Only the input class is compared, masking out flag bits such as password.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, pins.pinEdit.getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        AppFlow.type(pins.pinEdit, "4321");
        // Bytes 4 and 8 of the kept record then hold the PIN's start and end as ints.
        pinAction(pins, R.id.tv_add, R.string.txt_add_user_pin_ok);
        assertEquals(1, HubDevices.state(HUB).userPins.get(lock).size());
        // a permanent PIN is valid from 0 for ever (-1)
        assertEquals(0, ByteUtils.readInt(HubDevices.state(HUB).userPins.get(lock).get(0), 4));
        assertEquals(-1, ByteUtils.readInt(HubDevices.state(HUB).userPins.get(lock).get(0), 8));
        pins.findViewById(R.id.btn_back).performClick();

        // opened again, the hub lists the PIN; it is changed to one valid for the next day, then deleted
        verifyMasterPin(locks, "123456");
        final ActivityFPRTLockUserPin again = AppFlow.next(ActivityFPRTLockUserPin.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return again.pinItems.size() == 1;
            }
        });
        // Tapping the listed PIN loads it into the form, which shows it as permanent with its
        // digits.
        AppFlow.tapRow((ListView) again.findViewById(R.id.pin_list), 0);
        assertTrue(again.permanentCheck.isChecked());
        assertEquals("4321", again.pinEdit.getText().toString());
        // Switching to short term uses the screen's beginTime and endTime, which the record then
        // holds.
        again.shortTermCheck.performClick();
        AppFlow.type(again.pinEdit, "5555");
        pinAction(again, R.id.tv_set, R.string.txt_set_user_pin_ok);
        byte[] kept = HubDevices.state(HUB).userPins.get(lock).get(0);
        // Bytes 28 to 31 of the kept record hold the four PIN digits.
        assertEquals("5555", new String(kept, 28, 4));
        assertEquals((int) again.beginTime, ByteUtils.readInt(kept, 4));
        assertEquals((int) again.endTime, ByteUtils.readInt(kept, 8));
        pinAction(again, R.id.tv_del, R.string.txt_del_user_pin_ok);
        assertEquals(0, HubDevices.state(HUB).userPins.get(lock).size());
        // The delete empties both the hub's list and the screen's own list.
        assertEquals(0, again.pinItems.size());
    }

    /** The voice module page's first module -> its icon: the voice editor, with its first command picked. */
    static IPCSettingVoiceEdit openVoiceCommand(ListView modules) throws Exception {
        AppFlow.row(modules, 0).findViewById(R.id.tv_icon).performClick();
        IPCSettingVoiceEdit edit = AppFlow.next(IPCSettingVoiceEdit.class);
        ListView commands = (ListView) edit.findViewById(R.id.voice_item);
        // Tapping row 0's name picks the first command, whose targets then fill cmd_item.
        AppFlow.row(commands, 0).findViewById(R.id.tv_name).performClick();
        return edit;
    }

    /** The row of the voice editor's device list that names this device. */
    static View voiceTarget(IPCSettingVoiceEdit edit, String name) throws Exception {
        ListView targets = (ListView) edit.findViewById(R.id.cmd_item);
        for (int i = 0; i < targets.getAdapter().getCount(); i++) {
            View row = AppFlow.row(targets, i);
            // Names are matched whole, unlike tapDevice's prefix match.
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no device " + name);
    }

    @Test
    public void bindsAVoiceCommandAndASceneAndDeletesTheModule() throws Exception {
        // The module is added as kind 35; the returned id keys its bindings.
        final int module = HubDevices.give(HUB, "Voice module", 35, 0);
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        ListView modules = LiveViewTest.openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_voice_reg);
        IPCSettingVoiceEdit edit = openVoiceCommand(modules);
        // Hall switch is ticked as the first command's target.
        voiceTarget(edit, "Hall switch").findViewById(R.id.cb_enable).performClick();
        edit.findViewById(R.id.id_btn_save).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        awaitDialog(R.string.Store_Success);
        assertEquals(1, HubDevices.state(HUB).voiceBindings.get(module).size());
        // The first binding's byte 1 is 11.
        assertEquals(11, HubDevices.state(HUB).voiceBindings.get(module).get(0)[1]);
        edit.findViewById(R.id.id_btn_close).performClick();

        // back on the live view, which asks for its lists again: the binding is shown as kept
        liveView.onStart();
        // Twenty steps let the reload's requests run before polling.
        for (int i = 0; i < 20; i++) {
            AppFlow.step();
        }
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Passes once the reloaded list holds one module whose first group has one
                // binding.
                return ActivityLiveView_v3.currentDevice2.pendingWifi.size() == 1
                        && ActivityLiveView_v3.currentDevice2.pendingWifi.get(0).groups.get(0).size() == 1;
            }
        });
        // Opened through liveView.itemListView, the list as it stands after the reload.
        final IPCSettingVoiceEdit again = openVoiceCommand(liveView.itemListView);
        assertTrue(((CheckBox) voiceTarget(again, "Hall switch").findViewById(R.id.cb_enable)).isChecked());
        assertFalse(((CheckBox) voiceTarget(again, "Desk outlet").findViewById(R.id.cb_enable)).isChecked());

        // a scene bound to the scene command is the scene ticked
        ListView commands = (ListView) again.findViewById(R.id.voice_item);
        // Row 15 is the scene command; its targets include the scene "Arm".
        AppFlow.row(commands, 15).findViewById(R.id.tv_name).performClick();
        voiceTarget(again, "Arm").findViewById(R.id.cb_enable).performClick();
        again.findViewById(R.id.id_btn_save).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return HubDevices.state(HUB).voiceBindings.get(module).size() == 2;
            }
        });
        // The new binding is added after the first one, and its byte 1 is 3.
        assertEquals(3, HubDevices.state(HUB).voiceBindings.get(module).get(1)[1]);

        // Deleting the module closes the editor, and the hub then drops it.
        again.findViewById(R.id.id_btn_delete).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.awaitFinished(again);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return HubDevices.typeOf(HUB, "Voice module") == -1;
            }
        });
    }

    @Test
    public void refusesAWrongMasterPinAndAnEmptyOrSecondUserPin() throws Exception {
        int lock = HubDevices.giveZone(HUB, "Front lock", 33);
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        ListView locks = LiveViewTest.openList(liveView, R.id.ll_lv_defense, R.string.txt_alarm_smart_lock);
        // The wrong master PIN gets the incorrect message.
        verifyMasterPin(locks, "999999");
        awaitDialog(R.string.txt_pin_incorrect);
        MainScreenTest.answer(AlertDialog.BUTTON_NEUTRAL);
        // No activity was started, so the PIN screen never opened.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        verifyMasterPin(locks, "123456");
        ActivityFPRTLockUserPin pins = AppFlow.next(ActivityFPRTLockUserPin.class);
        // An empty PIN is refused at once, with no confirm and nothing sent.
        pins.findViewById(R.id.tv_add).performClick();
        assertEquals(pins.getString(R.string.txt_pin_empty), String.valueOf(shadowOf(dialog()).getMessage()));
        AppFlow.type(pins.pinEdit, "4321");
        pinAction(pins, R.id.tv_add, R.string.txt_add_user_pin_ok);
        // a new PIN is for a day from now
        byte[] kept = HubDevices.state(HUB).userPins.get(lock).get(0);
        // The default window is the screen's beginTime to endTime, about a day from now.
        assertEquals((int) pins.beginTime, ByteUtils.readInt(kept, 4));
        assertEquals((int) pins.endTime, ByteUtils.readInt(kept, 8));
        AppFlow.type(pins.pinEdit, "8765");
        pins.findViewById(R.id.tv_add).performClick();
        // A second PIN is refused with the number warning while the lock already holds one, so the
        // hub's count stays at 1.
        assertEquals(pins.getString(R.string.txt_pin_number_warning), String.valueOf(shadowOf(dialog()).getMessage()));
        assertEquals(1, HubDevices.state(HUB).userPins.get(lock).size());
    }
}

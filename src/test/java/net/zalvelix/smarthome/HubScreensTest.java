/*
 * Robolectric tests that drive the app from sign-in to the hub's smart-home screen, the gateways'
 * room grid and the situation editor. They check both the views and the requests that each
 * DeviceServer.Device stores in its lastRequest map, keyed by command code. The helpers build on
 * one another: signInAsHub turns a device into a hub and taps its row. openHubScreen and
 * awaitHubScreen then wait for the tabs and a first frame, while openRooms, openSituations and
 * addSituation go one step further each. The device server's state outlives a single test, so
 * tests remove a code's entry before an action and then await it, and only the fresh request can
 * pass.
 */
package net.zalvelix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.device.DeviceServer;
import standin.device.HubDevices;
import standin.device.HubScreens;

/** The hub's own screens from the main list: the smart-home screen with its tabs, its rooms and situations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HubScreensTest {
    /**
     * Device IDs the tests look up on the device server. setUp adds the two gateways itself, and
     * the others must already be registered there.
     */
    static final String HUB = "ACTN-000001-HUBAB", CAM = "WFLY-000001-CAMAB", CAM2 = "WFLY-000002-CAMCD", GATEWAY = "RFGW-000001-ROOMS",
            GATEWAY2 = "RFGW-000002-ROOMS";
    /**
     * The hub's record on the device server. Tests read and clear its lastRequest map to see what
     * the app sent.
     */
    DeviceServer.Device hub;

    @Before
    public void setUp() throws Exception {
        // Starts the device server before each test, and the hub's record is fetched from it just
        // after. That record persists, so earlier tests' requests can still be in it.
        StandIns.start();
        hub = StandIns.devices.device(HUB);
        // setUp runs before every test, so the gateways are added only once. Checking GATEWAY
        // alone is enough because both are always added together.
        if (StandIns.devices.device(GATEWAY) == null) {
            // RF gateways whose DIDs are not ACTN ones: the main list opens their rooms
            StandIns.devices.add(GATEWAY, "88888888", "hub");
            // Both gateways get the same password that signInAsHub types as the view password.
            // Without it the sign-in would not reach them.
            StandIns.devices.add(GATEWAY2, "88888888", "hub");
        }
    }

    /** Signs in with the devices, makes the first a hub in its settings (row menu) and taps its row. */
    static ActivityMain signInAsHub(String... dids) throws Exception {
        // The main list's row order is not assumed. The loop walks the rows until it finds the one
        // whose name reads "Cam 1".
        ActivityMain main = AppFlow.signIn(dids);
        int row = 0;
        while (!MainScreenTest.rowText(main, row, R.id.cam_name1).equals("Cam 1")) {
            row++;
        }
        MainScreenTest.row(main, row).findViewById(R.id.layout_dev).performLongClick();
        // The first item of the row's long-press menu opens the device's settings, which the next
        // line waits for.
        MainScreenTest.choose(0);
        ActivitySetting setting = AppFlow.next(ActivitySetting.class);
        AppFlow.type(setting.camNameInput, "Hall");
        ((Spinner) setting.findViewById(R.id.dev_type)).setSelection(1);
        AppFlow.type(setting.viewPwdInput, "88888888");
        setting.findViewById(R.id.btn_save).performClick();
        // The save's dialog is answered with its negative button, which the flows in this file use
        // to go on.
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        // Hands the settings screen's result back to the main list so that the row picks up the
        // new name and type.
        AppFlow.returnResult(setting, main);
        // Waits for both the new name and the connected status before tapping. A tap on a row
        // still of the old type or offline would not open the hub's screen.
        MainScreenTest.awaitRowText(main, row, R.id.cam_name1, "Hall");
        MainScreenTest.awaitRowText(main, row, R.id.cam_status1, main.getText(R.string.info_connected));
        // the live view the main screen opens on its own for the default device is left unopened
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // This tap opens the smart-home screen for a hub DID and the room list for a gateway DID.
        // openHubScreen and openRooms both rely on this one helper.
        MainScreenTest.row(main, row).findViewById(R.id.layout_dev).performClick();
        return main;
    }

    @Test
    public void turningThePhoneKeepsTheHubScreenOpen() throws Exception {
        signInAsHub(HUB);
        // the same screen handles the turn; it was closed and started again
        AppFlow.turned(ActivitySmartHome.class);
    }

    /**
     * Signs in with these devices, the first made a hub, and returns the smart-home screen once it
     * is ready.
     */
    static ActivitySmartHome openHubScreen(String... dids) throws Exception {
        signInAsHub(dids);
        return awaitHubScreen();
    }

    static ActivitySmartHome awaitHubScreen() throws Exception {
        // The tabs and the live view fill in asynchronously. The screen is returned only when the
        // switch tab exists and the live view has shown a frame.
        final ActivitySmartHome screen = AppFlow.next(ActivitySmartHome.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return tab(screen, R.string.func_sw) != null && screen.liveView.getLastFrame() != null;
            }
        });
        return screen;
    }

    /** The tab of this title (Robolectric keeps the tabs in the tab host's shadow). */
    static TabHost.TabSpec tab(ActivitySmartHome screen, int title) {
        // Tabs are tagged with their title strings, so a lookup by title returns null when the
        // screen did not add that tab.
        TabHost host = (TabHost) screen.findViewById(android.R.id.tabhost);
        return shadowOf(host).getSpecByTag(screen.getString(title));
    }

    /**
     * Polls until the device has received a request with this code. A stale entry would pass at
     * once, so callers remove the code first when they need a new one.
     */
    static void awaitRequest(final DeviceServer.Device device, final int code) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return device.lastRequest.containsKey(code);
            }
        });
    }

    @Test
    public void hubScreenShowsACameraLiveAndTheTabsOfTheHubsDevices_andSwitchesCamera() throws Exception {
        // Cleared so that the 116 check below can only be met by this opening of the screen.
        hub.lastRequest.clear();
        final ActivitySmartHome screen = openHubScreen(HUB, CAM, CAM2);
        // Not awaited: by the time openHubScreen returns, it has waited for tabs and a frame, and
        // request 116 has already arrived.
        assertTrue(hub.lastRequest.containsKey(116));
        assertNotNull(tab(screen, R.string.func_cam));
        assertNull(tab(screen, R.string.func_tv));

        // the first camera of the drop-down is shown, and kept for the hub's section (4370)
        Spinner cameras = (Spinner) screen.findViewById(R.id.cam_list_smarthome);
        // The drop-down lists the cameras signed in after the hub. CAM shows as "Cam 2" and is
        // selected first, and CAM2 shows as "Cam 3" at position 1.
        assertEquals("Cam 2", cameras.getSelectedItem());
        assertEquals("Cam 3", ((TextView) cameras.getAdapter().getDropDownView(1, null, cameras)).getText().toString());
        awaitRequest(hub, 4370);
        assertEquals(CAM, screen.currentCamera.deviceId);
        // In request 4370 the chosen camera's DID is stored as text from byte 129. Its 17
        // characters are read back here.
        assertEquals(CAM, new String(hub.lastRequest.get(4370), 129, CAM.length()));
        // Request 1 to the camera starts its video, and the switch below also expects request 2 to
        // stop the previous one.
        awaitRequest(StandIns.devices.device(CAM), 1);

        // another camera picked: the first one's video stops, the other's starts on its first channel
        hub.lastRequest.remove(4370);
        StandIns.devices.device(CAM).lastRequest.remove(2);
        cameras.setSelection(1);
        awaitRequest(hub, 4370);
        assertEquals(CAM2, screen.currentCamera.deviceId);
        assertEquals(CAM2, new String(hub.lastRequest.get(4370), 129, CAM2.length()));
        assertEquals("Cam 3", ((TextView) screen.findViewById(R.id.text_cam_name)).getText().toString());
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The hub's section on the server side stores the camera in cameras[0]. This is
                // polled because the server updates it after the request.
                return CAM2.equals(HubScreens.screens(HUB).cameras[0]);
            }
        });
        awaitRequest(StandIns.devices.device(CAM), 2);
        awaitRequest(StandIns.devices.device(CAM2), 1);
        // Byte 0 of request 1 is the channel: 0 for the first channel, and 1 after the channel
        // spinner is moved to position 1.
        assertEquals(0, StandIns.devices.device(CAM2).lastRequest.get(1)[0]);
        // its second channel
        StandIns.devices.device(CAM2).lastRequest.remove(1);
        ((Spinner) screen.findViewById(R.id.spinnerCamIndex)).setSelection(1);
        awaitRequest(StandIns.devices.device(CAM2), 1);
        assertEquals(1, StandIns.devices.device(CAM2).lastRequest.get(1)[0]);

        // the camera's event is posted as a notification that opens its live view
        standin.device.CameraMedia.raiseEvent(StandIns.devices.device(CAM2), 1);
        final org.robolectric.shadows.ShadowNotificationManager shade = shadowOf(
                (android.app.NotificationManager) screen.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return shade.size() > 0;
            }
        });
        // The notification's pending intent is unpacked to its saved intent, which must target the
        // live view.
        assertEquals(ActivityLiveView.class.getName(),
                shadowOf(shade.getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void snapshotSoundAndRecord() throws Exception {
        // The snapshot and the recording are written to external storage, which must be reported
        // as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ActivitySmartHome screen = openHubScreen(HUB);
        File folder = new File(Environment.getExternalStorageDirectory(), "SmartHome");
        // The folder may not exist before the first snapshot, so the count starts at 0 then. Each
        // check below is relative to it.
        int before = folder.exists() ? folder.list().length : 0;
        screen.findViewById(R.id.img_snapshot).performClick();
        assertEquals(before + 1, folder.list().length);

        // Both sound codes are cleared: the first tap must send 4 and the second 3.
        hub.lastRequest.remove(3);
        hub.lastRequest.remove(4);
        screen.findViewById(R.id.img_sound).performClick();
        // Sound starts on, so the first tap turns it off.
        assertFalse(screen.soundOn);
        awaitRequest(hub, 4);
        screen.findViewById(R.id.img_sound).performClick();
        assertTrue(screen.soundOn);
        awaitRequest(hub, 3);

        screen.findViewById(R.id.img_manu_rec).performClick();
        // Twenty steps give the recording time to write data before it is stopped. Stopping then
        // adds one more file to the folder.
        for (int i = 0; i < 20; i++) {
            AppFlow.step();
        }
        screen.findViewById(R.id.img_manu_rec).performClick();
        assertEquals(before + 2, folder.list().length);
        assertFalse(P2PDevice.recording);
    }

    @Test
    public void armsAfterTheChosenDelay_unlessTheCountdownIsCancelled() throws Exception {
        ActivitySmartHome screen = openHubScreen(HUB);
        // No 8531 may reach the hub while the countdown is cancelled, so any earlier one is
        // removed first.
        hub.lastRequest.remove(8531);
        screen.findViewById(R.id.img_defense).performClick();
        // The negative button accepts the default delay. The positive button then answers the
        // countdown dialog and cancels it, so no 8531 follows within 2 s.
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
        MainScreenTest.idle(2000);
        AppFlow.step();
        assertFalse(hub.lastRequest.containsKey(8531));

        // 30 s picked: not armed before they are up
        screen.findViewById(R.id.img_defense).performClick();
        // Item 1 of the delay list is the 30 s delay.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        // The countdown is checked just before its 30 s are up. Virtual idle time of 29 s plus 0.5
        // s of real time must still leave the hub unarmed.
        MainScreenTest.idle(29000);
        Thread.sleep(500);
        AppFlow.step();
        assertFalse(hub.lastRequest.containsKey(8531));
        // Another 2 s moves past 30 s. Byte 0 of 8531 is then 1, which arms the hub.
        MainScreenTest.idle(2000);
        awaitRequest(hub, 8531);
        assertEquals(1, hub.lastRequest.get(8531)[0]);
        // the hub's row in the main list shows it armed
        MainScreenTest.awaitRowText(ActivityMain.instance, 0, R.id.cam_arm_status, screen.getText(R.string.txt_armed));
        // the camera tab shows the hub armed
        final ActCamControl_v3 camera = Robolectric.buildActivity(ActCamControl_v3.class,
                shadowOf(tab(screen, R.string.func_cam)).getContentAsIntent()).setup().get();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The camera activity's volume field reaching 1 is the sign the test takes for the
                // armed state.
                return camera.volume == 1;
            }
        });
    }

    @Test
    public void zigbeeAllowJoinOpensTheNetworkForAMinute() throws Exception {
        ActivitySmartHome screen = openHubScreen(HUB);
        screen.findViewById(R.id.btnAllowJoin).performClick();
        // Byte 0 of request 8466 carries the join window in seconds, here 60.
        awaitRequest(hub, 8466);
        assertEquals(60, hub.lastRequest.get(8466)[0]);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // joinUntil is an absolute time on the server. More than 50 s ahead confirms that
                // a window of about a minute was recorded.
                return HubScreens.screens(HUB).joinUntil > System.currentTimeMillis() + 50000;
            }
        });
        // The dialog counts down from 60 s. After 3 s of idle time it reads 60 − 3 = 57.
        MainScreenTest.idle(3000);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("(57 sec)"));
    }

    @Test
    public void aLowBatteryFoundByTheHalfMinuteCheckShowsAsTheLatestEvent() throws Exception {
        // A battery level of 1 on the hub is what the periodic check must report as an issue.
        hub.battery = 1;
        final ActivitySmartHome screen = openHubScreen(HUB);
        // The check runs every half minute, so the loop steps up to 2000 times until the hub
        // receives 8275. It stops as soon as that request arrives.
        for (int i = 0; i < 2000 && !hub.lastRequest.containsKey(8275); i++) {
            AppFlow.step();
        }
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The text is matched as the app spells it.
                return screen.eventText.getText().toString().contains("Bettery Issue");
            }
        });
        // its notification opens the live view
        android.app.Notification posted = shadowOf((android.app.NotificationManager) screen.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(ActivityLiveView.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Signing in as a gateway DID opens the room list instead of the smart-home screen. The grid
     * has no adapter until the rooms have loaded.
     */
    static ActSmartHomeRoomList openRooms(String did) throws Exception {
        signInAsHub(did);
        final ActSmartHomeRoomList rooms = AppFlow.next(ActSmartHomeRoomList.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return rooms.roomGrid.getAdapter() != null;
            }
        });
        return rooms;
    }

    @Test
    public void roomsListedAndRenamed() throws Exception {
        ActSmartHomeRoomList rooms = openRooms(GATEWAY);
        // section 0 is the living room, whose switches its situations set
        assertEquals("Living room", ((TextView) AppFlow.row(rooms.roomGrid, 0).findViewById(R.id.roomName)).getText().toString());
        assertEquals("Room 4", ((TextView) AppFlow.row(rooms.roomGrid, 3).findViewById(R.id.roomName)).getText().toString());

        // The adapter's redraws are counted from here on, so the rename below can be checked to
        // redraw exactly once.
        int[] redrawn = LiveViewTest.redrawCount(rooms.roomGrid.getAdapter());
        AppFlow.row(rooms.roomGrid, 1).findViewById(R.id.btnHomeListMod).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        AppFlow.type(((TextView) edit.findViewById(R.id.roomname)), "Kids room");
        AppFlow.type(((TextView) edit.findViewById(R.id.roomlocation)), "Attic");
        // Confirms the edit dialog. The gateway must then receive 4369 with the new name and
        // location.
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitRequest(StandIns.devices.device(GATEWAY), 4369);
        assertEquals(1, redrawn[0]);
        assertEquals("Kids room", ((TextView) AppFlow.row(rooms.roomGrid, 1).findViewById(R.id.roomName)).getText().toString());
        // The name and the location are stored separately on the server, so each is awaited on its
        // own.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Kids room".equals(HubScreens.screens(GATEWAY).names[1]);
            }
        });
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Attic".equals(HubScreens.screens(GATEWAY).locations[1]);
            }
        });
        // its location cleared, then the room opened for editing and saved again
        for (int i = 0; i < 2; i++) {
            AppFlow.row(rooms.roomGrid, 1).findViewById(R.id.btnHomeListMod).performClick();
            edit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Kids room", ((TextView) edit.findViewById(R.id.roomname)).getText().toString());
            AppFlow.type(((TextView) edit.findViewById(R.id.roomlocation)), "");
            MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        }
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // An empty location must be stored as an empty string rather than keeping "Attic".
                return "".equals(HubScreens.screens(GATEWAY).locations[1]);
            }
        });
    }

    /**
     * Opens the rooms, then the situations of room 0, and waits until the situation grid has its
     * adapter.
     */
    static ActSmartHomeSituationList openSituations(String did) throws Exception {
        ActSmartHomeRoomList rooms = openRooms(did);
        AppFlow.row(rooms.roomGrid, 0).findViewById(R.id.btnSituation).performClick();
        final ActSmartHomeSituationList list = AppFlow.next(ActSmartHomeSituationList.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.situationGrid.getAdapter() != null;
            }
        });
        return list;
    }

    static void awaitCount(final ActSmartHomeSituationList list, final int count) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.situationItems.size() == count;
            }
        });
    }

    /**
     * Returns the list's size once it is non-empty. Tests use it as the baseline for the counts
     * after an add or a delete.
     */
    static int awaitSome(final ActSmartHomeSituationList list) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.situationItems.size() > 0;
            }
        });
        return list.situationItems.size();
    }

    /** The situation list's Add: the editor, once it lists the room's switches. */
    static ActSituationSetting addSituation(ActSmartHomeSituationList list) throws Exception {
        // The editor is ready only when both its item list and its pending list hold the room's
        // two switches.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.Add));
        final ActSituationSetting added = AppFlow.next(ActSituationSetting.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return added.itemList.size() == 2 && added.pendingList.size() == 2;
            }
        });
        return added;
    }

    @Test
    public void situationsListedRunWithProgressCancelledAndDeleted() throws Exception {
        final ActSmartHomeSituationList list = openSituations(GATEWAY);
        int listed = awaitSome(list);
        assertEquals("Good morning", ((TextView) AppFlow.row(list.situationGrid, 0).findViewById(R.id.roomName)).getText().toString());

        // Row 1's situation runs with a progress dialog that names the switch being set, "Hall
        // switch".
        AppFlow.row(list.situationGrid, 1).findViewById(R.id.btnStartSitu).performClick();
        final AlertDialog running = ShadowAlertDialog.getLatestAlertDialog();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(running).getMessage().toString().contains("Hall switch");
            }
        });
        // After the progress dialog's positive button, the gateway gets 4373 and the server's
        // running count must fall back to 0.
        running.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRequest(StandIns.devices.device(GATEWAY), 4373);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return HubScreens.screens(GATEWAY).running == 0;
            }
        });

        // Run this way, row 0's situation must close its dialog by itself once it is done.
        AppFlow.row(list.situationGrid, 0).findViewById(R.id.btnStartSitu).performClick();
        final AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return !again.isShowing();
            }
        });

        // After the delete is confirmed, both the list and the server's situations must hold one
        // fewer entry.
        AppFlow.row(list.situationGrid, 1).findViewById(R.id.btnSituListDel).performClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitCount(list, listed - 1);
        assertEquals(listed - 1, HubScreens.screens(GATEWAY).situations.size());
    }

    @Test
    public void situationAddedAndEdited_withScheduleSwitchesZonesCurtainsAcAndTv_andTheHubClockSetWhenWrong() throws Exception {
        final ActSmartHomeSituationList list = openSituations(GATEWAY2);
        int listed = awaitSome(list);
        ActSituationSetting added = addSituation(list);
        // the editor's rows past the screen's bottom are scrolled to
        AppFlow.step();
        // The name field's grandparent is the scrolling container. It must be able to scroll down
        // to the rows below the screen.
        assertTrue(((View) added.findViewById(R.id.situ_name).getParent().getParent()).canScrollVertically(1));
        // no appliance's options show before it is set on
        assertEquals(View.GONE, added.findViewById(R.id.tv_func_view).getVisibility());
        assertTrue(((android.widget.RadioButton) added.findViewById(R.id.tv_ignore)).isChecked());
        // waits and channels take digits only
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, ((android.widget.EditText) added.findViewById(R.id.ac_sec)).getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        AppFlow.type(added.situNameEdit, "Movie");
        // Menu item 1 saves the situation, and returnResult hands the result back to the list.
        added.onOptionsItemSelected(new RoboMenuItem(1));
        AppFlow.returnResult(added, list);
        awaitCount(list, listed + 1);
        // A new situation is appended, so it sits at the old size as its index.
        assertEquals("Movie", HubScreens.screens(GATEWAY2).situations.get(listed).name);

        AppFlow.row(list.situationGrid, 1).findViewById(R.id.btnSituListMod).performClick();
        final ActSituationSetting edited = AppFlow.next(ActSituationSetting.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return edited.situNameEdit.getText().toString().equals("Good night");
            }
        });
        assertTrue(((android.widget.RadioButton) edited.findViewById(R.id.schd_repeat)).isChecked());
        edited.findViewById(R.id.showTimeBtn).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time picked, 21:15, must reappear as the schedule part of the saved commands.
        picker.updateTime(21, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Setting the time makes the app send 36881 to the gateway. The app then asks whether the
        // device's clock may be wrong.
        awaitRequest(StandIns.devices.device(GATEWAY2), 36881);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
                return ask != null && ask.isShowing() && "The time may be incorrect on device!".equals(shadowOf(ask).getTitle().toString());
            }
        });
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Once the question is confirmed, the hub's clock is set. The server's offset must
                // then fall under 120000 ms, which is 2 minutes.
                return Math.abs(HubScreens.screens(GATEWAY2).clockOffset) < 120000;
            }
        });
        AppFlow.type(edited.situNameEdit, "Late night");
        // the first switch, the first zone, the first curtain, the AC and the TV on
        ListView switches = (ListView) edited.findViewById(R.id.listView_sw);
        AppFlow.row(switches, 0).findViewById(R.id.sw_on).performClick();
        // a plain switch shows no slider: the panel that holds it is hidden
        View slider = AppFlow.row(switches, 0).findViewById(R.id.seekbar);
        assertEquals(View.GONE, ((View) slider.getParent()).getVisibility());
        // the dimmer is listed with its slider
        assertEquals("Ceiling lamp", ((TextView) AppFlow.row(switches, 1).findViewById(R.id.textView1)).getText().toString());
        // turned on, its slider shows full
        AppFlow.row(switches, 1).findViewById(R.id.sw_on).performClick();
        // Switching the dimmer on must set its slider to 100.
        assertEquals(100, ((android.widget.SeekBar) AppFlow.row(switches, 1).findViewById(R.id.seekbar)).getProgress());
        ListView zones = (ListView) edited.findViewById(R.id.listView_zsw);
        AppFlow.row(zones, 0).findViewById(R.id.zsw_on).performClick();
        edited.findViewById(R.id.cu0_on).performClick();
        edited.findViewById(R.id.ac_on).performClick();
        edited.findViewById(R.id.tv_on).performClick();
        // Saves the edits. The commands are segments joined by "##", led by the schedule segment
        // with the time 21:15.
        edited.onOptionsItemSelected(new RoboMenuItem(1));
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Late night".equals(HubScreens.screens(GATEWAY2).situations.get(1).name)
                        && HubScreens.screens(GATEWAY2).situations.get(1).commands.startsWith("sc,2,127,21:15##");
            }
        });
        String commands = HubScreens.screens(GATEWAY2).situations.get(1).commands;
        // Each appliance set on must add its segment with on flag 1. The zone's id in its segment
        // may be any number.
        assertTrue(commands, commands.contains("##sw,1,1,"));
        assertTrue(commands, commands.matches(".*##zs,\\d+,1##.*"));
        assertTrue(commands, commands.contains("##cu,1,0,"));
        assertTrue(commands, commands.contains("##ac,1,0,0,0,0##tv,1,0,0##"));
    }

    @Test
    public void situationKeepsItsApplianceFunctionsAndCurtainTime_andReopensWithItsSchedule() throws Exception {
        final ActSmartHomeSituationList list = openSituations(GATEWAY2);
        int listed = awaitSome(list);
        ActSituationSetting added = addSituation(list);
        AppFlow.type(added.situNameEdit, "Warm");
        added.findViewById(R.id.cu0_on).performClick();
        ((Spinner) added.findViewById(R.id.cu0_sec)).setSelection(3);
        added.findViewById(R.id.ac_on).performClick();
        // The AC's function is saved as on flag 1, wait 5, function position 1, a 0 field, then
        // temperature position 8, giving "ac,1,5,1,0,8".
        added.acFuncCheck.setChecked(true);
        AppFlow.type(added.acWaitSecEdit, "5");
        added.acFuncSpinner.setSelection(1);
        added.acTempSpinner.setSelection(8);
        // the TV, set-top box, DVD, speaker and projector on, each with its wait and channel or key
        added.findViewById(R.id.tv_on).performClick();
        added.tvFuncCheck.setChecked(true);
        AppFlow.type(added.tvWaitSecEdit, "7");
        AppFlow.type(added.tvChannelEdit, "12");
        added.findViewById(R.id.st_on).performClick();
        added.stFuncCheck.setChecked(true);
        AppFlow.type(added.stWaitSecEdit, "9");
        AppFlow.type(added.stChannelEdit, "3");
        added.findViewById(R.id.dv_on).performClick();
        added.dvFuncCheck.setChecked(true);
        AppFlow.type(added.dvWaitSecEdit, "10");
        added.findViewById(R.id.sp_on).performClick();
        // The speaker gets no function settings, so its segment is only "sp,1". The projector gets
        // "pr,1,15,2" from its wait 15 and function position 2.
        added.findViewById(R.id.pr_on).performClick();
        added.prFuncCheck.setChecked(true);
        AppFlow.type(added.projectorWaitSecEdit, "15");
        added.projectorFuncSpinner.setSelection(2);
        added.onOptionsItemSelected(new RoboMenuItem(1));
        AppFlow.returnResult(added, list);
        awaitCount(list, listed + 1);
        String commands = HubScreens.screens(GATEWAY2).situations.get(listed).commands;
        // Saved without a schedule, the situation's commands start with "sc,0,0,0", and reopening
        // it must check the schedule-off button.
        assertTrue(commands, commands.startsWith("sc,0,0,0##") && commands.contains("##cu,1,6,") && commands.contains("##ac,1,5,1,0,8##"));
        assertTrue(commands, commands.endsWith("##tv,1,7,12##st,1,9,3##dv,1,10,1##sp,1##pr,1,15,2"));

        AppFlow.row(list.situationGrid, listed).findViewById(R.id.btnSituListMod).performClick();
        final ActSituationSetting edited = AppFlow.next(ActSituationSetting.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The AC temperature is restored last, so the other spinners are checked once it
                // shows position 8.
                return edited.acTempSpinner.getSelectedItemPosition() == 8;
            }
        });
        assertEquals(1, edited.acFuncSpinner.getSelectedItemPosition());
        assertEquals(3, ((Spinner) edited.findViewById(R.id.cu0_sec)).getSelectedItemPosition());
        assertTrue(((android.widget.RadioButton) edited.findViewById(R.id.schd_off)).isChecked());
    }

    @Test
    public void aClosedSituationEditorStopsAskingTheHub() throws Exception {
        ActSmartHomeRoomList rooms = openRooms(GATEWAY);
        // the fourth room has no switches, so its editor asks for them until it is closed
        AppFlow.row(rooms.roomGrid, 3).findViewById(R.id.btnSituation).performClick();
        AppFlow.next(ActSmartHomeSituationList.class).onOptionsItemSelected(new RoboMenuItem(R.id.Add));
        // The editor is built from the started intent through a controller, so the test can run
        // its pause, stop and destroy.
        ActivityController<ActSituationSetting> editor = Robolectric.buildActivity(ActSituationSetting.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        DeviceServer.Device gateway = StandIns.devices.device(GATEWAY);
        awaitRequest(gateway, 4114);
        // finish plus the lifecycle calls close the editor the way the system would. Its timer
        // must not keep sending 4114 after this.
        editor.get().finish();
        editor.pause().stop().destroy();
        // a request its timer was sending as it closed comes in first
        Thread.sleep(200);
        AppFlow.step();
        gateway.lastRequest.remove(4114);
        // 150 steps is the window in which the closed editor must send no new 4114.
        for (int i = 0; i < 150; i++) {
            AppFlow.step();
        }
        assertFalse(gateway.lastRequest.containsKey(4114));
    }

    @Test
    public void tvTabSendsTheKeysOfTheHubsTv_andTogglesLearning_swipesFollowTheTabTapped() throws Exception {
        // Gives the hub a TV and keeps the ID it returns. The TV tab must send that ID in its key
        // requests.
        int tvId = HubDevices.give(HUB, "Lounge TV", 0, 0);
        ActivitySmartHome screen = openHubScreen(HUB);
        // a swipe to the right from the first tab shows the last one, the TV
        screen.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0),
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 300, 600, 0), 0, 0);
        assertEquals(screen.getString(R.string.func_tv), ((android.widget.TabHost) screen.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        // after a tap on the first tab, a swipe to the left shows the second
        TabHost host = (TabHost) screen.findViewById(android.R.id.tabhost);
        host.setCurrentTab(0);
        // A fling from x 300 to 100 must start from the tab the user tapped, not from the tab the
        // last fling reached.
        screen.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 600, 0),
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 600, 0), 0, 0);
        assertEquals(screen.getString(R.string.func_sw), host.getCurrentTabTag());
        ActTVControl_v3 tv = Robolectric.buildActivity(ActTVControl_v3.class,
                shadowOf(tab(screen, R.string.func_tv)).getContentAsIntent()).setup().get();
        // the tab's keys past its bottom are scrolled to
        AppFlow.step();
        android.view.ViewParent keys = tv.findViewById(R.id.tv_ch_up).getParent();
        while (keys != null && !(keys instanceof android.widget.ScrollView)) {
            keys = keys.getParent();
        }
        assertTrue(keys != null && ((View) keys).canScrollVertically(1));
        tv.findViewById(R.id.tv_ch_up).performClick();
        awaitRequest(hub, 155);
        // The TV's ID is read from offset 0 of request 155, and channel-up puts 1 at offset 8.
        assertEquals(tvId, ByteUtils.readInt(hub.lastRequest.get(155), 0));
        assertEquals(1, ByteUtils.readInt(hub.lastRequest.get(155), 8));
        hub.lastRequest.remove(155);
        tv.findViewById(R.id.tv5).performClick();
        awaitRequest(hub, 155);
        // The "5" key sends a 20-byte request with 11 at offset 4.
        assertEquals(20, hub.lastRequest.get(155).length);
        assertEquals(11, ByteUtils.readInt(hub.lastRequest.get(155), 4));

        TextView mode = (TextView) tv.findViewById(R.id.mode);
        // Each long press on the learning button toggles the mode text between learning and
        // operating.
        tv.findViewById(R.id.learning).performLongClick();
        assertEquals(tv.getString(R.string.txt_learning_mode), mode.getText().toString());
        tv.findViewById(R.id.learning).performLongClick();
        assertEquals(tv.getString(R.string.txt_op_mode), mode.getText().toString());
    }

    @Test
    public void switchAndCameraTabs_onEachVisit() throws Exception {
        // The back button leaves the hub screen. The TV given to the hub before the next tap must
        // still get its tab when row 0 opens the screen again.
        openHubScreen(HUB).findViewById(R.id.img_back).performClick();
        // opened again from the main list, the switch tab lists each switch once, and a TV the hub got since has its tab
        HubDevices.give(HUB, "Den TV", 0, 0);
        MainScreenTest.row(ActivityMain.instance, 0).findViewById(R.id.layout_dev).performClick();
        ActivitySmartHome screen = awaitHubScreen();
        assertNotNull(tab(screen, R.string.func_tv));
        ActSwitchControl_v3 switches = Robolectric.buildActivity(ActSwitchControl_v3.class,
                shadowOf(tab(screen, R.string.func_sw)).getContentAsIntent()).setup().get();
        GridView grid = (GridView) switches.findViewById(R.id.gridview);
        // Reopening the screen must not list the hub's two switches twice.
        assertEquals(2, grid.getAdapter().getCount());
        // a cell scrolled away and shown again for the other switch takes that switch's name
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(((com.p2p.frame.DevicePacket) grid.getAdapter().getItem(0)).getName(),
                ((TextView) grid.getAdapter().getView(0, cell, grid).findViewById(R.id.title)).getText().toString());
        // a tap sends the other state: off (2) for a switch that is on (1), else on
        int state = ((com.p2p.frame.DevicePacket) grid.getAdapter().getItem(0)).getChecksum();
        AppFlow.row(grid, 0).findViewById(R.id.image).performClick();
        awaitRequest(hub, 154);
        assertEquals(11, hub.lastRequest.get(154)[0]);
        assertEquals(state == 1 ? 2 : 1, hub.lastRequest.get(154)[4]);
        TextView mode = (TextView) switches.findViewById(R.id.mode);
        switches.findViewById(R.id.learning).performLongClick();
        assertEquals(switches.getString(R.string.txt_learning_mode), mode.getText().toString());

        // The camera tab sends 68 when it opens. The entry is cleared first so that the await
        // proves this opening sent it.
        hub.lastRequest.remove(68);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActCamControl_v3 camera = Robolectric.buildActivity(ActCamControl_v3.class,
                shadowOf(tab(screen, R.string.func_cam)).getContentAsIntent()).setup().get();
        awaitRequest(hub, 68);
        File folder = new File(Environment.getExternalStorageDirectory(), "SmartHome");
        int before = folder.exists() ? folder.list().length : 0;
        camera.findViewById(R.id.btn_record).performClick();
        // Twenty steps give the recording time to write before the second tap stops it. The stop
        // must add exactly one file.
        for (int i = 0; i < 20; i++) {
            AppFlow.step();
        }
        camera.findViewById(R.id.btn_record).performClick();
        assertEquals(before + 1, folder.list().length);
        assertFalse(P2PDevice.recording);

        // the quality picked is sent
        hub.lastRequest.remove(23);
        camera.findViewById(R.id.btn_quality).performClick();
        // Item 2 of the quality list must send bytes 1 and 4 at positions 1 and 2 of request 23.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitRequest(hub, 23);
        assertEquals(1, hub.lastRequest.get(23)[1]);
        assertEquals(4, hub.lastRequest.get(23)[2]);
        // armed once the delay (the shortest) is up, and disarmed by the next tap
        hub.lastRequest.remove(66);
        camera.findViewById(R.id.btn_defense).performClick();
        // The shortest delay is taken as offered, so after 2 s the hub gets 66 with 1. The next
        // tap disarms at once with 0 and no dialog.
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        MainScreenTest.idle(2000);
        awaitRequest(hub, 66);
        assertEquals(1, hub.lastRequest.get(66)[0]);
        hub.lastRequest.remove(66);
        camera.findViewById(R.id.btn_defense).performClick();
        awaitRequest(hub, 66);
        assertEquals(0, hub.lastRequest.get(66)[0]);
        // sound on, then off
        hub.lastRequest.remove(3);
        hub.lastRequest.remove(4);
        camera.findViewById(R.id.btn_sound).performClick();
        awaitRequest(hub, 3);
        // A tap sends only one of the two sound codes. The first tap here turns sound on with 3,
        // and the second turns it off with 4.
        assertFalse(hub.lastRequest.containsKey(4));
        camera.findViewById(R.id.btn_sound).performClick();
        awaitRequest(hub, 4);
        // held to talk, released to stop
        hub.lastRequest.remove(19);
        hub.lastRequest.remove(20);
        View speak = camera.findViewById(R.id.btn_speak);
        // 19 goes out while the talk button is held and 20 only on release. 20 is checked to be
        // absent before the release.
        AppFlow.touch(speak, MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        awaitRequest(hub, 19);
        assertFalse(hub.lastRequest.containsKey(20));
        AppFlow.touch(speak, MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        awaitRequest(hub, 20);

        // the hub's own recordings: it has none, and the list says so
        camera.findViewById(R.id.btn_record_list).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 picks the hub's own recordings, and the negative button confirms. With no
        // recordings, the event list shows its no-event toast.
        shadowOf(choice).clickOnItem(1);
        choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        final ActivityEventList list = AppFlow.next(ActivityEventList.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getString(R.string.toast_search_no_event).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
    }
}

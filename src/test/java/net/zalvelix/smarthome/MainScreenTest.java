/*
 * Robolectric tests that drive the main device list from sign-in onward: live status per row,
 * arming, reordering and the default device, adding by LAN search or QR scan, editing, deleting,
 * the PIN lock, event banners and the menus. Each test signs in through AppFlow.signIn against the
 * devices and accounts held in StandIns, which setUp starts before every test. The helpers at the
 * end wait on the main looper with AppFlow.await until a row, popup, dialog or started intent
 * exists, then act on it. Static fields of ActivityMain such as allDevices, pinCode and pendingDid
 * carry state between screens and are asserted directly. A restart is simulated by confirming the
 * exit dialog and then running relaunch or startAgain.
 */
package net.zalvelix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import net.zalvelix.liveview.TouchedView;
import net.zalvelix.signin.SigninTestSupport;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.signin.view.AuthIpcamVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.device.DeviceServer;

/** The main screen's jobs, from the login screen on, against the stand-in devices and account server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Device IDs given to AppFlow.signIn and the StandIns lookups; the list row's did field shows
     * only the part before the second dash, e.g. "WFLY-000001" for CAM1.
     */
    static final String CAM1 = "WFLY-000001-CAMAB", CAM2 = "WFLY-000002-CAMCD", HUB = "ACTN-000001-HUBAB";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test signs in against devices and accounts started
        // afresh.
        StandIns.start();
    }

    @After
    public void tearDown() {
        // pendingDid is static on ActivityMain, so a value set by one test would otherwise still
        // be there in the next test run in the same process.
        ActivityMain.pendingDid = "";
        // Set by the QR test to point the scanner at a generated image; clearing it keeps later
        // tests from scanning that file.
        System.clearProperty("zbar.image");
    }

    @Test
    public void listShowsEachDeviceWithItsStatus_refreshAndTheTimerReconnectADroppedDevice() throws Exception {
        // CAM1 is listed at row 0 and HUB at row 1, the order they are passed in.
        ActivityMain main = AppFlow.signIn(CAM1, HUB);
        awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        awaitRowText(main, 0, R.id.cam_arm_status, main.getText(R.string.txt_disarmed));
        assertEquals("Cam 1", rowText(main, 0, R.id.cam_name1));
        assertEquals("WFLY-000001", rowText(main, 0, R.id.did));
        assertEquals("ACTN-000001", rowText(main, 1, R.id.did));

        // moved below the hub, the camera's row shows its own status
        main.findViewById(R.id.main_sort).performClick();
        AppFlow.step();
        row(main, 0).findViewById(R.id.tv_descend).performClick();
        AppFlow.step();
        // Dropping the session on the device side must show up on the row without any action in
        // the app.
        StandIns.devices.device(CAM1).drop();
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_session_closed));
        // A manual refresh reconnects the dropped camera at once.
        main.findViewById(R.id.main_refresh).performClick();
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connected));

        // untouched, the list reconnects it on its 30 s refresh
        StandIns.devices.device(CAM1).drop();
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_session_closed));
        // The deadline is 65 s, more than two periods of the 30 s refresh, so one missed tick does
        // not fail the test; each AppFlow.step lets the app's timers run.
        long end = System.currentTimeMillis() + 65000;
        while (!rowText(main, 1, R.id.cam_status1).equals(main.getText(R.string.info_connected).toString())) {
            assertTrue("not reconnected by the refresh", System.currentTimeMillis() < end);
            AppFlow.step();
        }
    }

    @Test
    public void armOneDeviceFromItsRow_armAllAndDisarmAllAfterConfirming() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1, CAM2);
        // armState is read on the device side; the asserts below pair 1 with a row showing armed
        // and 2 with a row showing disarmed.
        DeviceServer.Device cam1 = StandIns.devices.device(CAM1), cam2 = StandIns.devices.device(CAM2);
        awaitRowText(main, 0, R.id.cam_arm_status, main.getText(R.string.txt_disarmed));
        row(main, 0).findViewById(R.id.tv_arm).performClick();
        awaitRowText(main, 0, R.id.cam_arm_status, main.getText(R.string.txt_armed));
        assertEquals(1, cam1.armState);
        // Arming from row 0 touches only that camera; CAM2 keeps its disarmed state.
        assertEquals(2, cam2.armState);
        row(main, 0).findViewById(R.id.tv_disarm).performClick();
        awaitRowText(main, 0, R.id.cam_arm_status, main.getText(R.string.txt_disarmed));
        assertEquals(2, cam1.armState);

        main.findViewById(R.id.main_arm_all).performClick();
        // In these confirm dialogs the negative button carries out the action: after it both rows
        // read armed.
        answer(DialogInterface.BUTTON_NEGATIVE);
        awaitRowText(main, 0, R.id.cam_arm_status, main.getText(R.string.txt_armed));
        awaitRowText(main, 1, R.id.cam_arm_status, main.getText(R.string.txt_armed));
        assertEquals(1, cam2.armState);

        main.findViewById(R.id.main_disarm_all).performClick();
        // The positive button cancels: CAM1 stays armed (armState 1) and nothing is sent.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, cam1.armState);
        main.findViewById(R.id.main_disarm_all).performClick();
        // Confirmed with the negative button this time, disarm-all reaches both cameras.
        answer(DialogInterface.BUTTON_NEGATIVE);
        awaitRowText(main, 0, R.id.cam_arm_status, main.getText(R.string.txt_disarmed));
        awaitRowText(main, 1, R.id.cam_arm_status, main.getText(R.string.txt_disarmed));
        assertEquals(2, cam1.armState);
    }

    @Test
    public void reorderAndMarkADefault_afterExitTheSplashLeadsBackToTheSameList() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1, CAM2);
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connected));
        main.findViewById(R.id.main_sort).performClick();
        AppFlow.step();
        // The move-down button only shows while the list is in sort mode.
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.tv_descend).getVisibility());
        row(main, 0).findViewById(R.id.tv_descend).performClick();
        AppFlow.step();
        // After moving row 0 down, CAM2's "Cam 2" is first and CAM1 second.
        assertEquals("Cam 2", rowText(main, 0, R.id.cam_name1));
        assertEquals("Cam 1", rowText(main, 1, R.id.cam_name1));
        // moved up, the lower row swaps back (then down again, for the steps below)
        row(main, 1).findViewById(R.id.tv_ascend).performClick();
        AppFlow.step();
        assertEquals("Cam 1", rowText(main, 0, R.id.cam_name1));
        assertEquals("Cam 2", rowText(main, 1, R.id.cam_name1));
        row(main, 0).findViewById(R.id.tv_descend).performClick();
        AppFlow.step();

        // A long press opens the row's popup menu; entry 3 marks the device as the default, shown
        // by default_img on that row.
        row(main, 0).findViewById(R.id.layout_dev).performLongClick();
        choose(3);
        AppFlow.step();
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.default_img).getVisibility());

        // Back opens the exit dialog instead of closing; its OK button finishes the activity and
        // empties the static allDevices list.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.main_exit_ok).performClick();
        assertTrue(main.isFinishing());
        assertTrue(ActivityMain.allDevices.isEmpty());
        // After exit, CAM1 must receive a request under key 2 of its lastRequest map before the
        // restart below.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return StandIns.devices.device(CAM1).lastRequest.containsKey(2);
            }
        });

        // The restarted list keeps both the changed order and the default mark, so both are read
        // back from storage.
        ActivityMain again = startAgain();
        assertEquals("Cam 2", rowText(again, 0, R.id.cam_name1));
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.default_img).getVisibility());
        awaitRowText(again, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        // the default opens its live view once the rows are drawn
        for (int i = 0; i < 10; i++) {
            again.deviceListAdapter.notifyDataSetChanged();
            AppFlow.step();
        }
        // The live-view intent carries an index into allDevices, not a row position, so CAM2's
        // index there is looked up first.
        int cam2 = 0;
        while (!ActivityMain.allDevices.get(cam2).deviceId.equals(CAM2)) {
            cam2++;
        }
        // Only the default device's live view is opened at start.
        assertEquals(cam2, nextIntent(ActivityLiveView_v3.class).getIntExtra("P2PDev_index", -1));
    }

    /** The splash, then the main screen it leads to. */
    static ActivityMain startAgain() throws Exception {
        // Both the splash and the screen it leads to are started by the app itself; the caller
        // gets only the final screen.
        relaunch();
        return AppFlow.next(ActivityMain.class);
    }

    /** Starts the program again: the splash, which then starts the screen it leads to. */
    public static void relaunch() {
        // setup runs the splash through create, start and resume.
        Robolectric.buildActivity(ActivitySplash.class).setup();
        // Removes one started intent from the queue before the looper idles, so the intent left
        // for AppFlow.next is one started during the 2.5 s idle.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    @Test
    public void theDefaultDeviceDeleted_theNextStartListsTheOtherAndOpensNone() throws Exception {
        // Marks row 1 (CAM2) as default with entry 3, then deletes it with entry 1 and the
        // confirming negative button.
        ActivityMain main = AppFlow.signIn(CAM1, CAM2);
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connected));
        row(main, 1).findViewById(R.id.layout_dev).performLongClick();
        choose(3);
        AppFlow.step();
        row(main, 1).findViewById(R.id.layout_dev).performLongClick();
        choose(1);
        answer(DialogInterface.BUTTON_NEGATIVE);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.main_exit_ok).performClick();

        ActivityMain again = startAgain();
        // Only CAM1 is left, at row 0.
        awaitRowText(again, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        // Redraws the rows several times as the default test does, giving the app every chance to
        // open a live view it should not.
        for (int i = 0; i < 10; i++) {
            again.deviceListAdapter.notifyDataSetChanged();
            AppFlow.step();
        }
        assertEquals("Cam 1", rowText(again, 0, R.id.cam_name1));
        // With the default deleted, no live view or other screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addScreenTakesTheIdFromLanSearchOrQrScan_refusesAListedId_andHandsANewOneToTheAccountCheck() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1);
        main.findViewById(R.id.main_add).performClick();
        ActivitySetting setting = AppFlow.next(ActivitySetting.class);
        // A new device's name is preset with the next number: one device is listed, so the
        // suggestion ends in " 2".
        assertEquals(main.getString(R.string.cam_name_preset) + " 2", setting.camNameInput.getText().toString());
        // the default password is ticked, so its field is hidden
        assertEquals(View.GONE, ((View) setting.viewPwdInput.getParent()).getVisibility());

        setting.findViewById(R.id.btn_search).performClick();
        // The search result list is read before searching again; the same ListView is reused for
        // the new results.
        ListView found = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lstSearchResult);
        // searched again, the row that shows the camera's id
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_again).performClick();
        // Scans from the last row back until a row shows CAM1's full ID, then picks that row.
        int at = found.getAdapter().getCount() - 1;
        while (!((TextView) AppFlow.row(found, at).findViewById(R.id.did)).getText().toString().equals(CAM1)) {
            at--;
        }
        AppFlow.tapRow(found, at);
        setting.findViewById(R.id.btn_save).performClick();
        // CAM1 is already listed, so saving it is refused with tips_same_did shown in an alert.
        assertEquals(main.getText(R.string.tips_same_did), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // a hub no account holds
        String hub = "ACTN-" + SigninTestSupport.newDigits();
        File qr = File.createTempFile("qrcode", ".png");
        // Encodes the hub ID as a 200 by 200 QR matrix, one pixel per matrix cell.
        BitMatrix code = new QRCodeWriter().encode(hub, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Set cells are drawn black (0) and the rest white (0xFFFFFF) in RGB.
                picture.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(picture, "png", qr);
        // The generated file's path goes into the zbar.image property, which tearDown clears.
        System.setProperty("zbar.image", qr.getPath());
        setting.findViewById(R.id.btn_qrcode).performClick();
        // Passes the scanner screen's result back to the setting screen; the ID field then holds
        // the encoded hub ID.
        AppFlow.returnResult(AppFlow.next(zbar.android.zBarActivity.class), setting);
        assertEquals(hub, setting.devIdInput.getText().toString());

        // a hub takes the hub's default password
        ((Spinner) setting.findViewById(R.id.dev_type)).setSelection(1);
        AppFlow.step();
        setting.findViewById(R.id.btn_save).performClick();
        // Saving a new ID asks first; the negative button confirms and starts the account check
        // screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        AuthIpcamVerifyActivity check = AppFlow.next(AuthIpcamVerifyActivity.class);
        assertEquals(hub, check.getIntent().getStringExtra("did"));
        // The check receives the hub's default password "88888888" with the ID.
        assertEquals("88888888", check.getIntent().getStringExtra("did_pass"));
        // The asserts pair type position 1 (hub) with deviceType "s".
        assertEquals("s", setting.device.deviceType);
        // the account takes it at once, with no code
        AppFlow.awaitFinished(check);
        AppFlow.returnResult(check, setting);
        assertTrue(StandIns.accounts.ipcams(AppFlow.mobile).contains(hub));
        // and the main screen warns of the default password
        AppFlow.returnResult(setting, main);
        // The hub still uses its default password, so the main screen shows
        // txt_default_pwd_warning when the setting screen returns.
        assertEquals(main.getText(R.string.txt_default_pwd_warning), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Types the device's password, its default unticked first where that hides the field. */
    static void typePassword(ActivitySetting setting, String password) {
        // isShown is false while the default-password tick hides the field; clicking the tick box
        // reveals it before typing.
        if (!setting.viewPwdInput.isShown()) {
            setting.defaultPwdCheck.performClick();
        }
        AppFlow.type(setting.viewPwdInput, password);
    }

    /** Saves the device on the add screen, the account accepts it, and the main screen gets it back. */
    static void add(ActivityMain main, ActivitySetting setting, String did, String password) throws Exception {
        // Replaces whatever the ID field holds with did.
        AppFlow.type(setting.devIdInput, did);
        typePassword(setting, password);
        setting.findViewById(R.id.btn_save).performClick();
        // The negative button confirms the save, which starts the account check screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Waits for and consumes the check screen's intent without running it.
        nextIntent(net.zalvelix.signin.view.AuthIpcamVerifyActivity.class);
        // Hands the setting screen the check's result directly, with request code 1000 and a Code
        // extra of 0, instead of running the check screen.
        setting.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("Code", 0));
        // Finishes the setting screen and passes its result to the main screen, which then lists
        // the device.
        AppFlow.returnResult(setting, main);
    }

    @Test
    public void aDeviceAddedNowOpensInTheLiveView() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1);
        main.findViewById(R.id.main_add).performClick();
        // HUB is added with the hub default password and becomes row 1.
        add(main, AppFlow.next(ActivitySetting.class), HUB, "88888888");
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connected));
        row(main, 1).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        // The live view opened for the new hub lists one entry in its switch list.
        assertEquals(1, LiveViewTest.openList(liveView, R.id.ll_lv_switch, R.string.txt_switch_switch).getAdapter().getCount());
    }

    @Test
    public void openACameraAndItsEventList_editAHubIntoAHubAndOpenItsScreen() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1, HUB);
        awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        row(main, 0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        // The intent carries the device's index in allDevices, 0 for CAM1.
        assertEquals(0, liveView.getIntent().getIntExtra("P2PDev_index", -1));
        // left after a frame, the camera's row shows that frame
        AppFlow.awaitPicture((TouchedView) liveView.findViewById(R.id.view_live));
        liveView.onBackPressed();
        AppFlow.step();
        // The row's thumbnail is 320 pixels wide, the width of the frame the live view got.
        assertEquals(320, thumbnailWidth(main, 0));

        row(main, 0).findViewById(R.id.layout_dev).performLongClick();
        // Entry 2 of the row menu opens the event list for that device's index.
        choose(2);
        assertEquals(0, nextIntent(ActivityEventList.class).getIntExtra("P2PDev_index", -1));

        row(main, 1).findViewById(R.id.layout_dev).performLongClick();
        // Entry 0 opens the setting screen for the device, with its ID filled in.
        choose(0);
        ActivitySetting setting = AppFlow.next(ActivitySetting.class);
        assertEquals(HUB, setting.devIdInput.getText().toString());
        AppFlow.type(setting.camNameInput, "Hall");
        ((Spinner) setting.findViewById(R.id.dev_type)).setSelection(1);
        // Types straight into the password field; this edit passes through no account check.
        AppFlow.type(((EditText) setting.findViewById(R.id.view_pwd)), "88888888");
        setting.findViewById(R.id.btn_save).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        AppFlow.returnResult(setting, main);
        awaitRowText(main, 1, R.id.cam_name1, "Hall");
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connected));
        // Picking type position 1 again stores deviceType "s" on the edited device.
        assertEquals("s", ActivityMain.allDevices.get(1).deviceType);
        // The account learns the new name.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "Hall".equals(StandIns.accounts.ipcamOf(AppFlow.mobile, HUB).getString("name"));
            }
        });
        // The password typed on the setting screen is also stored on the account.
        assertEquals("88888888", StandIns.accounts.ipcamOf(AppFlow.mobile, HUB).getString("ipcpassword"));

        row(main, 1).findViewById(R.id.layout_dev).performClick();
        // A hub row opens the hub screen rather than the live view, with its allDevices index as
        // "index".
        Intent hub = nextIntent(ActivitySmartHome.class);
        assertEquals(1, hub.getIntExtra("index", -1));

        // after exit, the next start lists the hub as edited, and its tab lists it
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.main_exit_ok).performClick();
        ActivityMain again = startAgain();
        assertEquals("Hall", rowText(again, 1, R.id.cam_name1));
        assertEquals("ACTN-000001", rowText(again, 1, R.id.did));
        // The camera's last frame survives the restart: the thumbnail width is still 320.
        assertEquals(320, thumbnailWidth(again, 0));
        again.findViewById(R.id.main_tab_smarthome).performClick();
        // The smart home tab has a separate list, filled after the tab opens, so the test waits
        // for its first child.
        final ListView hubs = (ListView) again.findViewById(R.id.main_smarthome_list);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return hubs.getChildCount() > 0;
            }
        });
        assertEquals("Hall", ((TextView) hubs.getChildAt(0).findViewById(R.id.title)).getText().toString());
        hubs.getChildAt(0).performClick();
        // The hub tab's intent index points into allDevices, so it is resolved to a device ID to
        // check it is HUB.
        assertEquals(HUB, ActivityMain.allDevices.get(nextIntent(ActivitySmartHome.class).getIntExtra("index", -1)).deviceId);

        // deleted from its row, the hub leaves both lists and the phone
        again.findViewById(R.id.main_tab_all).performClick();
        row(again, 1).findViewById(R.id.layout_dev).performLongClick();
        choose(1);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, ActivityMain.allDevices.size());
        // The hub list's adapter updates on delete without switching tabs.
        assertEquals(0, hubs.getAdapter().getCount());
        SmartHomeDao dao = new SmartHomeDao(again);
        // The phone's storage keeps one camera entry after the delete.
        assertEquals(1, dao.countCameras());
        dao.close();
    }

    @Test
    public void wrongPasswordAndUnknownIdAreShownOnTheRowAndKeepTheLiveViewShut() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1, CAM2);
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connected));
        // Editing row 0 to a wrong password leaves the row showing info_connect_wrong_pwd.
        edit(main, 0, "WFLY-000001-CAMAB", "9999");
        awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_connect_wrong_pwd));
        // A row that cannot connect shows not_connect1 in an alert and starts no screen.
        row(main, 0).findViewById(R.id.layout_dev).performClick();
        assertEquals(main.getText(R.string.not_connect1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An ID no device answers to gives info_connect_wrong_did.
        edit(main, 1, "WFLY-000009-NOONE", "1234");
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connect_wrong_did));

        // a camera with all the clients it takes refuses one more
        final P2PDevice[] others = new P2PDevice[4];
        try {
            for (int i = 0; i < others.length; i++) {
                others[i] = new P2PDevice();
                others[i].deviceId = CAM2;
                others[i].password = StandIns.devices.device(CAM2).password;
                // Each client gets its own session ID before connecting, so the four are told
                // apart.
                others[i].resetSessionId();
                others[i].connect(0);
            }
            // Only once all four report connected is the app's own session to CAM2 refused as
            // full.
            AppFlow.await(new Callable<Boolean>() {
                public Boolean call() {
                    return others[0].isConnected() && others[1].isConnected() && others[2].isConnected() && others[3].isConnected();
                }
            });
            // Row 1 is edited back to CAM2 with its correct password, so the only reason left for
            // refusal is that CAM2 is full.
            edit(main, 1, CAM2, StandIns.devices.device(CAM2).password);
            awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connect_wrong_full));
        } finally {
            // Runs even when an assert fails, closing every client that was created; slots still
            // null were never connected.
            for (P2PDevice other : others) {
                if (other != null) {
                    other.disconnect();
                }
            }
        }
    }

    @Test
    public void deleteAskesFirst_unregistersThePushToken_andTheLastDeleteOpensTheAddScreen() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1, CAM2);
        // The mobile number of the signed-in account, used below to check what the account still
        // holds.
        String mobile = AppUtils.findCurrentUser().getMobile();
        // The text that the delete request to the camera must carry, checked with the request
        // below.
        ActivityMain.pendingDid = "token-7";
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connected));

        row(main, 0).findViewById(R.id.layout_dev).performLongClick();
        choose(1);
        // The positive button cancels, so both devices stay listed.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, ActivityMain.allDevices.size());

        row(main, 0).findViewById(R.id.layout_dev).performLongClick();
        choose(1);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Waits for CAM1 to receive a request under key 1005.
        HubScreensTest.awaitRequest(StandIns.devices.device(CAM1), 1005);
        // ISO-8859-1 maps each byte to one character, so the pending text is found within the raw
        // request bytes whatever else they hold.
        assertTrue(new String(StandIns.devices.device(CAM1).lastRequest.get(1005), "ISO-8859-1").contains("token-7"));
        assertEquals(1, ActivityMain.allDevices.size());
        awaitRowText(main, 0, R.id.cam_name1, "Cam 2");
        SmartHomeDao dao = new SmartHomeDao(main);
        assertEquals(1, dao.countCameras());
        dao.close();
        // Removal from the account is asynchronous, so it is polled for.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return !StandIns.accounts.ipcams(mobile).contains(CAM1);
            }
        });

        row(main, 0).findViewById(R.id.layout_dev).performLongClick();
        choose(1);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // With the last device deleted, the list is empty and the add screen follows after a short
        // delay, which the 500 ms idle lets run.
        assertTrue(ActivityMain.allDevices.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ActivitySetting setting = AppFlow.next(ActivitySetting.class);
        // Opened this way the add screen gets no extras, unlike an edit from a row.
        assertEquals(null, setting.getIntent().getExtras());
        // a device added now is listed
        add(main, setting, CAM1, "1234");
        // Adding a device to the empty list makes the list visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_device_list).getVisibility());
    }

    @Test
    public void pinIsSetInTheLockScreen_askedAtStart_wrongPinRefused_thenDisabled() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1);
        main.findViewById(R.id.main_more).performClick();
        // Entry 0 of the more menu opens the PIN lock screen.
        choose(0);
        ActivityPasscodeLock lock = AppFlow.next(ActivityPasscodeLock.class);
        // with the lock off, no PIN boxes are shown
        assertEquals(View.GONE, ((View) lock.findViewById(R.id.passlock_editText1).getParent()).getVisibility());
        ((Switch) lock.findViewById(R.id.enable_lock_switch)).setChecked(true);
        // the PIN takes digits only, as the start's PIN dialog does
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, lock.hiddenInput.getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        // Lets the lock screen finish setting up its input before digits are typed.
        idle(100);
        // The PIN is typed twice, the second time to confirm it, and the positive button then
        // closes the screen.
        typeDigits(lock.hiddenInput, "2580");
        typeDigits(lock.hiddenInput, "2580");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(lock.isFinishing());
        // The stored value is the PIN with a leading 1 while the lock is on: "2580" gives "12580".
        assertEquals("12580", ActivityMain.pinCode);
        SmartHomeDao dao = new SmartHomeDao(main);
        Cursor para = dao.queryPara();
        para.moveToFirst();
        // The same value is kept encrypted in column 1 of the parameter row, so decrypting it
        // gives "12580".
        assertEquals("12580", SmartHomeDao.decryptText(para.getString(1)));
        para.close();
        dao.close();

        // Cleared so that the restart's check depends on the saved value and not on the static
        // field.
        ActivityMain.pinCode = "";
        ActivityMain again = startAgain();
        assertTrue(again.passcodeDialog.isShowing());
        // While the PIN dialog shows, the device list stays invisible.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.main_device_list).getVisibility());
        typeDigits(again.passcodeInput, "1111");
        // A wrong PIN is refused with a toast and the dialog stays open.
        assertEquals(main.getText(R.string.fet_pin_lock_wrong_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(again.passcodeDialog.isShowing());
        typeDigits(again.passcodeInput, "2580");
        assertFalse(again.passcodeDialog.isShowing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.main_device_list).getVisibility());

        // a new PIN typed twice is the one the next start asks
        again.findViewById(R.id.main_more).performClick();
        choose(0);
        lock = AppFlow.next(ActivityPasscodeLock.class);
        idle(100);
        typeDigits(lock.hiddenInput, "1470");
        typeDigits(lock.hiddenInput, "1470");
        answer(DialogInterface.BUTTON_POSITIVE);
        // The restart asks for the new PIN "1470", not the old one.
        again = startAgain();
        typeDigits(again.passcodeInput, "1470");
        assertFalse(again.passcodeDialog.isShowing());

        again.findViewById(R.id.main_more).performClick();
        choose(0);
        lock = AppFlow.next(ActivityPasscodeLock.class);
        ((Switch) lock.findViewById(R.id.enable_lock_switch)).setChecked(false);
        assertEquals("01470", ActivityMain.pinCode);
    }

    @Test
    public void anEventShowsABannerWithSoundAndVibration_theBannerOpensThatCamera() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1, CAM2);
        // signed in to the camera, which then tells the app of its events
        awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connected));
        // A 24-byte event that CAM2 pushes to the app; the year 2026 is written low byte first at
        // offsets 8 and 9.
        byte[] event = new byte[24];
        event[4] = 9;
        event[8] = (byte) 2026;
        event[9] = (byte) (2026 >> 8);
        event[10] = 10;     // 31 October: a day that November has not
        event[11] = 31;
        event[13] = 8;
        event[23] = 1;
        // Every media source is reported as 2000 ms long, so the alarm sound can be prepared and
        // played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(2000, 0);
            }
        });
        StandIns.devices.device(CAM2).push(12, event);
        final TextView banner = (TextView) main.findViewById(R.id.main_event);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getVisibility() == View.VISIBLE;
            }
        });
        // The banner starts with the incoming-event text for CAM2's name and ends with the event's
        // time in the default date-time format.
        assertTrue(banner.getText().toString().startsWith(main.getString(R.string.ntfIncomingEvent, "Cam 2")));
        assertTrue(banner.getText().toString().endsWith(
                DateFormat.getDateTimeInstance().format(new GregorianCalendar(2026, Calendar.OCTOBER, 31, 8, 0).getTime())));
        // The event also vibrates for 500 ms and starts the alarm sound.
        assertEquals(500, shadowOf(ActivityMain.vibrator).getMilliseconds());
        assertTrue(ActivityMain.alarmPlayer.isPlaying());

        banner.performClick();
        Intent live = nextIntent(ActivityLiveView.class);
        // Clicking the banner opens the older ActivityLiveView for CAM2 at index 1, flagged as
        // coming from an event.
        assertEquals(1, live.getIntExtra("index", -1));
        assertTrue(live.getBooleanExtra("FromEventNotify", false));
    }

    @Test
    public void menusShowAboutTheServicePageAndTheShops_exitDisconnects() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM1);
        main.findViewById(R.id.main_more).performClick();
        choose(1);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // Entry 1 of the more menu shows the about dialog with "V" and the app version.
        assertEquals("V" + ActivityMain.appVersion, ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        // The API version must read as four dot-separated numbers after "API ver: V".
        assertTrue(((TextView) about.findViewById(R.id.api_ver)).getText().toString().matches("API ver: V\\d+\\.\\d+\\.\\d+\\.\\d+"));

        main.findViewById(R.id.main_service).performClick();
        MainServiceIntroduceShow service = AppFlow.next(MainServiceIntroduceShow.class);
        assertEquals("http://www.service.example", shadowOf(service.webView).getLastLoadedUrl());

        main.findViewById(R.id.main_shop).performClick();
        ListView shops = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Picking shop row 1 opens the URL at index 1 of STR_SHOPPING_CART_URL with ACTION_VIEW.
        AppFlow.tapRow(shops, 1);
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(main.getResources().getStringArray(R.array.STR_SHOPPING_CART_URL)[1], shop.getDataString());

        main.findViewById(R.id.main_menu).performClick();
        ListView menu = (ListView) main.findViewById(R.id.main_menu_list);
        // Menu row 2 exits: the activity finishes, CAM1 receives a request under key 2 and
        // allDevices is emptied.
        AppFlow.tapRow(menu, 2);
        assertTrue(main.isFinishing());
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return StandIns.devices.device(CAM1).lastRequest.containsKey(2);
            }
        });
        assertTrue(ActivityMain.allDevices.isEmpty());
    }

    // --- how a user reaches things on the screen

    static View row(ActivityMain main, final int position) throws Exception {
        // The rows are laid out after data arrives, so the helper waits until the list has more
        // children than position.
        final ListView list = (ListView) main.findViewById(R.id.main_device_list);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > position;
            }
        });
        // getChildAt counts only views on screen, so position is a visible row index, which
        // matches the adapter position only while the list is scrolled to the top.
        return list.getChildAt(position);
    }

    static String rowText(ActivityMain main, int position, int id) throws Exception {
        return ((TextView) row(main, position).findViewById(id)).getText().toString();
    }

    static void awaitRowText(final ActivityMain main, final int position, final int id, final CharSequence text) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Text from getText may be styled, so both sides are compared as plain strings.
                return rowText(main, position, id).equals(text.toString());
            }
        });
    }

    /** The width of the picture a row shows: the camera's last frame, else the placeholder. */
    static int thumbnailWidth(ActivityMain main, int position) throws Exception {
        // The row's layout_cam1 background is expected to be a BitmapDrawable; its width tells the
        // camera's frame (320 in these tests) from the placeholder.
        return ((BitmapDrawable) row(main, position).findViewById(R.id.layout_cam1).getBackground()).getBitmap().getWidth();
    }

    /** Picks an entry of the popup menu that is open. */
    static void choose(int entry) {
        // Entries are the children of the most recent popup window's content view, taken in
        // on-screen order.
        ViewGroup entries = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        entries.getChildAt(entry).performClick();
    }

    /** Presses a button of the dialog that is open. */
    static void answer(int which) throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // The step lets the work the button started run before the caller goes on.
        AppFlow.step();
    }

    static Intent nextIntent(Class<? extends Activity> type) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // peek waits without taking the intent off the queue, so the following get is the
                // one that consumes it.
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails if the next started screen is not the one expected, naming both classes.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }


    /** Edits a device's ID and password in the settings screen opened from its row's menu. */
    static void edit(ActivityMain main, int position, String did, String password) throws Exception {
        row(main, position).findViewById(R.id.layout_dev).performLongClick();
        // Entry 0 of the row menu opens the setting screen for that device.
        choose(0);
        ActivitySetting setting = AppFlow.next(ActivitySetting.class);
        AppFlow.type(setting.devIdInput, did);
        typePassword(setting, password);
        setting.findViewById(R.id.btn_save).performClick();
        // The negative button confirms the save; this edit then goes straight back to the main
        // screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        AppFlow.returnResult(setting, main);
    }

    static void typeDigits(EditText input, String digits) throws InterruptedException {
        for (int i = 0; i < digits.length(); i++) {
            // Appends one character at a time, so each digit reaches the field as a separate edit.
            input.append(digits.substring(i, i + 1));
        }
        // Gives the screen 300 ms to react to the full PIN, e.g. to check it or move to the
        // confirm step.
        idle(300);
    }

    static void idle(long millis) {
        // Runs everything posted to the main looper within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

/*
 * Robolectric tests for the camera settings screens: idle time, device password, video quality and
 * flip, Wi-Fi, the two advanced settings pages, SD formatting and phone verification. setUp resets
 * CameraSettings for CAM and keeps the device and its settings state in fields; tests change a
 * setting through the UI and then poll those fields until the camera shows it. openIpcSettings
 * reaches the settings through the live view's button, and openAdvancedSettings reaches them
 * through the main list's long press. Tests that change the device password put back "1234" in a
 * finally block.
 */
package net.zalvelix.smarthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.device.CameraSettings;
import standin.device.DeviceServer;

/**
 * Each test gets its own device and camera fields from setUp, both keyed by CAM.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
    static final String CAM = "WFLY-000001-CAMAB";
    /**
     * The camera's connection on the device server; lastRequest and password are read and reset
     * through it.
     */
    DeviceServer.Device device;
    /**
     * The camera's settings as the device server holds them, preset by tests before a screen opens
     * and polled after a change.
     */
    CameraSettings.State camera;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        device = StandIns.devices.device(CAM);
        // Reset runs before state is read, so the tests start from the reset settings.
        CameraSettings.reset(CAM);
        camera = CameraSettings.state(CAM);
    }

    /** Main screen -> the camera's live view -> its settings button. */
    static IPCSettings openIpcSettings() throws Exception {
        ActivityLiveView_v3 live = LiveViewTest.openLiveView(CAM);
        // The settings button is only pressed once the live view's static currentDevice2 and its
        // cameraInfo are set, so the settings open on a camera whose information has arrived.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.currentDevice2.cameraInfo != null;
            }
        });
        live.findViewById(R.id.btn_setting).performClick();
        return AppFlow.next(IPCSettings.class);
    }

    /** Taps row n of the settings' camera list. */
    static void tapCameraItem(IPCSettings settings, int n) throws Exception {
        ListView list = (ListView) settings.findViewById(R.id.ipc_setting_item);
        // Rows used here: 0 is the password page, 2 is video, 3 is Wi-Fi and 4 is the newer
        // advanced page.
        AppFlow.tapRow(list, n);
    }

    /** Main screen -> long press the camera -> Settings -> Advanced. */
    static ActivitySettingAdvanced openAdvancedSettings() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM);
        ListView list = (ListView) main.findViewById(R.id.main_device_list);
        // Steps at most 20 times until the device list shows a row.
        for (int i = 0; i < 20 && list.getChildCount() == 0; i++) AppFlow.step();
        list.getChildAt(0).findViewById(R.id.layout_dev).performLongClick();
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Child 0 of the long-press popup is the Settings entry; Advanced follows from that
        // screen's button.
        menu.getChildAt(0).performClick();
        ActivitySetting setting = AppFlow.next(ActivitySetting.class);
        setting.findViewById(R.id.btn_advance).performClick();
        return AppFlow.next(ActivitySettingAdvanced.class);
    }

    /** Picks an entry of a spinner as a finger does: touch, then choose. */
    static void choose(Spinner spinner, int position) throws Exception {
        // Spinners stay disabled until the camera's values arrive, so choosing on a disabled one
        // means the tests waited too little.
        assertTrue("spinner enabled", spinner.isEnabled());
        // The touch comes before setSelection, as a finger's would; the step afterward lets the
        // selection's listener send the change.
        AppFlow.touch(spinner, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        spinner.setSelection(position);
        AppFlow.step();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void awaitText(final View root, final int id, final String expected) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Compared as expected.equals, so a missing value just fails this poll and the
                // wait goes on.
                return expected.equals(text(root, id));
            }
        });
    }

    static void awaitToast(final String expected) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The latest toast may be null before any is shown; equals on expected handles
                // that.
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void idleTimeIsReadAndSetOnTheCamera() throws Exception {
        IPCSettings settings = openIpcSettings();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return settings.cameraIndex == 10;     // the camera's 600 s, read in minutes
            }
        });
        // Row 2 of the idle dialog is 15 minutes; the camera should then hold 15 × 60 = 900
        // seconds.
        settings.findViewById(R.id.idle_back_layout).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView5);
        AppFlow.tapRow(choices, 2);
        assertEquals(settings.getString(R.string.other_15m), text(settings.getWindow().getDecorView(), R.id.other_idle));
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return camera.idleSeconds == 900;
            }
        });
    }

    /** Settings -> the device password page, where the old, new and confirmed password are typed and saved. */
    static IPCSettingDevPass changePassword(String old, String password, String confirm) throws Exception {
        tapCameraItem(openIpcSettings(), 0);
        IPCSettingDevPass page = AppFlow.next(IPCSettingDevPass.class);
        // All three fields are typed before OK, and the page is returned so callers can keep
        // checking it.
        AppFlow.type(((TextView) page.findViewById(R.id.edtOldPassword)), old);
        AppFlow.type(((TextView) page.findViewById(R.id.edtNewPassword)), password);
        AppFlow.type(((TextView) page.findViewById(R.id.edtConfirmPassword)), confirm);
        page.findViewById(R.id.yc_btnOK).performClick();
        return page;
    }

    @Test
    public void devicePasswordChangesOnTheCameraAndInTheStoredCamera() throws Exception {
        try {
            IPCSettingDevPass page = changePassword("1234", "5678", "5678");
            HubScenesTest.awaitDialog(R.string.tips_new_passwords_ok);
            // The new password must reach the camera and the live view's camera object.
            assertEquals("5678", device.password);
            assertEquals("5678", ActivityLiveView_v3.currentDevice2.password);
            // The stored camera row keeps view_pwd as encryptText of the password, not the plain
            // text.
            Cursor row = new CameraDbHelper(page).getReadableDatabase().rawQuery("select view_pwd from TabCameras where _id = ?",
                    new String[] {String.valueOf(ActivityLiveView_v3.currentDevice2.rowId)});
            assertTrue(row.moveToFirst());
            assertEquals(SmartHomeDao.encryptText("5678"), row.getString(0));
            row.close();
        } finally {
            // Puts the device password back even when an assert fails.
            device.password = "1234";
        }
    }

    @Test
    public void wrongOldPasswordOrMismatchLeavesThePasswordAlone() throws Exception {
        IPCSettingDevPass page = changePassword("9999", "5678", "5678");
        HubScenesTest.awaitDialog(R.string.tips_old_password_is_wrong);
        // A wrong old password leaves the camera's password unchanged.
        assertEquals("1234", device.password);

        // Removing request 21 means a later one can only come from this second try.
        device.lastRequest.remove(21);
        AppFlow.type(((TextView) page.findViewById(R.id.edtOldPassword)), "1234");
        // The new password field still holds "5678" from the first try, so confirming "5679" is a
        // mismatch.
        AppFlow.type(((TextView) page.findViewById(R.id.edtConfirmPassword)), "5679");
        page.findViewById(R.id.yc_btnOK).performClick();
        assertEquals(page.getString(R.string.tips_new_passwords_do_not_match), text(page.verifyDialog.getWindow().getDecorView(), R.id.other_open_scope_msg));
        AppFlow.step();
        // A mismatch is caught on the phone, so request 21 is never sent.
        assertNull(device.lastRequest.get(21));
        // closed by its title bar's back, the page no longer hears the camera's answers
        page.findViewById(R.id.btn_back).performClick();
        // Reads the camera's private dataListeners by reflection to check the page removed itself.
        assertFalse(((java.util.Collection<?>) org.robolectric.util.ReflectionHelpers.getField(
                ActivityLiveView_v3.currentDevice2, "dataListeners")).contains(page));
    }

    @Test
    public void videoQualityAndFlipAreReadAndSet() throws Exception {
        // Orientation 2 is set before opening, so the spinner must show what it read from the
        // camera.
        camera.orientation = 2;
        IPCSettings settings = openIpcSettings();
        tapCameraItem(settings, 2);
        final ActivitySettingVideo video = AppFlow.next(ActivitySettingVideo.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return video.videoQualitySpinner.isEnabled();
            }
        });
        assertEquals(1, video.videoQualitySpinner.getSelectedItemPosition());
        assertEquals(2, video.screenDirectionSpinner.getSelectedItemPosition());
        // Quality position 2 reaches the camera as quality 4, and direction position 1 as
        // orientation 1.
        choose(video.videoQualitySpinner, 2);
        choose(video.screenDirectionSpinner, 1);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return camera.quality == 4 && camera.orientation == 1;
            }
        });
    }

    @Test
    public void wifiListsNetworksAndJoinsAListedOrATypedOne() throws Exception {
        IPCSettings settings = openIpcSettings();
        tapCameraItem(settings, 3);
        ActivitySettingWifi wifi = AppFlow.next(ActivitySettingWifi.class);
        View screen = wifi.getWindow().getDecorView();
        // The camera starts joined to HomeNet and shows as connected.
        awaitText(screen, R.id.txtWiFiSSID, "HomeNet");
        String connected = wifi.getString(R.string.tips_wifi_connected);
        assertEquals(connected, text(screen, R.id.txtWiFiStatus));

        // Listed network 1 is Office-5G; after joining it, that access point has status 1 and the
        // former one status 0.
        join(wifi, 1, null, "office2024");
        awaitText(screen, R.id.txtWiFiStatus, connected);
        assertEquals("Office-5G", text(screen, R.id.txtWiFiSSID));
        assertEquals(1, camera.accessPoints.get(1).status);
        assertEquals(0, camera.accessPoints.get(0).status);
        // The success dialog is the latest alert once the join completes.
        assertEquals(wifi.getString(R.string.dialogWifiSetSuccess), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Picking position 0 and typing "Guest" joins the third access point.
        join(wifi, 0, "Guest", "guest1234");
        awaitText(screen, R.id.txtWiFiStatus, connected);
        assertEquals(1, camera.accessPoints.get(2).status);
    }

    @Test
    public void wifiWithAWrongKeyShowsTheWrongPassword() throws Exception {
        IPCSettings settings = openIpcSettings();
        tapCameraItem(settings, 3);
        ActivitySettingWifi wifi = AppFlow.next(ActivitySettingWifi.class);
        View screen = wifi.getWindow().getDecorView();
        awaitText(screen, R.id.txtWiFiSSID, "HomeNet");
        // A wrong key leaves Office-5G named and marks its access point with status 2.
        join(wifi, 1, null, "not-it");
        awaitText(screen, R.id.txtWiFiStatus, wifi.getString(R.string.tips_wifi_wrongpassword));
        assertEquals("Office-5G", text(screen, R.id.txtWiFiSSID));
        assertEquals(2, camera.accessPoints.get(1).status);
    }

    /** Manage Wi-Fi: picks a listed network (or types a name), enters the key, saves, waits out the app's 10 s. */
    void join(ActivitySettingWifi wifi, int listed, String typed, String key) throws Exception {
        // Removing request 29 makes the wait below pass only on the request this join sends.
        device.lastRequest.remove(29);
        wifi.manageButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.spinWiFiSSID)).setSelection(listed);
        // The step lets the spinner's selection settle before typing into the dialog.
        AppFlow.step();
        if (typed != null) {
            AppFlow.type(((TextView) dialog.findViewById(R.id.edtWiFiSSID)), typed);
        }
        AppFlow.type(((TextView) dialog.findViewById(R.id.edtWiFiPassword)), key);
        assertTrue(((TextView) dialog.findViewById(R.id.edtWiFiPassword)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        dialog.findViewById(R.id.btn_ok).performClick();
        // The status reads connecting as soon as OK is pressed, before the camera answers.
        assertEquals(wifi.getString(R.string.tips_wifi_connecting), text(wifi.getWindow().getDecorView(), R.id.txtWiFiStatus));
        if (typed != null) {
            // the network named is the one joined
            assertEquals(typed, text(wifi.getWindow().getDecorView(), R.id.txtWiFiSSID));
        }
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return device.lastRequest.containsKey(29);
            }
        });
        // Moves the clock 11 s, one more than the app's 10 s, so its delayed follow-up runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
    }

    @Test
    public void advancedV3SwitchSelectorRebootAndReset() throws Exception {
        // Timezone index 3 is set first, so the wait checks that the spinner read it from the
        // camera.
        camera.timezoneIndex = 3;
        IPCSettings settings = openIpcSettings();
        tapCameraItem(settings, 4);
        final ActivitySettingAdvanced_v3 advanced = AppFlow.next(ActivitySettingAdvanced_v3.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return advanced.timezoneSpinner.getSelectedItemPosition() == 3;
            }
        });
        // the firmware and serial speed the camera's information gives
        assertEquals("1.05", text(advanced.getWindow().getDecorView(), R.id.id_fw_version));
        assertEquals("0", text(advanced.getWindow().getDecorView(), R.id.id_uart_br));
        // The record switch and the timezone choice must both reach the camera: secondSwitch 1 and
        // timezone index 5.
        advanced.findViewById(R.id.id_set_record).performClick();
        advanced.timezoneSpinner.setSelection(5);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return camera.secondSwitch == 1 && camera.timezoneIndex == 5;
            }
        });

        restartAndReset(advanced);
        // After the reset, the camera's timezone is back at index 0.
        assertEquals(0, camera.timezoneIndex);
    }

    /** Restart, then Reset, each confirmed, on the advanced settings; the camera restarted once. */
    void restartAndReset(ActivitySettingAdvanced_v3 advanced) throws Exception {
        advanced.findViewById(R.id.ll_restart).performClick();
        // The negative button confirms restart; the reboot count is checked before the reset runs.
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitToast(advanced.getString(R.string.txt_reboot_answer));
        assertEquals(1, camera.reboots);
        advanced.findViewById(R.id.ll_reset).performClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitToast(advanced.getString(R.string.txt_reset_answer));
    }

    @Test
    public void advancedSettingsReadVideoAndWifiSetDefenseAndJoinANetwork() throws Exception {
        // Orientation 2 is preset, so the direction spinner should read position 2.
        camera.orientation = 2;
        final ActivitySettingAdvanced advanced = openAdvancedSettings();
        final View screen = advanced.getWindow().getDecorView();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Both spinners stay disabled until the camera answers, so the waits go on until
                // both are enabled.
                return advanced.spinImageSource.isEnabled() && advanced.spinDefense.isEnabled();
            }
        });
        assertEquals(1, advanced.spinImageSource.getSelectedItemPosition());
        assertEquals(2, advanced.spinScreenDirection.getSelectedItemPosition());
        awaitText(screen, R.id.txtWiFiSSID, "HomeNet");

        // Defense position 1 arms the camera, and image source 0 reaches it as quality 2.
        choose(advanced.spinDefense, 1);
        choose(advanced.spinImageSource, 0);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return camera.quality == 2;
            }
        });
        // defense on arms the camera, as its row in the main list shows
        MainScreenTest.awaitRowText(ActivityMain.instance, 0, R.id.cam_arm_status, advanced.getText(R.string.txt_armed));

        // Joins Office-5G through the Wi-Fi reset dialog, then moves the clock 3 s so the status
        // refreshes.
        advanced.btnWifiReset.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.spinWiFiSSID)).setSelection(1);
        AppFlow.type(((TextView) dialog.findViewById(R.id.edtWiFiPassword)), "office2024");
        dialog.findViewById(R.id.btn_ok).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return camera.accessPoints.get(1).status == 1;
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        awaitText(screen, R.id.txtWiFiStatus, advanced.getString(R.string.tips_wifi_connected));
        assertEquals("Office-5G", text(screen, R.id.txtWiFiSSID));

        // The PPPoE dialog hides the account row until the switch is turned on; the password field
        // is masked, and saving closes the dialog.
        advanced.findViewById(R.id.spinPPPoESetting).performClick();
        Dialog pppoe = advanced.mDialog;
        assertEquals(View.GONE, ((View) pppoe.findViewById(R.id.pppoe_account).getParent()).getVisibility());
        ((android.widget.Switch) pppoe.findViewById(R.id.start_sw)).setChecked(true);
        assertEquals(View.VISIBLE, pppoe.findViewById(R.id.pppoe_start_layout).getVisibility());
        assertTrue(((TextView) pppoe.findViewById(R.id.pppoe_password)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        pppoe.findViewById(R.id.btn_save).performClick();
        assertFalse(pppoe.isShowing());
    }

    @Test
    public void settingsOpenedFromACamerasOldLiveViewWorkOnThatCamera_andLeadToItsLiveView() throws Exception {
        // Signs in with two cameras and opens the second one's older live view.
        ActivityMain main = AppFlow.signIn(CAM, "WFLY-000002-CAMCD");
        main.findViewById(R.id.main_tab_cameras).performClick();
        ListView cameras = (ListView) main.findViewById(R.id.main_camera_list);
        // Steps until both camera rows show, at most 20 times.
        for (int i = 0; i < 20 && cameras.getChildCount() < 2; i++) AppFlow.step();
        cameras.getChildAt(1).performClick();
        AppFlow.next(ActivityLiveView.class).findViewById(R.id.lv_set).performClick();
        AppFlow.next(ActivitySetting.class).findViewById(R.id.btn_advance).performClick();
        // Back from the older advanced page lands on the camera settings list, for the same
        // camera.
        AppFlow.next(ActivitySettingAdvanced.class).findViewById(R.id.btn_back).performClick();
        IPCSettings settings = AppFlow.next(IPCSettings.class);
        settings.findViewById(R.id.idle_back_layout).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView5);
        AppFlow.tapRow(choices, 2);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Idle set to 900 s lands on the second camera, while the first keeps its 600 s.
                return CameraSettings.state("WFLY-000002-CAMCD").idleSeconds == 900;
            }
        });
        assertEquals(600, camera.idleSeconds);
        settings.findViewById(R.id.btn_back).performClick();
        // Back from those settings opens the newer live view on the second camera.
        AppFlow.next(ActivityLiveView_v3.class);
        assertEquals("WFLY-000002-CAMCD", ActivityLiveView_v3.currentDevice2.deviceId);
    }

    @Test
    public void advancedSettingsBackLeadsToTheCamerasSettings_whichSetTheCameraWithNoLiveViewOpen() throws Exception {
        ActivitySettingAdvanced advanced = openAdvancedSettings();
        advanced.findViewById(R.id.btn_back).performClick();
        IPCSettings settings = AppFlow.next(IPCSettings.class);
        tapCameraItem(settings, 2);
        final ActivitySettingVideo video = AppFlow.next(ActivitySettingVideo.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return video.videoQualitySpinner.isEnabled();
            }
        });
        // Opening the video page must have sent request 25 to read the camera's values.
        assertTrue(device.lastRequest.containsKey(25));
        choose(video.videoQualitySpinner, 2);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return camera.quality == 4;
            }
        });
        tapCameraItem(settings, 4);
        ActivitySettingAdvanced_v3 advancedV3 = AppFlow.next(ActivitySettingAdvanced_v3.class);
        // Each tap of the sound switch, on and then back, sends request 195; removing it before
        // each tap makes each wait see a new request.
        device.lastRequest.remove(195);
        advancedV3.findViewById(R.id.id_pt_sound).performClick();
        HubScreensTest.awaitRequest(device, 195);
        // and back: sent again
        device.lastRequest.remove(195);
        advancedV3.findViewById(R.id.id_pt_sound).performClick();
        HubScreensTest.awaitRequest(device, 195);
        advancedV3.findViewById(R.id.id_set_record).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return camera.secondSwitch == 1;
            }
        });
        // Restart and reset also work on this page when no live view is open.
        restartAndReset(advancedV3);
        advancedV3.findViewById(R.id.btn_back).performClick();
        assertTrue(advancedV3.isFinishing());
    }

    @Test
    public void formatSdCardWaitsForTheCameraAndTellsTheResult() throws Exception {
        ActivitySettingAdvanced advanced = openAdvancedSettings();
        advanced.findViewById(R.id.btnFormatSDCard).performClick();
        // the wait dialog shows at once, before the camera answers
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        awaitToast(advanced.getString(R.string.tips_format_succ));
        // One format done; with no SD card, the second try reports that and the count stays at 1.
        assertEquals(1, camera.formats);

        camera.sdCard = false;
        advanced.findViewById(R.id.btnFormatSDCard).performClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitToast(advanced.getString(R.string.tips_format_no_sdcard));
        assertEquals(1, camera.formats);
    }

    @Test
    public void phoneVerificationUnlocksTheDevicePasswordChange() throws Exception {
        final ActivitySettingAdvanced advanced = openAdvancedSettings();
        String phone = "0912345678";
        advanced.findViewById(R.id.other_get_flow_the_verify).performClick();
        // Types the phone number in the tips dialog and sends it; the code the service texted is
        // then read back.
        AppFlow.type(((TextView) advanced.tipsDialog.findViewById(R.id.other_phone_verify)), phone);
        advanced.tipsDialog.findViewById(R.id.btn_sent).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
                return shown != null && shown.isShowing()
                        && advanced.getString(R.string.verity_sent).equals(shadowOf(shown).getMessage().toString());
            }
        });
        String code = StandIns.alarmService.lastSms(phone);
        assertNotNull(code);

        // The wrong code is chosen to differ from the real one: "111111" if the code is "000000",
        // else "000000".
        enterCode(advanced, "000000".equals(code) ? "111111" : "000000");
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return advanced.getString(R.string.verfity_error).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            }
        });
        // After a wrong code, the password section stays hidden.
        assertEquals(View.GONE, advanced.findViewById(R.id.layout_other2).getVisibility());

        // The right code shows the password section, where the old and new passwords are typed.
        enterCode(advanced, code);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return advanced.findViewById(R.id.layout_other2).getVisibility() == View.VISIBLE;
            }
        });
        try {
            AppFlow.type(((TextView) advanced.findViewById(R.id.edtOldPassword)), "1234");
            AppFlow.type(((TextView) advanced.findViewById(R.id.edtNewPassword)), "4321");
            AppFlow.type(((TextView) advanced.findViewById(R.id.edtConfirmPassword)), "4321");
            advanced.findViewById(R.id.yc_btnOK).performClick();
            AppFlow.await(new Callable<Boolean>() {
                public Boolean call() {
                    return advanced.verifyDialog.isShowing();
                }
            });
            // Success shows in the verify dialog, and the new password reaches both the camera and
            // m_curCamera.
            assertEquals(advanced.getString(R.string.tips_modify_security_code_ok), text(advanced.verifyDialog.getWindow().getDecorView(), R.id.other_open_scope_msg));
            assertEquals("4321", device.password);
            assertEquals("4321", advanced.m_curCamera.password);
        } finally {
            // Puts the device password back for other tests.
            device.password = "1234";
        }
    }

    static void enterCode(ActivitySettingAdvanced advanced, String code) {
        // Opens the confirm dialog, types the code and sends it; no step follows, so callers wait
        // for the answer themselves.
        advanced.findViewById(R.id.other_check_verify).performClick();
        AppFlow.type(((TextView) advanced.confirmDialog.findViewById(R.id.other_verify_code)), code);
        advanced.confirmDialog.findViewById(R.id.btn_sent).performClick();
    }
}

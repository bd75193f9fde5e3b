package net.zalvelix.smarthome;

import static net.zalvelix.signin.SigninTestSupport.newDigits;
import static net.zalvelix.signin.SigninTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import net.zalvelix.mqtt.MqttInitActivity;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.signin.view.AuthChangePasswdActivity;
import net.zalvelix.signin.view.AuthIpcamVerifyActivity;
import net.zalvelix.signin.view.AuthLoginActivity;
import net.zalvelix.signin.view.AuthMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The account's jobs reached from the main screen: its cameras, their pushes, the account screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Test
    public void addACameraOfAnotherAccountWithTheResentCode() throws Exception {
        StandIns.start();
        // The camera belongs to a separate account, so adding it needs a code sent to that owner's
        // number.
        String owner = "+1" + newDigits();
        StandIns.accounts.addAccount(owner, "owner1");
        StandIns.accounts.addIpcam(owner, "WFLY-000002-CAMCD", "Garden", "1234");
        ActivityMain main = AppFlow.signIn();

        main.findViewById(R.id.main_menu).performClick();
        ListView menu = main.findViewById(R.id.main_menu_list);
        // Row 0 of the main menu is expected to open the camera setting screen.
        AppFlow.tapRow(menu, 0);
        ActivitySetting setting = AppFlow.next(ActivitySetting.class);
        type(setting, R.id.cam_name, "Garden");
        type(setting, R.id.dev_id1, "WFLY-000002-CAMCD");
        setting.findViewById(R.id.btn_save).performClick();
        // Pressing the negative button of the dialog that follows saving leads on to the verify
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        final AuthIpcamVerifyActivity verify = AppFlow.next(AuthIpcamVerifyActivity.class);
        final String owner1 = owner;
        // Waits both for the first code to reach the owner and for the OK button to be usable.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return StandIns.accounts.lastSms(owner1) != null && verify.findViewById(R.id.btn_ok).isEnabled();
            }
        });
        // The first code is kept so the next wait can tell the resent one from it.
        final String first = StandIns.accounts.lastSms(owner);
        verify.findViewById(R.id.btn_request_verify_code).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return !first.equals(StandIns.accounts.lastSms(owner1)) && verify.findViewById(R.id.btn_ok).isEnabled();
            }
        });
        // The code comes from the owner's messages, not the signed-in account's.
        type(verify, R.id.et_code, StandIns.accounts.lastSms(owner));
        verify.findViewById(R.id.btn_ok).performClick();
        AppFlow.awaitFinished(verify);

        // The verify screen's result goes to the setting screen, which then finishes.
        AppFlow.returnResult(verify, setting);
        assertTrue(setting.isFinishing());
        // The new camera is expected at the end of allDevices.
        P2PDevice added = ActivityMain.allDevices.get(ActivityMain.allDevices.size() - 1);
        assertEquals("WFLY-000002-CAMCD", added.deviceId);
        assertTrue(StandIns.accounts.ipcams(AppFlow.mobile).contains("WFLY-000002-CAMCD"));
    }

    @Test
    public void pushSwitchShowsTheSubscriptionAndChangesIt() throws Exception {
        StandIns.start();
        // The count is taken before the screen opens, so pushSwitch waits for this screen's answer
        // rather than an earlier one.
        int answers = answers();
        Switch push = pushSwitch(CameraSettingsTest.openIpcSettings(), answers);
        // the install is registered at the start; a camera added on the main screen is subscribed,
        // so the tests run before decide where it starts
        final String install = AppUtils.getInstallId();
        final boolean was = StandIns.accounts.subscribed(install, CameraSettingsTest.CAM);
        assertEquals(was, push.isChecked());
        // Each click flips the subscription; the wait ends once the server's state has changed.
        push.performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return StandIns.accounts.subscribed(install, CameraSettingsTest.CAM) != was;
            }
        });
        // opened again, the screen asks the server and shows the change
        ((IPCSettings) push.getContext()).finish();
        // Counted again before reopening, for the same reason as above.
        answers = answers();
        ActivityLiveView_v3.instance.findViewById(R.id.btn_setting).performClick();
        push = pushSwitch(AppFlow.next(IPCSettings.class), answers);
        // The reopened screen must show the flipped state read from the server.
        assertEquals(!was, push.isChecked());
        // The second click restores the first state, leaving the subscription as the test found
        // it.
        push.performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return StandIns.accounts.subscribed(install, CameraSettingsTest.CAM) == was;
            }
        });
    }

    /** The answers the settings screens had from the server to their push question. */
    static int answers() {
        // Each log line under this tag is taken as one answer.
        return ShadowLog.getLogsForTag("net.zalvelix.signin.task.PushStatusObserver").size();
    }

    /** The screen's push switch, once the server has answered its question. */
    static Switch pushSwitch(IPCSettings settings, final int answersBefore) throws Exception {
        // Fails through AppFlow.await's timeout if no new answer arrives.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return answers() > answersBefore;
            }
        });
        return (Switch) settings.findViewById(R.id.id_alarm_push);
    }

    @Test
    public void accountScreenShowsTheMobileAfterARelaunchAndLogsOut() throws Exception {
        StandIns.start();
        AppFlow.signIn("WFLY-000001-CAMAB");
        // the next launch registers the install again
        Robolectric.buildActivity(ActivitySplash.class).setup();
        final MqttInitActivity install = AppFlow.next(MqttInitActivity.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return install.isFinishing();
            }
        });
        // Advances the main looper's clock 2.5 s so messages posted with a delay up to that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        ActivityMain main = AppFlow.next(ActivityMain.class);
        // A PIN saved for this account lets the end of the test check that the next account is not
        // asked for it.
        ActivityPasscodeLock.savePinCode(main, true, "2580");
        main.findViewById(R.id.main_more).performClick();
        // Item 3 of the more menu is expected to open the account screen.
        MainScreenTest.choose(3);
        AuthMainActivity account = AppFlow.next(AuthMainActivity.class);
        assertEquals(AppFlow.mobile, ((TextView) account.findViewById(R.id.tv_phone_number)).getText().toString());

        account.findViewById(R.id.tv_logout).performClick();
        AppFlow.next(AuthLoginActivity.class);
        // Logout must remove every stored camera and the stored user.
        assertEquals(0, new SmartHomeDao(main).countCameras());
        assertEquals(null, AppUtils.findCurrentUser());
        // and the next start opens the login screen
        MainScreenTest.relaunch();
        // With no user stored, the next start opens the login screen.
        MainScreenTest.nextIntent(AuthLoginActivity.class);
        // the next account's main screen opens over the last one's and lists only its own device,
        // without asking for the PIN of the last account
        ActivityMain next = AppFlow.signIn("WFLY-000002-CAMCD");
        assertEquals("WFLY-000002-CAMCD", ActivityMain.allDevices.get(0).deviceId);
        // The previous account's PIN dialog must not show over the new account's main screen.
        assertFalse(next.passcodeDialog.isShowing());
    }

    @Test
    public void changePasswordScreenConfirmsAndCloses() throws Exception {
        StandIns.start();
        ActivityMain main = AppFlow.signIn();
        main.findViewById(R.id.main_more).performClick();
        MainScreenTest.choose(4);
        AuthChangePasswdActivity change = AppFlow.next(AuthChangePasswdActivity.class);
        // "secret1" is the password AppFlow.signIn gives every account it creates.
        type(change, R.id.et_old_password, "secret1");
        type(change, R.id.et_new_password, "secret2");
        type(change, R.id.et_password_confirm, "secret2");
        change.findViewById(R.id.btn_ok).performClick();
        // Checked straight after the click, with no stepping.
        assertEquals(change.getString(R.string.successful), ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
    }
}

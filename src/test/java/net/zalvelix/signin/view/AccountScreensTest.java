/*
 * Robolectric tests of the sign-in screens, driven as a user does: sign-up through the code
 * screen, leaving that screen, logging in with a right or wrong password, and resetting a
 * password. Each test starts from SigninTestSupport.prepare, types into fields and clicks, then
 * steps the main looper until an activity start or a new dialog appears, and checks the outcome
 * against StandIns.accounts, the local database and the started intents. The two wait helpers give
 * up after 250 steps and return what is there, so a timeout surfaces as a null or unchanged value
 * in an assertion rather than as an exception.
 */
package net.zalvelix.signin.view;

import static net.zalvelix.signin.SigninTestSupport.newDigits;
import static net.zalvelix.signin.SigninTestSupport.step;
import static net.zalvelix.signin.SigninTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;

import net.zalvelix.signin.SigninTestSupport;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.signin.country.CountryInfo;
import net.zalvelix.smarthome.ActivityMain;
import net.zalvelix.smarthome.MainScreenTest;
import net.zalvelix.smarthome.R;
import net.zalvelix.smarthome.SmartHomeDao;
import net.zalvelix.smarthome.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Set afresh for each test by setUp.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = SigninTestSupport.prepare();
    }

    @After
    public void tearDown() {
        // lets the click debouncer, shared by all tests, take clicks again
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Peeking leaves the intent in place while polling; the final get consumes it so a later wait
     * sees only later starts. Returns null if nothing starts within 250 steps, at least 5 s of
     * sleeping.
     */
    Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 250 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            step();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Waits until the latest dialog is no longer the given one: pass null to wait for the first
     * dialog, or the dialog now showing to wait for the one that follows it.
     */
    AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == previous; i++) {
            step();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    AuthLoginActivity openLogin() throws InterruptedException {
        AuthLoginActivity login = Robolectric.buildActivity(AuthLoginActivity.class).setup().get();
        // One step delivers what the screen posted while it was being set up.
        step();
        return login;
    }

    /**
     * Kept in a field so a test can read the sign-up screen's country spinner after openCodeScreen
     * returns.
     */
    AuthRegisterActivity register;

    /** Signs up from the login screen as a user does, and opens the code screen it leads to. */
    AuthRegisterVerifyActivity openCodeScreen(String digits, String username) throws Exception {
        openLogin().findViewById(R.id.tv_signup).performClick();
        // The click only records the started intent; the sign-up screen is built from that intent
        // by hand.
        register = Robolectric.buildActivity(AuthRegisterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        step();
        type(register, R.id.et_login_mobile, digits);
        type(register, R.id.et_login_username, username);
        type(register, R.id.et_login_password, "secret1");
        type(register, R.id.et_login_password_confirm, "secret1");
        type(register, R.id.et_login_email, "alice@example.com");
        register.findViewById(R.id.btn_register).performClick();
        Intent next = awaitStarted();
        assertEquals(AuthRegisterVerifyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AuthRegisterVerifyActivity.class, next).setup().get();
    }

    @Test
    public void registerThenVerifyTheResentCode() throws Exception {
        String digits = newDigits();
        // the phone's own number tells the country
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The phone's number carries the +44 prefix, which the test expects to select country "44"
        // and to be stored as mobileCC "GB".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+442071838750");
        AuthRegisterVerifyActivity verify = openCodeScreen(digits, "Alice");
        assertEquals("44", ((CountryInfo) register.spCountry.getSelectedItem()).name);
        String mobile = "+44" + digits;
        String firstCode = StandIns.accounts.lastSms(mobile);
        assertNotNull(firstCode);

        verify.findViewById(R.id.btn_request_verify_code).performClick();
        // The OK button becoming enabled again is taken as the sign that the resend has finished.
        for (int i = 0; i < 250 && !verify.findViewById(R.id.btn_ok).isEnabled(); i++) {
            step();
        }
        String code = StandIns.accounts.lastSms(mobile);
        // The resent code must differ from the first, so a successful verify shows the newer code
        // was accepted.
        assertNotEquals(firstCode, code);
        type(verify, R.id.et_code, code);
        verify.findViewById(R.id.btn_ok).performClick();

        assertEquals(ActivityMain.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(verify.isFinishing());
        assertTrue(StandIns.accounts.account(mobile).getBoolean("verified"));
        assertEquals("Alice", StandIns.accounts.account(mobile).getString("fullname"));
        assertEquals("alice@example.com", StandIns.accounts.account(mobile).getString("email"));
        assertEquals("GB", StandIns.accounts.account(mobile).getString("mobileCC"));
        // the next start goes straight to the main screen
        MainScreenTest.relaunch();
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelLeavesTheCodeScreen() throws Exception {
        AuthRegisterVerifyActivity verify = openCodeScreen(newDigits(), "Bob");
        verify.findViewById(R.id.btn_cancel).performClick();
        assertTrue(verify.isFinishing());
    }

    String did;

    /**
     * Creates a fresh account with rightPassword and one camera, then logs in with password, so a
     * mismatch tests the failure path. The mobile uses the login screen's selected country, and
     * the camera's id is kept in did for later assertions.
     */
    AuthLoginActivity logIn(String password, String rightPassword) throws Exception {
        AuthLoginActivity login = openLogin();
        String digits = newDigits();
        String mobile = "+" + login.countryCodeInfo.name + digits;
        did = "WFLY-" + digits;
        StandIns.accounts.addAccount(mobile, rightPassword);
        StandIns.accounts.addIpcam(mobile, did, "Door", "campass");
        type(login, R.id.et_login_mobile, digits);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void logInSavesTheAccountsCameras() throws Exception {
        AuthLoginActivity login = logIn("pass123", "pass123");
        assertEquals(ActivityMain.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The camera table is read directly; the id and view password are stored encrypted, so
        // they are compared after decryptText.
        Cursor cameras = new SmartHomeDao(app).database.query("TabCameras",
                new String[] {"cam_name", "dev_id1", "view_pwd", "reserv4"}, null, null, null, null, null);
        assertTrue(cameras.moveToFirst());
        assertEquals("Door", cameras.getString(0));
        assertEquals(did, SmartHomeDao.decryptText(cameras.getString(1)));
        assertEquals("campass", SmartHomeDao.decryptText(cameras.getString(2)));
        assertEquals(1, cameras.getInt(3));
        // Exactly one camera row is expected.
        assertFalse(cameras.moveToNext());
    }

    @Test
    public void logInWithAWrongPasswordShowsTheError() throws Exception {
        AuthLoginActivity login = logIn("wrong", "pass123");
        // Passing null waits for the first dialog of this test.
        AlertDialog dialog = awaitDialog(null);
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.login_error_password), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // a reset then refused for a number with no account stores none of the typed account
        type(login, R.id.et_login_mobile, newDigits());
        login.findViewById(R.id.tv_forget_password).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // In both reset tests the negative button goes on with the reset.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The title is matched exactly, trailing space included.
        assertEquals("Login message ", shadowOf(awaitDialog(confirm)).getTitle().toString());
        // The refused reset must leave no current user stored.
        assertNull(AppUtils.findCurrentUser());
    }

    @Test
    public void resetPasswordSendsANewOneAndStaysOnTheLoginScreen() throws Exception {
        AuthLoginActivity login = openLogin();
        String digits = newDigits();
        String mobile = "+" + login.countryCodeInfo.name + digits;
        StandIns.accounts.addAccount(mobile, "forgotten");
        type(login, R.id.et_login_mobile, digits);
        login.findViewById(R.id.tv_forget_password).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Waits for the server's reply dialog that follows the confirmation.
        AlertDialog reply = awaitDialog(confirm);
        assertEquals(app.getString(R.string.successful), shadowOf(reply).getMessage().toString());
        // The SMS sent to the number must exist and differ from the old password.
        assertNotEquals("forgotten", StandIns.accounts.lastSms(mobile));
        assertNotNull(StandIns.accounts.lastSms(mobile));
        // The reset starts no screen and keeps the login screen open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

}

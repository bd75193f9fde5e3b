package net.zalvelix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.zalvelix.signin.SigninTestSupport;
import net.zalvelix.signin.country.CountryInfo;
import net.zalvelix.signin.view.AuthLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * How the tests walk the program as a user does: sign in from the login screen to the main screen
 * with the account's devices, wait for what the app does in the background, and open the screens
 * it starts.
 */
public class AppFlow {
    /** The mobile number of the account the last signIn made. */
    public static String mobile;

    /**
     * Signs in as a new account whose devices are the given DIDs of the stand-in device (name
     * "Cam n", password from stubs/devices.properties), and opens the main screen the login leads
     * to, with its devices connected.
     */
    public static ActivityMain signIn(final String... dids) throws Exception {
        Application app = SigninTestSupport.prepare();
        AuthLoginActivity login = Robolectric.buildActivity(AuthLoginActivity.class).setup().get();
        String digits = SigninTestSupport.newDigits();
        CountryInfo country = (CountryInfo) ((Spinner) login.findViewById(R.id.spinner_code)).getSelectedItem();
        mobile = "+" + country.name + digits;
        StandIns.accounts.addAccount(mobile, "secret1");
        for (int i = 0; i < dids.length; i++) {
            StandIns.accounts.addIpcam(mobile, dids[i], "Cam " + (i + 1), StandIns.devices.device(dids[i]).password);
        }
        type((TextView) login.findViewById(R.id.et_login_mobile), digits);
        type((TextView) login.findViewById(R.id.et_login_password), "secret1");
        login.findViewById(R.id.btn_login).performClick();
        ActivityMain main = next(ActivityMain.class);
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (P2PDevice device : ActivityMain.allDevices) {
                    if (!device.isConnected()) {
                        return false;
                    }
                }
                return ActivityMain.allDevices.size() == dids.length;
            }
        });
        return main;
    }

    /** Waits for the next activity the app starts, checks its class, and opens it. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the next activity the app starts, turns the phone to landscape, and returns the screen
     * shown after the turn: the same one, not finishing, as a screen that handles turns itself
     * keeps. The qualifiers go back to portrait with no second turn.
     */
    public static <T extends Activity> T turned(Class<T> type) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T screen = controller.get();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        RuntimeEnvironment.setQualifiers("+port");
        assertTrue("started again", screen == controller.get());
        assertTrue("closed", !screen.isFinishing());
        return screen;
    }

    /** Hands the result a finished screen set to the screen that started it for a result. */
    public static void returnResult(Activity finished, Activity caller) {
        assertTrue("not finished", finished.isFinishing());
        // its window goes, as on a phone: Robolectric would go on laying out its views, which may
        // read lists that the next screen refills
        View window = finished.getWindow().getDecorView();
        if (window.getParent() != null) {
            finished.getWindowManager().removeViewImmediate(window);
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Steps the main looper until the condition holds, for up to 10 s; fails if it never does. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            step();
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the video cell shows a frame of the camera's picture. */
    public static void awaitPicture(final net.zalvelix.liveview.TouchedView cell) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return cell.getLastFrame() != null;
            }
        });
    }

    /** Waits until the screen has finished. */
    public static void awaitFinished(final Activity screen) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** The row of the list at this position as the screen shows it, scrolled to as a user scrolls to it. */
    public static View row(final AdapterView<?> list, final int position) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                boolean inView = position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition();
                if (!inView && list.getChildCount() > 0) {
                    list.setSelection(position);
                }
                return inView && !list.isLayoutRequested() && list.getChildAt(position - list.getFirstVisiblePosition()) != null;
            }
        });
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " not shown", row.isShown());
        return row;
    }

    /** Taps the row of the list at this position, as the screen shows it. */
    public static void tapRow(AdapterView<?> list, int position) throws Exception {
        View row = row(list, position);
        StandIns.checkReachable(row, "tapped");
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Touches the view, which the screen shows, with the finger's event. */
    public static void touch(View view, MotionEvent event) {
        StandIns.checkReachable(view, "touched");
        view.dispatchTouchEvent(event);
    }

    /** Types the text into the field, which the screen shows. */
    public static void type(TextView field, CharSequence text) {
        StandIns.checkReachable(field, "typed into");
        field.setText(text);
    }

    /** Lets background threads run for a moment and delivers what they posted to the main thread. */
    public static void step() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

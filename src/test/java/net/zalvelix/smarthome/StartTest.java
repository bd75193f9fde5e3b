/*
 * Follows the app's start: the splash shows its version line and starts MqttInitActivity. That
 * screen registers an install id with the account server and finishes, and the splash then opens
 * the login screen and finishes.
 */
package net.zalvelix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import net.zalvelix.mqtt.InstallIdStore;
import net.zalvelix.mqtt.MqttInitActivity;
import net.zalvelix.signin.view.AuthLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the servers and the click checks are in place before any
        // activity is built.
        StandIns.start();
    }

    @Test
    public void splashRegistersTheInstallThenOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        String shown = ((android.widget.TextView) splash.findViewById(R.id.splash)).getText().toString();
        // The splash text must end with the version string formatted from
        // ActivitySplash.versionName; the shown text is the failure message.
        assertTrue(shown, shown.endsWith(splash.getString(R.string.version, ActivitySplash.versionName)));

        // getNextStartedActivity takes the oldest started intent, so the install screen must be
        // the first one the splash starts.
        Intent init = shadowOf(app).getNextStartedActivity();
        assertEquals(MqttInitActivity.class.getName(), init.getComponent().getClassName());
        ActivityController<MqttInitActivity> initScreen = Robolectric.buildActivity(MqttInitActivity.class, init).setup();
        // Polls up to 100 times, sleeping 50 ms each time (about 5 s of real time), and idle runs
        // the main-thread work the screen's threads posted.
        for (int i = 0; i < 100 && !initScreen.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the install screen closes once the install id is stored", initScreen.get().isFinishing());
        String installId = InstallIdStore.getInstallId(app);
        assertNotNull(installId);
        // The stored install id must match one the account server received.
        assertTrue(StandIns.accounts.hasInstall(installId));

        // Moves the clock 2.5 s so the splash's delayed work runs; the next intent after the one
        // already taken must be the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

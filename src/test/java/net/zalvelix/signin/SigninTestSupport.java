package net.zalvelix.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.util.Random;

import net.zalvelix.mqtt.InstallIdStore;
import net.zalvelix.mqtt.InstallRequestTask;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.smarthome.AppFlow;
import net.zalvelix.smarthome.StandIns;

import org.robolectric.RuntimeEnvironment;

/**
 * What the sign-in tests share: the stand-ins, an install id, no stored user, fresh mobile numbers,
 * and a step of the main looper (where the Rx replies arrive).
 */
public class SigninTestSupport {
    private static final Random random = new Random();

    public static Application prepare() throws IOException, InterruptedException {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // AppUtils keeps the first install id it reads for as long as its class lives, which spans
        // tests here: use that id again, and start with no stored user.
        String installId = AppUtils.getInstallId();
        if (installId == null) {
            // The first time, the install is registered with the account server as the app does.
            new InstallRequestTask(app).execute();
            for (int i = 0; i < 250 && InstallIdStore.getInstallId(app) == null; i++) {
                step();
            }
            installId = AppUtils.getInstallId();
        }
        InstallIdStore.saveInstallId(app, installId);
        AppUtils.deleteCurrentUser();
        return app;
    }

    /** Digits of a mobile number no other test uses, as the user types them. */
    public static String newDigits() {
        return "9" + (10000000 + random.nextInt(90000000));
    }

    /** Types the text into the field with this id, which the screen shows. */
    public static void type(Activity activity, int id, String text) {
        AppFlow.type((TextView) activity.findViewById(id), text);
    }

    public static void step() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

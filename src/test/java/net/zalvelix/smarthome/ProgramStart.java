/*
 * Drives the app as a breadth-first walk over the activities it starts. A queue begins with the
 * package's launch intent, and each intent in it is built into a set-up activity and recorded by
 * show. The login screen is also signed in through signIn. Then the main looper is stepped, and
 * every activity started meanwhile joins the queue. The screens counter is the only state kept
 * between calls, and it numbers both the printed heading and the PNG name. StandIns.start runs
 * first, so the account, device and alarm servers are up and clicks are checked for reachability.
 */
package net.zalvelix.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import net.zalvelix.signin.country.CountryInfo;
import net.zalvelix.signin.view.AuthLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric (not a test): runs the application and its launcher
 * activity against the stand-ins on this machine, follows each activity the app starts, and prints
 * each screen's class and visible texts, with a PNG of it under target/screens/.
 * Run: mvn -q test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = wiflyhome.class)
public class ProgramStart {
    /**
     * Count of screens shown so far; show raises it before use, so the first screen is 1.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        Deque<Intent> pending = new ArrayDeque<Intent>();
        pending.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!pending.isEmpty()) {
            Intent intent = pending.poll();
            // The component's class name is loaded by reflection; asSubclass throws if that class
            // is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and becoming visible, so
            // show sees a window with its views.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            show(activity);
            // Sign-in happens after show, so the PNG of the login screen holds the empty form.
            if (activity instanceof AuthLoginActivity) {
                signIn((AuthLoginActivity) activity);
            }
            // Steps the app's clock for up to 5 s, letting background work run, and collects what it starts.
            for (int step = 0; step < 50; step++) {
                // The real sleep gives the app's own threads wall time, while idleFor only moves
                // the simulated main-looper clock, by 100 ms a step.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Drains every intent started since the last check, so they are queued in the
                // order the app started them.
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    pending.add(next);
                }
            }
        }
    }

    /**
     * Signs in as a user of the account stand-in whose cameras are the stand-in device's: mobile
     * 2025550100 of the login screen's country, password "demo123".
     */
    private static void signIn(AuthLoginActivity login) throws Exception {
        // The spinner's selected country gives the prefix of the account key; with a name of "1",
        // the key becomes "+12025550100".
        CountryInfo country = (CountryInfo) ((Spinner) login.findViewById(R.id.spinner_code)).getSelectedItem();
        String mobile = "+" + country.name + "2025550100";
        // The account and its cameras exist on the server before the login click, so the request
        // the click sends can find them.
        StandIns.accounts.addAccount(mobile, "demo123");
        StandIns.accounts.addIpcam(mobile, "WFLY-000001-CAMAB", "Front door", "1234");
        StandIns.accounts.addIpcam(mobile, "WFLY-000002-CAMCD", "Garden", "1234");
        StandIns.accounts.addIpcam(mobile, "ACTN-000001-HUBAB", "Home hub", "88888888");
        // The field gets only the local digits, while the account was registered under the "+" and
        // country prefix.
        AppFlow.type(((TextView) login.findViewById(R.id.et_login_mobile)), "2025550100");
        AppFlow.type(((TextView) login.findViewById(R.id.et_login_password)), "demo123");
        // performClick goes through the global listener that StandIns.start added, which fails if
        // no finger could reach the button.
        login.findViewById(R.id.btn_login).performClick();
    }

    private void show(Activity activity) throws Exception {
        screens++;
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("== screen " + screens + ": " + activity.getClass().getName() + texts);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // EXACTLY specs force the decor view to the display's size, so the picture matches the
        // screen whether or not a layout pass has run.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d keeps the file names sorted in visiting order, for example
        // "03_AuthLoginActivity.png" for a third screen.
        FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d_%s.png", screens, activity.getClass().getSimpleName())));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE, along with its children.
     * A TextView adds its text, or its hint in brackets when the text is empty; with neither, it
     * adds nothing.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.append("\n  ").append(text.getText());
            } else if (text.getHint() != null) {
                texts.append("\n  [").append(text.getHint()).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}

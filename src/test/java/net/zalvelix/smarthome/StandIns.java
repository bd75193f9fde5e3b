package net.zalvelix.smarthome;

import android.view.View;

import java.io.File;
import java.io.IOException;

import org.robolectric.shadows.ShadowView;

import standin.account.AccountServer;
import standin.alarmservice.AlarmService;
import standin.device.DeviceServer;

/**
 * Starts the stand-ins the app talks to, once per class loader, and points the app's settings at
 * them before the app reads them; for each test, it lets the test tap only what the screen shows.
 */
public class StandIns {
    public static AccountServer accounts;
    public static DeviceServer devices;
    public static AlarmService alarmService;

    /** Fails a tap or a long press on a view that the screen does not show, as no user can make one. */
    static final ShownOnly SHOWN_ONLY = new ShownOnly();

    static class ShownOnly implements View.OnClickListener, View.OnLongClickListener {
        public void onClick(View view) {
            if (!view.isShown()) {
                String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
                throw new AssertionError("tapped a view the screen does not show: " + name);
            }
        }

        public boolean onLongClick(View view) {
            onClick(view);
            return false;
        }
    }

    public static synchronized void start() throws IOException {
        // ShadowView forgets them after each test
        ShadowView.removeGlobalPerformClickListener(SHOWN_ONLY);
        ShadowView.addGlobalPerformClickListener(SHOWN_ONLY);
        ShadowView.removeGlobalPerformLongClickListener(SHOWN_ONLY);
        ShadowView.addGlobalPerformLongClickListener(SHOWN_ONLY);
        if (accounts == null) {
            accounts = new AccountServer().start(0);
            System.setProperty("smarthome.server", accounts.origin());
            devices = new DeviceServer().load(new File("stubs/devices.properties")).start(0);
            System.setProperty("p2p.server", devices.address());
            alarmService = new AlarmService().start(0);
            System.setProperty("alarm.server", alarmService.origin());
        }
    }

    /** Puts the stand-in devices back as they start, for a test that starts a new app. */
    public static synchronized void reset() throws IOException {
        if (devices != null) {
            devices.reset();
        }
    }
}

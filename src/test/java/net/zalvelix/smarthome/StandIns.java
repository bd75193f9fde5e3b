package net.zalvelix.smarthome;

import java.io.File;
import java.io.IOException;

import standin.account.AccountServer;
import standin.alarmservice.AlarmService;
import standin.device.DeviceServer;

/**
 * Starts the stand-ins the app talks to, once per class loader, and points the app's settings at
 * them before the app reads them.
 */
public class StandIns {
    public static AccountServer accounts;
    public static DeviceServer devices;
    public static AlarmService alarmService;

    public static synchronized void start() throws IOException {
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

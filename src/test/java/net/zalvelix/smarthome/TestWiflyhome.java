package net.zalvelix.smarthome;

import java.lang.reflect.Method;

/**
 * The application under test: the program's own, with the Parse SDK's, the main screen's, the
 * click debouncer's and the stand-in devices' process-wide state cleared first, since each test starts a new application in
 * the same process (a click's re-enabling post may not have run when the last test ended).
 */
public class TestWiflyhome extends wiflyhome {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[] {"com.parse.ParsePlugins", "com.parse.ParseCorePlugins"}) {
                Class<?> plugins = Class.forName(name);
                Object target = null;
                if (name.endsWith("CorePlugins")) {
                    Method getInstance = plugins.getDeclaredMethod("getInstance");
                    getInstance.setAccessible(true);
                    target = getInstance.invoke(null);
                }
                Method reset = plugins.getDeclaredMethod("reset");
                reset.setAccessible(true);
                reset.invoke(target);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        try {
            // The last test's screens stop hearing from its devices before they are closed.
            for (P2PDevice device : ActivityMain.allDevices) {
                for (String name : new String[] {"frameListeners", "dataListeners"}) {
                    java.lang.reflect.Field listeners = P2PDevice.class.getDeclaredField(name);
                    listeners.setAccessible(true);
                    synchronized (listeners.get(device)) {
                        ((java.util.Collection<?>) listeners.get(device)).clear();
                    }
                }
                device.disconnect();
            }
            StandIns.reset();
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ActivityMain.allDevices.clear();
        ActivityMain.cameraDevices.clear();
        ActivityMain.smarthomeDevices.clear();
        ActivityMain.p2pDevices.clear();
        ActivityMain.selectedIndex = 0;
        ActivityMain.pinCode = "";
        ActivityMain.exiting = false;
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

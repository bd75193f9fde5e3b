package net.zalvelix.smarthome;

import java.lang.reflect.Method;

/**
 * The application under test: the program's own, with the Parse SDK's and the main screen's
 * process-wide state cleared first, since each test starts a new application in the same process.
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ActivityMain.allDevices.clear();
        ActivityMain.cameraDevices.clear();
        ActivityMain.smarthomeDevices.clear();
        ActivityMain.p2pDevices.clear();
        ActivityMain.selectedIndex = 0;
        ActivityMain.pinCode = "";
        ActivityMain.exiting = false;
        super.onCreate();
    }
}

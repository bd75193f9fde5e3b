package net.zalvelix.smarthome;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * The application under test: the program's own, with the Parse SDK's, the main screen's, the
 * click debouncer's and the stand-in devices' process-wide state cleared first, since each test starts a new application in
 * the same process (a click's re-enabling post may not have run when the last test ended), and
 * the last test's main screens' refresh timers stopped.
 */
public class TestWiflyhome extends wiflyhome {
    static final java.util.List<ActivityMain> mainScreens = new java.util.ArrayList<ActivityMain>();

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
        // Every main screen of the last test stops reconnecting the devices every 30 s.
        for (ActivityMain main : mainScreens) {
            java.util.Timer timer = org.robolectric.util.ReflectionHelpers.getField(main, "refreshTimer");
            if (timer != null) {
                timer.cancel();
            }
        }
        // a live view and its vibrator are there only once the screen has been opened in this test
        ActivityLiveView_v3.vibrator = null;
        ActivityLiveView_v3.instance = null;
        ActivityLiveView_v3.firstSwitchState = 0;
        ActivityLiveView_v3.secondSwitchState = 0;
        mainScreens.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof ActivityMain) {
                    mainScreens.add((ActivityMain) activity);
                }
            }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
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

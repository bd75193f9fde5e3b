package net.zalvelix.smarthome;

import java.lang.reflect.Method;

/**
 * The application under test: the program's own, with the Parse SDK's process-wide state cleared
 * first, since each test starts a new application in the same process.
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
        super.onCreate();
    }
}

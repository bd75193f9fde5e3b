package net.zalvelix.smarthome;

import android.app.Activity;

import net.zalvelix.signin.api.AppUtils;

/**
 * The main screen: the user's cameras and hubs.
 */
public class ActivityMain extends Activity {

    /**
     * The install id: the app's id toward the account server and the devices.
     */
    public static String getMqttClientId() {
        return AppUtils.getInstallId();
    }
}

package net.zalvelix.smarthome;

import android.app.Activity;

/**
 * The main screen: the user's cameras and hubs.
 */
public class ActivityMain extends Activity {
}

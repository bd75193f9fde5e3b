/*
 * Static sign-in API settings: an enabled flag, the base URL and the response result key.
 */
package net.zalvelix.signin.api;

import net.zalvelix.mqtt.AppConstants;

public class ApiConfig  {
    public static boolean enabled = true;
    public static final String baseUrl = AppConstants.baseUrl;
    public static String resultKey = "ret";
}

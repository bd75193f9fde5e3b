package net.zalvelix.mqtt;

/**
 * Server address, timeouts and the JSON keys of the install and push requests.
 */
public class AppConstants {
    /**
     * Origin of the account server, with no path and no trailing slash. The system property
     * "smarthome.server" sets it; by default it is this machine.
     */
    public static String baseUrl = System.getProperty("smarthome.server", "http://127.0.0.1:18080");
    public static int timeoutMillis = 10000;
    public static String propertiesFile = "app.properties";
    public static String stopAction = "net.zalvelix.mqtt.STOP";

    public static String resultKey = "ret";
    public static String installIdKey = "InstID";
    public static String deviceIdKey = "DID";
    public static String acceptKey = "accept";

    public static String appNameKey = "appName";
    public static String appVersionKey = "appVersion";
    public static String mobileTypeKey = "mobileType";
    public static String timezoneKey = "timezone";
    public static String localeKey = "locale";
    public static String passwordKey = "password";
    public static String mobileIdKey = "mobileId";
    public static String packageNameKey = "packageName";
}

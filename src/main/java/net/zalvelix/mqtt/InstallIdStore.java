package net.zalvelix.mqtt;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the install id that the account server gave this install.
 */
public class InstallIdStore {
    private static final String PREFS = "install";

    public static void saveInstallId(Context context, String installId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(AppConstants.installIdKey, installId);
        editor.commit();
    }

    /**
     * Returns null until the install is registered.
     */
    public static String getInstallId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(AppConstants.installIdKey, null);
    }
}

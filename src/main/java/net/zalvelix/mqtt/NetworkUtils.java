/*
 * Checks whether a network is connected and starts the push subscription request. sendRequest
 * returns as soon as its SubPushTask is started.
 */
package net.zalvelix.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Subscribes (accept 1) or unsubscribes (accept 0) this install to the device's push messages.
     */
    public static void sendRequest(Context context, String did, int accept) {
        new SubPushTask(context, did, accept).execute();
    }
}

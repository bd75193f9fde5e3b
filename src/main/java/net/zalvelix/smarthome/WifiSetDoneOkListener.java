/*
 * OK handler for the Wi-Fi success alert; it does nothing itself, and the alert closes through its
 * button's default behaviour.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class WifiSetDoneOkListener implements DialogInterface.OnClickListener {
    final WifiSetDoneRunnable parent;

    WifiSetDoneOkListener(WifiSetDoneRunnable wifiSetDoneRunnable) {
        this.parent = wifiSetDoneRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Click listener bound to one device that stops the event text animation and opens the live view
 * for that device, flagged as coming from an event notice, with request code 2.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class LiveViewClickListener implements View.OnClickListener {
    final ActivityMain activity;
    final P2PDevice device;

    LiveViewClickListener(ActivityMain main, P2PDevice p2pDevice) {
        this.activity = main;
        this.device = p2pDevice;
    }

    public final void onClick(View view) {
        Intent iIntent = new Intent();
        activity.eventTextView.clearAnimation();
        iIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The index is looked up when the click happens, so it reflects the device's position in
        // the list at that moment.
        iIntent.putExtra("index", ActivityMain.indexOfDevice(device));
        iIntent.putExtra("FromEventNotify", true);
        iIntent.setClass(this.activity, ActivityLiveView.class);
        this.activity.startActivityForResult(iIntent, 2);
    }
}

/*
 * Click listener that recounts devices and redraws the device list only when
 * ActivityMain.allDevices is non-empty; with no devices a click does nothing.
 */
package net.zalvelix.smarthome;

import android.view.View;

class DeviceListClickListener implements View.OnClickListener
{
    final ActivityMain activity;

    DeviceListClickListener(ActivityMain main)
    {
        this.activity=main;
    }

    public final void onClick(View view) {
        if (ActivityMain.allDevices.size() > 0) {
            activity.refreshDeviceCounts();
            activity.deviceListAdapter.notifyDataSetChanged();
        }

    }
}

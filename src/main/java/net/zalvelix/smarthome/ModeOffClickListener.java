/*
 * On click, sets the current device's width and height to 0. It then sends two all-zero 8-byte
 * payloads, first with IO control type 66 and then with 266. It does nothing if no device is
 * selected.
 */
package net.zalvelix.smarthome;

import android.view.View;

import java.util.Arrays;

class ModeOffClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    ModeOffClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (ActivityLiveView_v3.currentDevice2 == null) {
            return;
        }
        // ModeOne and ModeTwo set one of these two fields to 1; here both are 0.
        ActivityLiveView_v3.currentDevice2.width = 0;
        ActivityLiveView_v3.currentDevice2.height = 0;
        byte[] data = new byte[8];
        Arrays.fill(data, (byte)0);
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(66, data, data.length);
        data = new byte[8];
        Arrays.fill(data, (byte)0);
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(266, data, data.length);
    }
}

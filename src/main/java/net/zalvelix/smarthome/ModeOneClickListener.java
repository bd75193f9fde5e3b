/*
 * On click, marks the current device with width 1 and height 0. It sends an 8-byte payload whose
 * first byte is 1 with IO control type 66, then an all-zero 8-byte payload with type 266. It
 * returns early when no device is selected.
 */
package net.zalvelix.smarthome;

import android.view.View;

import java.util.Arrays;

class ModeOneClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    ModeOneClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (ActivityLiveView_v3.currentDevice2 == null) {
            return;
        }
        ActivityLiveView_v3.currentDevice2.width = 1;
        ActivityLiveView_v3.currentDevice2.height = 0;
        byte[] data = new byte[8];
        Arrays.fill(data, (byte)0);
        data[0] = 1;
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(66, data, data.length);
        data = new byte[8];
        Arrays.fill(data, (byte)0);
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(266, data, data.length);
    }
}

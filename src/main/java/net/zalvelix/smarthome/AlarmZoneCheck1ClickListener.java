/*
 * Handles taps on a zone row's first checkbox: stores the new tick as 1 or 0 in that zone entry's
 * maxValue, serializes the entry and sends it with command 205 to the device picked by
 * ActivityMain.selectedIndex, showing a toast on a bad index or a failed send.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CheckBox;

class AlarmZoneCheck1ClickListener implements View.OnClickListener {

    final AlarmZoneAdapter3 adapter;
    final int position;

    AlarmZoneCheck1ClickListener(AlarmZoneAdapter3 az3, int pos) {
        adapter = az3;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        CheckBox check = (CheckBox)view;
        // A CheckBox has already toggled when onClick runs, so isChecked is the new state.
        int checked = check.isChecked() ? 1 : 0;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.logList.get(position).setMaxValue((byte)checked);
            int deviceIdx = ActivityMain.selectedIndex;
            if(deviceIdx < 0) {
                ToastHelper.show(adapter.context, adapter.context.getResources().getString(R.string.yc_err_invalid_index));
                return;
            }
            P2PDevice lockItem = ActivityMain.allDevices.get(deviceIdx);
            byte[] buf = ActivityLiveView_v3.currentDevice2.logList.get(position).toBytes();
            int ret = lockItem.sendIoCtrl(205, buf, buf.length);
            if (ret < 0) {
                ToastHelper.show(adapter.context, adapter.context.getResources().getString(R.string.yc_err_send_io));
            }
        }
    }
}

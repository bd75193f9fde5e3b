/*
 * Handles taps on a zone row's first check box: stores 1 or 0 as the task's max value and sends
 * the task's bytes to the selected device with control code 205, showing a toast if no device is
 * selected or the send fails.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CheckBox;

class AlarmZoneEnableListener implements View.OnClickListener {
    final AlarmZoneAdapter adapter;
    final int position;

    AlarmZoneEnableListener(AlarmZoneAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int enabled = ((CheckBox) view).isChecked() ? 1 : 0;

        if (ActivityLiveView_v3.currentDevice2 != null) {
            // The new state is written into the task first, so the bytes built below carry it.
            ActivityLiveView_v3.currentDevice2.taskList.get(position).setMaxValue((byte) enabled);

            if (ActivityMain.selectedIndex < 0) {
                ToastHelper.show(adapter.context, adapter.context.getResources().getString(R.string.yc_err_invalid_index));
            } else {
                P2PDevice device = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
                byte[] data = ActivityLiveView_v3.currentDevice2.taskList.get(position).toBytes();

                if (device.sendIoCtrl(205, data, data.length) < 0) {
                    ToastHelper.show(adapter.context, adapter.context.getResources().getString(R.string.yc_err_send_io));
                }
            }
        }
    }
}

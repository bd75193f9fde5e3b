/*
 * Handles taps on a zone row's second check box: stores 1 or 0 as the step value of the task at
 * the row's position, then sends that task's bytes to the selected device with control code 205. A
 * toast appears when no device is selected or the send returns a negative code.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CheckBox;

class AlarmZoneCheck2Listener implements View.OnClickListener {
    final AlarmZoneAdapter adapter;
    final int position;

    AlarmZoneCheck2Listener(AlarmZoneAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;

        if (ActivityLiveView_v3.currentDevice2 != null) {
            System.out.println("item_check1=" + checkBox.isChecked() + ",position=" + position + ",zoneId=" + ActivityLiveView_v3.currentDevice2.taskList.get(position).getMinValue());
            int enabled = checkBox.isChecked() ? 1 : 0;

            if (ActivityLiveView_v3.currentDevice2 != null) {
                // The task is changed before sending, so it keeps the new value even when the send
                // fails.
                ActivityLiveView_v3.currentDevice2.taskList.get(position).setStepValue((byte) enabled);

                // A negative selectedIndex means no device is selected, and nothing is sent.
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
}

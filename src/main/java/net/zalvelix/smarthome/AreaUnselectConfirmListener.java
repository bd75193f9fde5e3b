/*
 * Confirms moving the selected area member out of the current room. It sets the member's local
 * value to 0 through setDeviceValue, then sends a ScheduleInfo with dayOfWeek 1, the member id as
 * startTime and 0 as endTime to the selected device.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import com.p2p.frame.ScheduleInfo;

class AreaUnselectConfirmListener implements DialogInterface.OnClickListener {
    final AreaCheckClickListener owner;

    AreaUnselectConfirmListener( final AreaCheckClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.dayOfWeek = 1;
        scheduleInfo.startTime = owner.owner.selectedId;
        scheduleInfo.endTime = 0;
        // The local value is cleared before sending and remains cleared even if the send fails.
        owner.owner.owner.setDeviceValue(owner.owner.selectedId, 0);
        byte[] reqBytes = scheduleInfo.toBytes();
        int deviceIndex = ActivityMain.selectedIndex;
        // An index below 0 means no device is selected, so the user gets a toast instead of a
        // request.
        if (deviceIndex < 0) {
            ToastHelper.show(owner.owner.owner, owner.owner.owner.getResources().getString(R.string.yc_err_invalid_index));
        } else if (ActivityMain.allDevices.get(deviceIndex).sendIoCtrl(0x10e, reqBytes, reqBytes.length) < 0) {
            owner.owner.owner.startActivity(new Intent(owner.owner.owner, IOS_Dialog.class));
            owner.owner.owner.unregisterPage();
        }
    }
}

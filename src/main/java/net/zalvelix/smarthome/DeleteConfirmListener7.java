/*
 * Deletes the device at a stored index in ActivityMain.allDevices after the user confirms. If a
 * pending token is set and the device is connected, it first sends a login record over IO control
 * and waits. It then detaches the main activity's listeners, disconnects, deletes the database row
 * and list entry, and refreshes counts and list views. When the list becomes empty, it also
 * changes page, saves the PIN and schedules a delayed task.
 */
package net.zalvelix.smarthome;

import android.os.Build;

class DeleteConfirmListener7 implements android.content.DialogInterface.OnClickListener {

    final DeviceMenuClickListener outer;
    /**
     * Index into ActivityMain.allDevices, captured when the delete dialog was built.
     */
    final int position;

    DeleteConfirmListener7(DeviceMenuClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        P2PDevice device = ActivityMain.allDevices.get(this.position);

        if (!ActivityMain.pendingDid.isEmpty() && device.isConnected()) {
            // Send the push service keys to the device through IO control 1005
            com.p2p.frame.LoginInfo loginInfo = new com.p2p.frame.LoginInfo();
            loginInfo.type = 0;
            loginInfo.setName(com.baidu.b.a_2.a(outer.activity, "api_key"));
            loginInfo.setPassword(com.baidu.b.a_2.a(outer.activity, "security_key"));
            loginInfo.setToken(ActivityMain.pendingDid);
            byte[] ioCtrlData = loginInfo.toBytes();
            device.sendIoCtrl(1005, ioCtrlData, ioCtrlData.length);
            try {
                // Pauses the calling thread for two seconds before the disconnect below; an
                // interrupt is only logged and the deletion carries on.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        net.zalvelix.signin.api.AppUtils.showMessage(outer.activity, device.deviceId);
        // The main activity's listeners come off before disconnect, so it stops being registered
        // for this device's frames and data.
        device.removeFrameListener((ImageLoadListener) ActivityMain.instance);
        device.removeDataListener((ResponseCallback) ActivityMain.instance);
        device.disconnect();
        try {
            // The database row goes first; if this throws, the list entry stays and the catch
            // below only logs.
            SmartHomeDao.deleteCamera(outer.activity, (int) device.rowId);
            ActivityMain.allDevices.remove(this.position);
            if (ActivityMain.allDevices.size() <= 0) {
                outer.activity.alarmActive = false;
                outer.activity.onPageSelected(4);
                if (ActivityMain.pinCode.length() != 0) {
                    // Drops the first character of the stored PIN; the length check skips this for
                    // an empty PIN.
                    String encodedCode = ActivityMain.pinCode.substring(1);
                    ActivityPasscodeLock.savePinCode(outer.activity, false, encodedCode);
                }
                outer.activity.runDelayed(400L);
            }
            outer.activity.refreshDeviceCounts();
            outer.activity.deviceListAdapter.notifyDataSetChanged();
            if (outer.activity.smarthomeAdapter == null && ActivityMain.smarthomeDevices.size() > 0) {
                outer.activity.smarthomeAdapter = new SmartHomeListAdapter(outer.activity);
                outer.activity.smarthomeListView.setAdapter(outer.activity.smarthomeAdapter);
            } else if (Build.MODEL.indexOf("imx51") >= 0 || outer.activity.needsAdapterReset) {
                outer.activity.cameraListView.setAdapter((android.widget.ListAdapter) null);
                outer.activity.cameraAdapter.notifyDataSetChanged();
                outer.activity.cameraListView.setAdapter(outer.activity.cameraAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

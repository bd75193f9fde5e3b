/*
 * Acts on device popup menu items by number, using menu.position as the index into
 * ActivityMain.allDevices. Item 1 opens settings for a result. Item 2 shows a delete confirmation
 * whose Yes handler removes the device. Item 3 opens the event list, and item 4 toggles the stored
 * default device in the FET preferences. Other item numbers do nothing.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Handles popup menu item clicks for device operations.
 * 设备操作弹出菜单的点击处理
 */
class DeviceMenuClickListener implements com.util.popup.OnPopupItemClickListener {

    /**
     * Activity used to launch screens; item 4 also updates its fields.
     */
    final ActivityMain activity;

    DeviceMenuClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.util.popup.PopupMenu menu, int menuPos, int itemPos) {
        if (itemPos == 1) {
            Log.v("onItemClick", "pos:" + menu.position);
            Intent settingIntent = new Intent(this.activity, ActivitySetting.class);
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            settingIntent.putExtra("P2PDev_index", menu.position);
            // Only item 1 also stores the index in ActivityMain.selectedIndex.
            ActivityMain.selectedIndex = menu.position;
            this.activity.startActivityForResult(settingIntent, 1);
        } else if (itemPos == 2) {
            final int deviceIndex = menu.position;
            if (deviceIndex >= 0) {
                final P2PDevice selectedCam = ActivityMain.allDevices.get(deviceIndex);
                StringBuffer msg = new StringBuffer();
                // The message is the tips_del2 text followed by the device name in single quotes
                // and a question mark.
                msg.append(this.activity.getText(R.string.tips_del2)).append(" '").append(selectedCam.name).append("' ?");
                // Yes is set as the negative button and runs the delete; No is the positive button
                // and only closes the dialog.
                new android.app.AlertDialog.Builder(this.activity)
                    .setTitle(this.activity.getText(R.string.tips_del1))
                    .setMessage(msg.toString())
                    .setNegativeButton(this.activity.getText(R.string.btn_yes), new DeleteConfirmListener7(this, deviceIndex))
                    .setPositiveButton(this.activity.getText(R.string.btn_no), new CancelDialogListener3(this))
                    .show();
            }
        } else if (itemPos == 3) {
            int idx = menu.position;
            if (idx >= 0) {
                Intent eventListIntent = new Intent(this.activity, ActivityEventList.class);
                eventListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                eventListIntent.putExtra("P2PDev_index", idx);
                // Started without a result, unlike settings, which uses request code 1.
                this.activity.startActivity(eventListIntent);
            }
        } else if (itemPos == 4) {
            int pos = menu.position;
            if (pos >= 0) {
                P2PDevice device = ActivityMain.allDevices.get(pos);
                if (device != null) {
                    // The default is tracked by the adapter's index for this device, not by its
                    // allDevices position.
                    int idx = this.activity.deviceListAdapter.indexOf(device);
                    // This is the same FET preferences file that the application class opens at
                    // startup.
                    android.content.SharedPreferences prefs = this.activity.getApplicationContext().getSharedPreferences("FET", Context.MODE_PRIVATE);
                    android.content.SharedPreferences.Editor editor = prefs.edit();
                    // Picking the current default again clears it to -1. Picking another device
                    // stores its index and records it in pendingDeviceIndex.
                    if (this.activity.pendingDeviceIndex == idx) {
                        // Example: with pendingDeviceIndex 2, choosing that device again stores
                        // -1; choosing index 0 instead stores 0 and sets pendingDeviceIndex to 0.
                        editor.putInt("default_index", -1);
                        editor.apply();
                        this.activity.deviceListAdapter.notifyDataSetChanged();
                        // Setting the adapter again after the notify makes the list rebuild every
                        // row.
                        this.activity.deviceListView.setAdapter(this.activity.deviceListAdapter);
                        this.activity.pendingDeviceIndex = -1;
                    } else {
                        editor.putInt("default_index", idx);
                        editor.apply();
                        this.activity.pendingDeviceIndex = idx;
                        this.activity.deviceListAdapter.notifyDataSetChanged();
                        this.activity.deviceListView.setAdapter(this.activity.deviceListAdapter);
                    }
                }
            }
        }
    }
}

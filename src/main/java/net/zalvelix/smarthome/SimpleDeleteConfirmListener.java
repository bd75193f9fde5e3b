/*
 * Removes a confirmed device from ActivityMain.allDevices like the full delete listener, but sends
 * nothing to the device first. After the database and list removal, it reloads devices from the
 * database and always resets the smart home list adapter.
 */
package net.zalvelix.smarthome;

/**
 * Confirm-delete click listener for device removal (simple variant).
 */
class SimpleDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    final SimpleMenuClickListener outer;
    /**
     * Index into allDevices, fixed when the delete dialog was built.
     */
    final int position;

    SimpleDeleteConfirmListener(SimpleMenuClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        P2PDevice device = ActivityMain.allDevices.get(this.position);
        device.removeFrameListener((ImageLoadListener) ActivityMain.instance);
        device.removeDataListener((ResponseCallback) ActivityMain.instance);
        device.disconnect();
        try {
            // If the database delete throws, nothing after it runs and the exception is only
            // logged.
            SmartHomeDao.deleteCamera(outer.activity, (int) device.rowId);
            ActivityMain.allDevices.remove(this.position);
            if (ActivityMain.allDevices.size() <= 0) {
                outer.activity.alarmActive = false;
                outer.activity.onPageSelected(4);
                if (ActivityMain.pinCode.length() != 0) {
                    String encodedCode = ActivityMain.pinCode.substring(1);
                    ActivityPasscodeLock.savePinCode(outer.activity, false, encodedCode);
                }
                outer.activity.runDelayed(400L);
            }
            outer.activity.loadDevicesFromDb();
            outer.activity.deviceListAdapter.notifyDataSetChanged();
            // Detaching and then reattaching the adapter makes the smart home list rebuild its
            // rows.
            outer.activity.smarthomeListView.setAdapter((android.widget.ListAdapter) null);
            outer.activity.smarthomeAdapter.notifyDataSetChanged();
            outer.activity.smarthomeListView.setAdapter(outer.activity.smarthomeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

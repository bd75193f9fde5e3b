/*
 * Cancel button of the type dialog; it does nothing, so deviceTypeIndex stays unchanged while
 * pendingIndex keeps the last tapped row.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeviceTypeCancelListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    DeviceTypeCancelListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

    }

}

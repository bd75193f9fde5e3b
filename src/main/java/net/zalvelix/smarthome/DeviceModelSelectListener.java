/*
 * Stores the tapped row of the model dialog in selectedIndex without applying it;
 * DeviceModelConfirmListener applies it on OK.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 开关型号变更时弹框选取事件 */
class DeviceModelSelectListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    DeviceModelSelectListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.trainActivity.selectedIndex = which;
    }

}

/*
 * Stores the tapped row of the device type dialog in pendingIndex; DeviceTypeConfirmListener
 * applies it on OK.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 开关类型变更时弹框选取事件 */
class TrainModelSelectListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    TrainModelSelectListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.trainActivity.pendingIndex = which;

    }

}

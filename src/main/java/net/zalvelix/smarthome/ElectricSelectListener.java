/*
 * Stores the index of each tapped dialog item in the owner's lastType; nothing else changes until
 * ElectricSelectConfirmListener applies it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ElectricSelectListener implements DialogInterface.OnClickListener {
    final IPCSettingApplianceAddByTrain owner;

    ElectricSelectListener(IPCSettingApplianceAddByTrain addByTrain) {
        owner = addByTrain;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.lastType = which;
    }
}

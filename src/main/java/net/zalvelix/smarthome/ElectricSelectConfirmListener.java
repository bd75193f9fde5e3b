/*
 * Works with ElectricSelectListener, which stores each tapped index in lastType; this listener
 * applies that index when the choice is confirmed. Indices 0 to 7 also set remoteText to the
 * type's label followed by a per-type count plus one.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Applies the pending appliance choice to list row 0, deviceType and the suggested device name.
 */
class ElectricSelectConfirmListener implements DialogInterface.OnClickListener {
    final IPCSettingApplianceAddByTrain owner;

    ElectricSelectConfirmListener(IPCSettingApplianceAddByTrain addByTrain) {
        owner = addByTrain;
    }

    public void onClick(DialogInterface dialog, int which) {
        System.out.println("AlertDialog m_arrElectricCurSelTmp="
                + owner.lastType);
        // A negative lastType, or one equal to the current selectedType, returns without changing
        // anything.
        if ((owner.lastType < 0)
                || (owner.selectedType == owner.lastType))
            return;
        owner.selectedType = owner.lastType;
        // selectedType indexes applianceTypes directly, so it must be below that array's length.
        owner.remoteItems.set(0,
                (owner.applianceTypes[owner.selectedType]));
        ((IpcSettingAdapter) owner.itemList.getAdapter()).notifyDataSetChanged();
        // The index to deviceType mapping is not the identity: 3 gives 4, 4 gives 5, 5 gives 25, 6
        // gives 17, 7 gives 14. Indices above 7 update only the list row.
        if (owner.selectedType == 0) {
            owner.deviceType = 0;
            // The parentheses make the count addition numeric. With tvNumber 2 and label "TV", the
            // text is "TV3"; without the parentheses it would be "TV21".
            owner.remoteText.setText(owner.applianceTypes[0] +
                    (owner.tvNumber + 1));
        } else if (owner.selectedType == 1) {
            owner.deviceType = 1;
            owner.remoteText.setText(owner.applianceTypes[1] +
                    (owner.acNumber + 1));
        } else if (owner.selectedType == 2) {
            owner.deviceType = 2;
            owner.remoteText.setText(owner.applianceTypes[2] +
                    (owner.dvdNumber + 1));
        } else if (owner.selectedType == 3) {
            // From index 3 on, deviceType diverges from the index, as the mapping above describes.
            owner.deviceType = 4;
            owner.remoteText.setText(owner.applianceTypes[3] +
                    (owner.fanNumber + 1));
        } else if (owner.selectedType == 4) {
            owner.deviceType = 5;
            owner.remoteText.setText(owner.applianceTypes[4] +
                    (owner.projectorNumber + 1));
        } else if (owner.selectedType == 5) {
            owner.deviceType = 25;
            owner.remoteText.setText(owner.applianceTypes[5] +
                    (owner.sweeperNumber + 1));
        } else if (owner.selectedType == 6) {
            owner.deviceType = 17;
            owner.remoteText.setText(owner.applianceTypes[6] +
                    (owner.dehumidifierNumber + 1));
        } else if (owner.selectedType == 7) {
            owner.deviceType = 14;
            owner.remoteText.setText(owner.applianceTypes[7] +
                    (owner.stereoNumber + 1));
        }
    }
}

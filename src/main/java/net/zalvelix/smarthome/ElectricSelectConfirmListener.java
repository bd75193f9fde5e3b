package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Applies the pending appliance choice to list row 0, type_str and the suggested device name.
 */
class ElectricSelectConfirmListener implements DialogInterface.OnClickListener {
    final IPCSettingApplianceAddByTrain owner;

    ElectricSelectConfirmListener(IPCSettingApplianceAddByTrain addByTrain) {
        owner = addByTrain;
    }

    public void onClick(DialogInterface dialog, int which) {
        System.out.println("AlertDialog m_arrElectricCurSelTmp="
                + owner.m_arrElectricCurSelTmp);
        // A negative pending index means nothing was picked, and re-picking the current type
        // changes nothing, so both cases return before any update.
        if ((owner.m_arrElectricCurSelTmp < 0)
                || (owner.m_electricType == owner.m_arrElectricCurSelTmp))
            return;
        owner.m_electricType = owner.m_arrElectricCurSelTmp;
        owner.items.set(0,
                (owner.IoFunctions[owner.m_electricType]));
        ((IpcSettingAdapter) owner.list.getAdapter()).notifyDataSetChanged();
        // The index to type_str mapping is not the identity: 3 gives 4, 4 gives 5, 5 gives 25, 6
        // gives 17, 7 gives 14. Indices above 7 update only the list row.
        if (owner.m_electricType == 0) {
            owner.type_str = 0;
            // The inner parentheses make the +1 numeric before concatenation, e.g. counter 2 gives
            // the label followed by "3".
            owner.m_strDeviceName.setText(owner.IoFunctions[0] +
                    (owner.m_TVVal + 1));
        } else if (owner.m_electricType == 1) {
            owner.type_str = 1;
            owner.m_strDeviceName.setText(owner.IoFunctions[1] +
                    (owner.m_AirVal + 1));
        } else if (owner.m_electricType == 2) {
            owner.type_str = 2;
            owner.m_strDeviceName.setText(owner.IoFunctions[2] +
                    (owner.m_DVDVal + 1));
        } else if (owner.m_electricType == 3) {
            owner.type_str = 4;
            owner.m_strDeviceName.setText(owner.IoFunctions[3] +
                    (owner.m_FanVal + 1));
        } else if (owner.m_electricType == 4) {
            owner.type_str = 5;
            owner.m_strDeviceName.setText(owner.IoFunctions[4] +
                    (owner.m_ProjVal + 1));
        } else if (owner.m_electricType == 5) {
            owner.type_str = 25;
            owner.m_strDeviceName.setText(owner.IoFunctions[5] +
                    (owner.m_CleanerVal + 1));
        } else if (owner.m_electricType == 6) {
            owner.type_str = 17;
            owner.m_strDeviceName.setText(owner.IoFunctions[6] +
                    (owner.m_DropwiseVal + 1));
        } else if (owner.m_electricType == 7) {
            owner.type_str = 14;
            owner.m_strDeviceName.setText(owner.IoFunctions[7] +
                    (owner.m_SoundVal + 1));
        }
    }
}

/*
 * After the user confirms, sends a room-creation request. The typed name goes into a fresh
 * DeviceRecord2, which is serialized and sent with command 120 to the device that
 * ActivityMain.selectedIndex selects in ActivityMain.allDevices.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DeviceRecord2;

class AreaCreateConfirmListener implements DialogInterface.OnClickListener {
    final AreaAddClickListener owner;

    AreaCreateConfirmListener(AreaAddClickListener areaAddClickListener) {
        owner = areaAddClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        DeviceRecord2 pRecord = new DeviceRecord2();
        pRecord.setName(owner.owner.roomNameEdit.getText().toString());
        byte[] byte0 = pRecord.toBytes();
        // The name is read again from the edit field at click time, not from the dialog text.
        int index = ActivityMain.selectedIndex;
        // A negative selectedIndex shows only a toast, and nothing is sent.
        if (index < 0)
            ToastHelper.show(owner.owner,
                    owner.owner.getResources().getString(R.string.yc_err_invalid_index));
        else if (ActivityMain.allDevices.get(index).
                    sendIoCtrl(120, byte0, byte0.length) < 0) {
            // On a negative sendIoCtrl return, IOS_Dialog opens and the owner's callback is
            // unregistered.
            owner.owner.startActivity(new Intent(owner.owner, IOS_Dialog.class));
            owner.owner.unregisterCallback();
        }
    }
}

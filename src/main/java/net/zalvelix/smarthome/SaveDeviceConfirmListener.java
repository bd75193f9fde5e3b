/*
 * Confirms a save. It packs the training screen's defaultType, name and address into a
 * DeviceProfile and sends it with ioctl 0x101 to the device at ActivityMain.selectedIndex in
 * allDevices. A negative index shows an error toast instead. A negative send result opens
 * IOS_Dialog and unbinds the device.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DeviceProfile;

class SaveDeviceConfirmListener implements DialogInterface.OnClickListener {
    final CreateECOTrainClickListener parent;

    SaveDeviceConfirmListener(CreateECOTrainClickListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        DeviceProfile profile = new DeviceProfile(parent.activity.defaultType, 0, 0, 0, 0, 0);
        profile.setName(parent.activity.nameEdit.getText().toString());
        profile.setReserved((byte) 1);
        profile.setCode(parent.activity.addressBytes);
        // Sets the top bit of the status and keeps the other bits.
        profile.setStatus((byte) (profile.getStatus() | 0x80));
        byte[] profileBytes = profile.toBytes();
        int index = ActivityMain.selectedIndex;
        if (index < 0) {
            ToastHelper.show(parent.activity, parent.activity.getResources().getString(R.string.yc_err_invalid_index));
        } else {
            // Sends the serialized profile with its full length; a negative return is treated as a
            // failure.
            int ret = ActivityMain.allDevices.get(index).sendIoCtrl(0x101, profileBytes, profileBytes.length);
            if (ret < 0) {
                parent.activity.startActivity(new Intent(parent.activity, IOS_Dialog.class));
                parent.activity.unbindDevice();
            }
        }
    }
}

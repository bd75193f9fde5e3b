/*
 * Runs when the user confirms adding the selected device on CreateAlarmManual. It packs a
 * DeviceProfile from the selected protocol, five checkbox options, the name, the password and the
 * address, then sends its bytes as command 257 to the device at ActivityMain.selectedIndex.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DeviceProfile;

class ConfirmAddDeviceListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmManualClickListener parent;
    
    ConfirmAddDeviceListener(AlarmManualClickListener parentObj)
    {
        parent = parentObj;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Each checkbox becomes 1 when checked and 0 otherwise, passed after the protocol in the
        // order sound, snapshot, record, email, push.
        DeviceProfile devInfo = new DeviceProfile(
            parent.manual.selectedDevice.protocol,
            parent.manual.soundCheck.isChecked() ? 1 : 0,
            parent.manual.snapshotCheck.isChecked() ? 1 : 0,
            parent.manual.recordCheck.isChecked() ? 1 : 0,
            parent.manual.emailCheck.isChecked() ? 1 : 0,
            parent.manual.pushCheck.isChecked() ? 1 : 0);
            
        devInfo.setName(parent.manual.devNameEdit.getText().toString() );
        // The password text goes in as the label, untrimmed.
        devInfo.setLabel(parent.manual.passwordEdit.getText().toString());
        devInfo.setCode(parent.manual.selectedDevice.address);
        byte[] data = devInfo.toBytes();
        int index = ActivityMain.selectedIndex;
        
        // A negative index shows a toast and sends nothing; a negative sendIoCtrl return opens
        // IOS_Dialog and unbinds the alarm environment.
        if(index < 0)
        {
            String error = parent.manual.getResources().
                getString(R.string.yc_err_invalid_index);
            ToastHelper.show(parent.manual, error);
        }else{
            P2PDevice cameraParams = ActivityMain.allDevices.get(index);
            if(cameraParams.sendIoCtrl(257, 
                data, data.length) < 0)
            {
                Intent intent = new Intent(parent.manual, IOS_Dialog.class);
                parent.manual.startActivity(intent);
                parent.manual.unbindAlarmEnv();                        
            }
        }
    }
}

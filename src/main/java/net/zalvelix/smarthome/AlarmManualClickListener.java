/*
 * Handles the buttons of the CreateAlarmManual screen. Back and close unbind the alarm environment
 * and finish the screen. The two search buttons clear deviceInfos and send command 240 to the
 * selected device, and the list refills from entries that AlarmManualHandler adds. Save runs its
 * checks in order: a device is picked, the name is not empty, the password has 4 to 6 characters,
 * and the address is not already in currentDevice2's taskList or logList. At the first failed
 * check it shows an alert whose listener does nothing; when all pass it asks for confirmation, and
 * ConfirmAddDeviceListener sends the device.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DeviceSettings;

import java.util.Arrays;

class AlarmManualClickListener implements android.view.View.OnClickListener
{
    final CreateAlarmManual manual;
    
    AlarmManualClickListener(CreateAlarmManual parent)
    {
        manual = parent;
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId() )
        {
            case R.id.btn_back:
               manual.unbindAlarmEnv();
               manual.finish();
               break;
            case R.id.tv_lv_search:
            {
                // The target is the entry at ActivityMain.selectedIndex in
                // ActivityMain.allDevices.
                int index = ActivityMain.selectedIndex;
                P2PDevice cameraParams = ActivityMain.allDevices.get(index);
                
                // The payload is 8 zero bytes with the int 0 from ByteUtils.intToBytes copied to
                // the front; search-all sends 1 in the same place, which is the only difference
                // between the two searches.
                byte[] data = new byte[8];
                Arrays.fill(data, (byte)0);
            
                byte[] bb = ByteUtils.intToBytes(0);
                System.arraycopy(bb, 0, data, 0, bb.length);
                int len = 0 + bb.length;
            
                // The list is emptied and redrawn before sending, so old results disappear even
                // when the send fails.
                manual.deviceInfos.clear();
                manual.adapter.notifyDataSetChanged();
            
                // A negative return from sendIoCtrl is taken as failure: IOS_Dialog is opened and
                // the alarm environment is unbound, while this screen stays open.
                if(cameraParams.sendIoCtrl(240, data, data.length) < 0)
                {
                    Intent intent = new Intent(manual, IOS_Dialog.class);
                    manual.startActivity(intent);   
                    manual.unbindAlarmEnv();    
                }
                break;
            }
        
            case R.id.tv_lv_search_all:
            {
                int index = ActivityMain.selectedIndex;
                P2PDevice cameraParams = ActivityMain.allDevices.get(index);
                
                byte[] data = new byte[8];
                Arrays.fill(data, (byte)0);
            
                byte[] bb = ByteUtils.intToBytes(1);
                System.arraycopy(bb, 0, data, 0, bb.length);
                int len = 0 + bb.length;
            
                manual.deviceInfos.clear();
                manual.adapter.notifyDataSetChanged();
            
                if(cameraParams.sendIoCtrl(240, data, data.length) < 0)
                {
                    Intent intent = new Intent(manual, IOS_Dialog.class);
                    manual.startActivity(intent);   
                    manual.unbindAlarmEnv();
                }
                break;
            }
        
            case R.id.yc_btn_save:
            {
                // Without a selected device no further checks run; the break leaves the switch
                // right after the alert.
                if(manual.selectedDevice == null)
                {
                    AlertDialog.Builder bde = new AlertDialog.Builder(manual);
                    bde.setMessage(R.string.dev_not_selected);
                    bde.setNeutralButton(manual.getText(R.string.btn_ok), 
                        new DevNotSelectedListener(this));
                    bde.show();
                    break;
                }
                
                String srcPass = manual.passwordEdit.getText().toString().trim();
                
                // The name and password lengths are taken from the untrimmed text, so spaces
                // count: "12  " has length 4 and passes the password check.
                if(manual.devNameEdit.getText().toString().length() == 0)
                {
                    AlertDialog.Builder bde = new AlertDialog.Builder(manual);
                    bde.setMessage(R.string.dev_name_empty);
                    bde.setNeutralButton(manual.getText(R.string.btn_ok), 
                        new DevNameEmptyListener(this));
                    bde.show();
                }else if(manual.passwordEdit.getText().toString().length() < 4 
                    || manual.passwordEdit.getText().toString().length() > 6){
                    AlertDialog.Builder bd = new AlertDialog.Builder(manual);
                    bd.setTitle(manual.getText(R.string.fsk_pass_error_title));
                    bd.setMessage(manual.getText(R.string.fsk_pass_length_not_qualified));
                    bd.setNeutralButton(manual.getText(R.string.btn_ok),
                        new PassLengthListener(this) );
                    bd.show();
                }else{
                    boolean bRepeated = false;
                    // The duplicate check runs only when ActivityLiveView_v3.currentDevice2 is
                    // set; otherwise any address passes.
                    if(ActivityLiveView_v3.currentDevice2 != null)
                    {
                        byte[] innerData;
                        // Compares the first three bytes of each entry's code with the selected
                        // address, byte for byte; each code needs at least 3 bytes.
                        for(DeviceSettings d : ActivityLiveView_v3.currentDevice2.taskList)
                        {
                            innerData = d.getCode();
                            
                            for(int i=0; i<3; i++)
                            {
                                if(innerData[0] == manual.selectedDevice.address[0] 
                                    && innerData[1] == manual.selectedDevice.address[1] 
                                    && innerData[2] == manual.selectedDevice.address[2])
                                {
                                    bRepeated = true;
                                    break;
                                }
                            }
                        }
                        
                        // logList is searched only when taskList gave no match.
                        if(!bRepeated)
                        {
                            for(DeviceSettings d : ActivityLiveView_v3.currentDevice2.logList)
                            {
                                innerData = d.getCode();
                                
                                for(int i=0; i<3; i++)
                                {
                                    if(innerData[0] == manual.selectedDevice.address[0] 
                                        && innerData[1] == manual.selectedDevice.address[1] 
                                        && innerData[2] == manual.selectedDevice.address[2])
                                    {
                                        bRepeated = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    
                    // A matching address shows an alert and nothing is sent.
                    if(bRepeated)
                    {
                        AlertDialog.Builder bui = new AlertDialog.Builder(manual);
                        bui.setMessage(R.string.add_fsk_ret_addr_duplicated);
                        bui.setNeutralButton(manual.getText(R.string.btn_ok), 
                            new AddrDuplicatedListener(this) );
                        bui.show();
                    }else{
                        // A deviceType other than 0 or 1 gets a dialog with no title or message,
                        // only the two buttons.
                        AlertDialog.Builder builder = new AlertDialog.Builder(manual);
                        // deviceType 0: defense device, 1: health device
                        if(manual.deviceType == 0)
                        {
                            builder.setTitle(manual.getText(R.string.fsk_create_defense_device_title));
                            builder.setMessage(manual.getText(R.string.fsk_create_defense_device));
                        }else if(manual.deviceType == 1){
                            builder.setTitle(manual.getText(R.string.fsk_create_health_device_title));
                            builder.setMessage(manual.getText(R.string.fsk_create_health_device));
                        }
                        
                        // OK sits on the negative button and Cancel on the positive one, so
                        // ConfirmAddDeviceListener is tied to the negative button; swapping the
                        // labels without swapping the listeners would make Cancel add the device.
                        builder.setNegativeButton(manual.getText(R.string.btn_ok), 
                            new ConfirmAddDeviceListener(this) );
                        builder.setPositiveButton(R.string.btn_cancel, 
                            new AddDeviceCancelListener(this));
                        
                        builder.create().show();
                    }
                }
                
                break;
            }
            
            // Has the same effect as the back button.
            case R.id.yc_btn_close:
                manual.unbindAlarmEnv();
                manual.finish();
                break;
        }
    }
}

/*
 * Turns messages for the CreateAlarmManual screen into UI changes, with any payload taken from the
 * bundle key "data". Message 101 opens IOS_Dialog and unbinds the alarm environment. Message 241
 * parses a NameInfo and adds it to deviceInfos when its address is new and its protocol fits the
 * screen's deviceType, then refreshes the adapter. Message 258 parses a DeviceProfile, reads its
 * sequence number as a result code, and shows a dialog whose OK closes the screen.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.p2p.frame.DeviceProfile;
import com.p2p.frame.NameInfo;

class AlarmManualHandler extends Handler
{
    final CreateAlarmManual manual;
    
    AlarmManualHandler(CreateAlarmManual parent)
    {
        manual = parent;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        byte[] bData = null;
        Bundle bundle = msg.getData(); 
        if(bundle != null)
        {
            bData = bundle.getByteArray("data"); 
        }
        
        switch(msg.what)
        {
            case 101 :
                Intent intent = new Intent(manual, IOS_Dialog.class);
                manual.startActivity(intent);   
                manual.unbindAlarmEnv();                 
                break;
            
            case 241 :
                NameInfo info = new NameInfo(bData, 0);
                Log.i("CreateAlarmManual", "IOCTRL_TYPE_FSK_DISCOVER_RESP 0x"
                    + (info.address[0] & 0xff) + " 0x" + (info.address[1] & 0xff) + " 0x"
                    + (info.address[2] & 0xff) + " ver: " + info.flagA + "." + info.flagB);
                
                // Duplicates are detected by the three address bytes alone, so a later reply from
                // a known address is dropped even if its other fields differ.
                boolean bExist = false;
                for(Object item : manual.deviceInfos)
                {
                    NameInfo pDI = (NameInfo)item;
                    if(pDI.address[0] == info.address[0] && pDI.address[1] == info.address[1]
                        && pDI.address[2] == info.address[2])
                    {
                        bExist = true;
                        break;
                    }
                }
                
                if(!bExist)
                {
                    // Masked to 0..255 so that bytes above 127 compare as positive numbers in the
                    // range tests below.
                    int protocol = info.protocol & 0xff;
                        
                    // deviceType 0: defense device, 1: health device
                    if(manual.deviceType == 0)
                    {
                        // A defense device needs protocol 0x12, 0x21 or 0x22, or a value in
                        // 100..180 other than 122 and 124; && binds before ||, so the whole range
                        // test is one group. Example: 150 passes, while 122 and 200 fail.
                        if(protocol == 0x12 || protocol == 0x21 || protocol == 0x22
                            || protocol >= 100 && protocol <= 180 && protocol != 122 
                            && protocol != 124)
                        {
                            manual.deviceInfos.add(info);
                            manual.adapter.notifyDataSetChanged();
                        }
                    }else if(manual.deviceType == 1)
                    {
                        // A health device accepts only 122 and 124, exactly the two values the
                        // defense filter excludes; for any other deviceType nothing is added.
                        if(protocol == 122 || protocol == 124)
                        {
                            manual.deviceInfos.add(info);
                            manual.adapter.notifyDataSetChanged();
                        }
                    }
                }
                
                break;
            
            case 258:
                DeviceProfile mDI = new DeviceProfile(bData, 0);
                // 0 shows success and -1 to -6 each show a failure text; any other value gives a
                // dialog with no message.
                int ret = mDI.getSequenceNumber();
                
                AlertDialog.Builder bder = new AlertDialog.Builder(manual);
                if(ret == 0)
                {
                    bder.setMessage(R.string.Store_Success);
                }else if(ret == -1){
                    bder.setMessage(R.string.add_fsk_ret_wait);
                }else if(ret == -2){
                    bder.setMessage(R.string.add_fsk_ret_exist);
                }else if(ret == -3){
                    bder.setMessage(R.string.add_fsk_ret_password);
                }else if(ret == -4){
                    bder.setMessage(R.string.add_fsk_ret_communication);
                }else if(ret == -5){
                    bder.setMessage(R.string.add_fsk_ret_internal);
                }else if(ret == -6){
                    bder.setMessage(R.string.add_fsk_ret_no_idle_error);
                }
                
                bder.setNeutralButton(manual.getText(R.string.btn_ok), 
                    new AlarmManualDialogListener(this));
                bder.show();
                break;
        }
        
        super.handleMessage(msg);
    }
}

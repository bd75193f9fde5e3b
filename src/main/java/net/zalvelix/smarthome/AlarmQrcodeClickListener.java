/*
 * Handles the buttons of the CreateAlarmQrcode screen. Save first requires a non-empty name, then
 * checks scanResult against the 28-character pattern. If both pass, it builds a DeviceDescriptor
 * from the scan with the name as its header and sends its bytes as command 212 to the device at
 * ActivityMain.selectedIndex. Back and close both unregister the device and finish the screen.
 * Each rejected save shows an alert whose OK listener does nothing, so the screen stays open for
 * another try.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DeviceDescriptor;

class AlarmQrcodeClickListener implements android.view.View.OnClickListener
{
    final CreateAlarmQrcode qrcodeActivity;
    
    AlarmQrcodeClickListener(CreateAlarmQrcode parent)
    {
        qrcodeActivity = parent;
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId() )
        {
            case R.id.yc_btn_save:
                DeviceDescriptor dst;
                
                // Each rejecting branch breaks out of the switch; that is also what lets the
                // compiler treat dst as assigned on the one path that reaches toBytes.
                if(0 == qrcodeActivity.devNameInput.getText().toString().length() )
                {
                    AlertDialog.Builder bde = new AlertDialog.Builder(qrcodeActivity);
                    bde.setMessage(qrcodeActivity.getText(R.string.fsk_name_tip));
                    bde.setNeutralButton(qrcodeActivity.getText(R.string.btn_ok), 
                        new QrcodeNameTipListener(this) );
                    bde.show();
                    break;
                }else{
                    // The scan result must be exactly 28 characters, with digits at 0-4 and 18-27 and
                    // hex of at most 7FFFFFFF at 10-17, before anything is sent.
                    if(!qrcodeActivity.scanResult.matches("[0-9]{5}.{5}[0-7][0-9A-Fa-f]{7}[0-9]{10}"))
                    {
                        AlertDialog.Builder bde = new AlertDialog.Builder(qrcodeActivity);
                        bde.setMessage(R.string.not_Correct_QRcodr);
                        bde.setNeutralButton(qrcodeActivity.getText(R.string.btn_ok), 
                            new QrcodeLengthListener(this));
                        bde.show();
                        break;
                    }else{
                        System.out.println("--alarm, m_strQrCode="+qrcodeActivity.scanResult);
                        // Only a scan that passed the pattern reaches the DeviceDescriptor
                        // constructor, with offset 0; the typed name is set as the header
                        // afterwards.
                        dst = new DeviceDescriptor(qrcodeActivity.scanResult, 0);
                        dst.setHeader(qrcodeActivity.devNameInput.getText().toString());
                    }
                }
                
                byte[] data = dst.toBytes();        
                int index = ActivityMain.selectedIndex;
                // A negative index means no device is selected: a toast reports it and nothing is
                // sent.
                if(index < 0)
                {
                    String error = qrcodeActivity.getResources().
                        getString(R.string.yc_err_invalid_index);
                    ToastHelper.show(qrcodeActivity, error);
                }else{
                    P2PDevice cameraParams = ActivityMain.allDevices.get(index);
                
                    // A negative return is taken as failure: IOS_Dialog is opened and the device
                    // is unregistered, but the screen is not finished.
                    if(cameraParams.sendIoCtrl(212, 
                        data, data.length) < 0)
                    {
                        Intent intent = new Intent(qrcodeActivity, IOS_Dialog.class);
                        qrcodeActivity.startActivity(intent); 
                        qrcodeActivity.unregisterDevice();                     
                    }
                }
            
                break;
            
            case R.id.yc_btn_back:
                qrcodeActivity.unregisterDevice();
                qrcodeActivity.finish();
                break;
            
            case R.id.yc_btn_close:
                qrcodeActivity.unregisterDevice();
                qrcodeActivity.finish();
                break;
        }        
    }
}

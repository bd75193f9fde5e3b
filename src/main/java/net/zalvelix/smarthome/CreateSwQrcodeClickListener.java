/*
 * Handles the buttons of the QR-code creation screen. Close and back unregister the screen's
 * listener and finish. Save needs a non-empty name and a scanned code that passes the pattern
 * check. It then cuts the code into fields of a DeviceSetting and sends it as request 132 to the
 * device at ActivityMain.selectedIndex, and any failed check shows a dialog or toast instead of
 * sending.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import com.p2p.frame.DeviceSetting;

class CreateSwQrcodeClickListener implements android.view.View.OnClickListener{
	 final CreateSwQrcode qrcode;
	
	 CreateSwQrcodeClickListener(CreateSwQrcode createswqrcode)
	    {
	        super();
	        qrcode = createswqrcode;
	    }

	public void onClick(View v) {
		int viewid = v.getId();
		switch(viewid){
		default:
			break;
		case R.id.btn_back:
		case R.id.yc_btn_close:
			qrcode.unregisterListener();
			qrcode.finish();
			break;
		case R.id.yc_btn_save:
            DeviceSetting deviceStatus = new DeviceSetting();
            int nameLength = qrcode.deviceName.getText().toString().length();
            if(nameLength == 0)
            {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(qrcode);
                builder.setMessage(R.string.dev_name_empty);
                CreateSwQrcodeNameEmptyDialogListener
                crrecodedlistener = new CreateSwQrcodeNameEmptyDialogListener(this);
				builder.setNeutralButton(qrcode.getText(R.string.btn_ok), crrecodedlistener);
		        builder.show();
		        break;
            } 
            else
            {
                deviceStatus.setName(qrcode.deviceName.getText().toString());
                // Only the first 28 characters are matched, so any text after them is allowed and
                // ignored.
                if (qrcode.scanResult.length() < 28 || !qrcode.scanResult.substring(0, 28).matches("[0-9]{5}.{5}[0-7][0-9A-Fa-f]{7}[0-9]{10}")) {
                    ToastHelper.show(qrcode, qrcode.getResources().getString(R.string.yc_err_qrcode_scan));
                    break;
                }
                // A code of fewer than 28 characters, or with other than digits at 0-4 and 18-27
                // and hex of at most 7FFFFFFF at 10-17, was refused above. Characters 5 to 7 are
                // not read.
                Integer.parseInt(qrcode.scanResult.substring(0, 1));
                Integer.parseInt(qrcode.scanResult.substring(1, 2));
                // Worked example for 10203XYZAB1A2B3C4D0123456789: port B 0, data B 2, address A
                // the bytes of ZAB, time A 1A2B3C4D, port A 01, address B 23456789.
                deviceStatus.setPortB(qrcode.scanResult.substring(1, 2));
                Integer.parseInt(qrcode.scanResult.substring(2, 3));
                deviceStatus.setDataB(qrcode.scanResult.substring(2, 3));
                Integer.parseInt(qrcode.scanResult.substring(3, 5));
                qrcode.scanResult.substring(7, 10);
                deviceStatus.setAddrA(qrcode.scanResult.substring(7, 10).getBytes());
                qrcode.scanResult.substring(10, 18);
                deviceStatus.setTimeA(qrcode.scanResult.substring(10, 18));
                qrcode.scanResult.substring(18, 20);
                deviceStatus.setPortA(qrcode.scanResult.substring(18, 20));
                qrcode.scanResult.substring(20, 28);
                deviceStatus.setAddrB(qrcode.scanResult.substring(20, 28));
                deviceStatus.setStateC((byte) 2);
            }
            byte[] abyte1 = deviceStatus.toBytes();
            int k = ActivityMain.selectedIndex;
			// A negative selectedIndex stops here with a toast, after the setting has been built
			// but before anything is sent.
			if (k < 0) {
				ToastHelper.show(qrcode, qrcode
						.getResources().getString(
								R.string.yc_err_invalid_index));
				return;
			}
            int l = ActivityMain.allDevices.get(k).sendIoCtrl(132, abyte1, abyte1.length);
			// A negative send result opens IOS_Dialog and unregisters the screen's listener, as
			// the manual screen does.
			if (l < 0)
			{
				Intent intent = new Intent(qrcode,
						IOS_Dialog.class);
				qrcode.startActivity(intent);
				qrcode.unregisterListener();
			}
	    	break;
	    }
	}
}

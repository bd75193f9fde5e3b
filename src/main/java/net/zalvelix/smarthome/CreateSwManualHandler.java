/*
 * Handles messages for the manual creation screen, each carrying an optional byte array under the
 * key data. Message 101 leaves for IOS_Dialog, 241 adds a discovered FSK device to the list, and
 * 244 shows the outcome of a create request, whose OK closes the screen.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.p2p.frame.DeviceRecord;
import com.p2p.frame.NameInfo;

import java.util.Iterator;

class CreateSwManualHandler extends Handler {
	final CreateSwManual manual;

	CreateSwManualHandler(CreateSwManual handler) {
		super();
		manual = handler;
	}

	public void handleMessage(Message msg) {
		byte[] data;
		Bundle bd = msg.getData();
		if (bd != null) {
			data = bd.getByteArray("data");
		}
		else{
			data = null;
		}
		switch (msg.what) {
		case 101:
			 manual.startActivity(new Intent(manual,IOS_Dialog.class));
			 manual.unregisterListener();
			 break;
		case 241:
			int index = 0;
			NameInfo ndDevice = new NameInfo(data, index);
			Log.i("CreateSwManual", "IOCTRL_TYPE_FSK_DISCOVER_RESP 0x" +
			(ndDevice.address[0]&0xFF)+" 0x"+
			(ndDevice.address[1]&0xFF)+" 0x"+
			(ndDevice.address[2]&0xFF)+
			" ver: "+ndDevice.flagA+"."+ndDevice.flagB);
			// A device whose three address bytes match an entry already listed is dropped, so
			// repeated replies for one device add only one row.
			Iterator iterator = manual.devices.iterator();
			boolean flag;
			do {
				if(!iterator.hasNext()){
					flag = false;
					break;
				}
				NameInfo nmDev = (NameInfo)iterator.next();
				if(nmDev.address[0] == ndDevice.address[0] 
				&& nmDev.address[1] == ndDevice.address[1] 
				&& nmDev.address[2] == ndDevice.address[2]){
					flag = true;
					break;
				}
			} while(true);
			if(!flag){
				int protocol = ndDevice.protocol&0xff;
				// Protocol is read unsigned; only values below 0x31 other than 0x12 are listed,
				// e.g. 0x30 is added, but 0x12 and 0x31 are not.
				if(protocol < 0x31 && protocol != 0x12){
					manual.devices.add(ndDevice);
					manual.adapter.notifyDataSetChanged();
				}	
			}
			break;

		case 244:
			// The result code is read with getCrcB: 0 is success, -1 to -5 each pick an error
			// text, and any other value shows the dialog with no message.
			int res = (new DeviceRecord(data, 0)).getCrcB();
			AlertDialog.Builder builder = (new AlertDialog.Builder(manual));
			if(res == 0){
				builder.setMessage(R.string.Store_Success);
			}else{
				if(res == -1){
					builder.setMessage(R.string.add_fsk_ret_wait);
				}
				else if(res == -2){
					builder.setMessage(R.string.add_fsk_ret_exist);
				}
				else if(res == -3){
					builder.setMessage(R.string.add_fsk_ret_password);
				}
				else if(res == -4){
					builder.setMessage(R.string.add_fsk_ret_communication);
				}
				else if(res == -5){
					builder.setMessage(R.string.add_fsk_ret_internal);
				}
			}
			CreateSwManualResultDialogListener dglstener = new CreateSwManualResultDialogListener(this);
			builder.setNeutralButton(manual.getText(R.string.btn_ok), dglstener);
			builder.show();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}

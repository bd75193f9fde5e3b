/*
 * Handles messages for the manual device-creation screen, taking the payload from the bundle key
 * "data". Type 241 parses a discovered device and adds it to activity.devices, unless its address
 * is already listed or its protocol is not 0x7E, 0x7F or 0x1D. That is the list
 * CreateEcoClickListener clears before each search and EcoDeviceItemClickListener selects from.
 * Types 244 and 258 turn a result code into an alert, and type 101 opens IOS_Dialog and unbinds.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.p2p.frame.DeviceProfile;
import com.p2p.frame.DeviceRecord;
import com.p2p.frame.NameInfo;

class EcoManualHandler extends Handler 
{

    
    final CreateECOManual activity;

    EcoManualHandler(CreateECOManual activity)
    {
        this.activity = activity;
    }
	
	public void handleMessage(Message msg) 
	{
		Bundle bundle = msg.getData();
		byte[] data = null;
        if (null != bundle)
        {
            data = bundle.getByteArray("data");
        }
		switch (msg.what) {
        case 101:
            Intent intent = new Intent();
            intent.setClass(activity, IOS_Dialog.class);

            activity.startActivity(intent);
            activity.unbindDevice();
            break;
		case 241: //搜索到设备
            NameInfo dev = new NameInfo(data, 0);

            // Address bytes are masked with 0xFF, so they log as 0-255 rather than as negative
            // values.
            Log.i("CreateAlarmManual", "IOCTRL_TYPE_FSK_DISCOVER_RESP 0x" + ((int)dev.address[0] & 0xFF)
                    + " 0x" + ((int)dev.address[1] & 0xFF)
                    + " 0x" + ((int)dev.address[2] & 0xFF) + " ver: "
                    + dev.flagA + "." + dev.flagB);
            {
            	/**
            	 * 检查是否已经收到重复设备。
            	 */
            	boolean found = false;
                // Two devices are the same when all three address bytes match, so repeat reports
                // of one address show only once.
                for (Object item : activity.devices)
                {
                	NameInfo e = (NameInfo) item;
                	if ((e.address[0] == dev.address[0])
                		&& (e.address[1] == dev.address[1])
                		&& (e.address[2] == dev.address[2]))
                	{
                		found = true;
                		break;
                	}
                }
                if (!found)
                {                		
                	// Only these three protocols are kept; they are the ones
                	// CreateEcoConfirmListener can create. Other protocols are dropped without
                	// notice.
                	switch(dev.protocol & 0xff)
                	{
                	case 0x7E:
                	case 0x7F:
                	case 0x1D:
                		activity.devices.add(dev);
                		activity.adapter.notifyDataSetChanged();
                	break;
                	}                	
                }
            }
			break;
		case 244:

            // The result comes from getCrcB of the parsed DeviceRecord. 0 means success and -1 to
            // -5 each pick an error message; any other value leaves the dialog without a message.
            int model_ADD_DEVICE_RECORD_RESP = new DeviceRecord(data, 0).getCrcB();
            AlertDialog.Builder builder_ADD_DEVICE_RECORD_RESP = new AlertDialog.Builder(
                    activity);
            if (model_ADD_DEVICE_RECORD_RESP == 0)
            {
                builder_ADD_DEVICE_RECORD_RESP.setMessage(R.string.Store_Success);
            }
            else if (model_ADD_DEVICE_RECORD_RESP == -1)
            {
                builder_ADD_DEVICE_RECORD_RESP.setMessage(R.string.add_fsk_ret_wait);
            }
            else if (model_ADD_DEVICE_RECORD_RESP == -2)
            {
                builder_ADD_DEVICE_RECORD_RESP.setMessage(R.string.add_fsk_ret_exist);
            }
            else if (model_ADD_DEVICE_RECORD_RESP == -3)
            {
                builder_ADD_DEVICE_RECORD_RESP.setMessage(R.string.add_fsk_ret_password);
            }
            else if (model_ADD_DEVICE_RECORD_RESP == -4)
            {
                builder_ADD_DEVICE_RECORD_RESP.setMessage(R.string.add_fsk_ret_communication);
            }
            else if (model_ADD_DEVICE_RECORD_RESP == -5)
            {
                builder_ADD_DEVICE_RECORD_RESP.setMessage(R.string.add_fsk_ret_internal);
            }

            // This case's OK button uses FinishActivityOnClickListener2, while case 258 uses
            // FinishActivityOnClickListener.
            builder_ADD_DEVICE_RECORD_RESP.setNeutralButton(activity.getText(R.string.btn_ok), new FinishActivityOnClickListener2(this));

            builder_ADD_DEVICE_RECORD_RESP.show();
			break;
		case 258: // 创建手动设备 回调
            // Here the result comes from getSequenceNumber of a DeviceProfile. This case also
            // handles -6, which case 244 does not.
            int result = new DeviceProfile(data, 0).getSequenceNumber();

 	 	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
 	 	    if (result == 0) {
 	 		    builder.setMessage(R.string.Store_Success);
 	 	    }
 	    	else if (result == -1) {
 	    		builder.setMessage(R.string.add_fsk_ret_wait);
 	    	} else if (result == -2) {
 	    		builder.setMessage(R.string.add_fsk_ret_exist);
 	    	} else if (result == -3) {
 	    		builder.setMessage(R.string.add_fsk_ret_password);
 	    	} else if (result == -4) {
 	    		builder.setMessage(R.string.add_fsk_ret_communication);
 	    	} else if (result == -5) {
 	    		builder.setMessage(R.string.add_fsk_ret_internal);
 	    	}
 	    	else if (result == -6) {
 	    		builder.setMessage(R.string.add_fsk_ret_no_idle_error); 
 	    	}
 	    	
 	 	    builder.setNeutralButton(activity.getText(R.string.btn_ok),new FinishActivityOnClickListener( this));
 	 	
 	 	    builder.show();

			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}

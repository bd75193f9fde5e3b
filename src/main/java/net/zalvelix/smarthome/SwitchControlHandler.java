/*
 * Unpacks each message for the switch control screen into three parts: the payload bytes under the
 * "data" key, the P2PDevice carried in obj, and the message code.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SwitchControlHandler extends Handler {
	
	final ActSwitchControl_v3 activity;

	SwitchControlHandler(ActSwitchControl_v3 activity){
		super();
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        //get the bundle from message
        Bundle bundle = msg.getData();
        byte[] byteMessage = null;
        if(bundle != null){
        	byteMessage = bundle.getByteArray("data");
        }
        
        // obj must hold a P2PDevice, or the cast throws.
        P2PDevice device = (P2PDevice)msg.obj;
        int what = msg.what;
    }
}

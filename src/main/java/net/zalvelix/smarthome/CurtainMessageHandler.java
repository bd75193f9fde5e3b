/*
 * Handles messages for the curtain-control screen. For code 117 it hands the bundle's "data" bytes
 * to loadDevices; every other code is ignored.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CurtainMessageHandler extends Handler {
	final ActCurtainControl_v3 activity;
	
	CurtainMessageHandler(ActCurtainControl_v3 act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		byte[] buf = null;
		if (bundle != null)
			buf = bundle.getByteArray("data");
		P2PDevice device = (P2PDevice) msg.obj;
		switch (msg.what) {
		case 117:
			Log.i("ActSwitchControl_v3:", msg.what + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			activity.loadDevices(buf);
			break;
		default:
			break;
		}
	}
}

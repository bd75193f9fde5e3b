/*
 * Routes messages posted to this handler to the AC control screen: code 117 hands the byte payload
 * under the bundle key "data" to control.loadDevices, and other codes are dropped.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ActControlHandler extends Handler {

    final ActACControl_v3 control;
    
    ActControlHandler(ActACControl_v3 control) {
        this.control = control;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        byte[] data = null;
        P2PDevice dev = null;
        
        Bundle bdl = msg.getData();
        if (bdl != null) {
            // A missing "data" entry leaves data null, and loadDevices then receives null.
            data = bdl.getByteArray("data");
        }
        dev = (P2PDevice)msg.obj;
        
        switch (msg.what) {
            case 117:
            {
                Log.i("ActSwitchControl_v3:", msg.what+"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                control.loadDevices(data);
            }
            break;

            default:
                break;
        }
    }

}

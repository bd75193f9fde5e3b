/*
 * Handler for ActValveControl_v3 that acts only on message code 117, passing the bundle's "data"
 * byte array to loadDevices; every other code is ignored.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ValveHandler extends Handler {
    final ActValveControl_v3 control;

    ValveHandler(ActValveControl_v3 control) {
        this.control = control;
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] data = null;
        Bundle bundle = msg.getData();
        // With no bundle, data stays null and loadDevices receives null.
        if (bundle != null)
            data = bundle.getByteArray("data");
        P2PDevice device = (P2PDevice) msg.obj;
        switch (msg.what) {
        case 117:
            Log.i("ActSwitchControl_v3:", msg.what + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            control.loadDevices(data);
            break;
        }
    }
}

/*
 * On OK in the SOS dialog, sends code 247 to currentDevice2 with a 4-byte payload of 1, 1, 1, 0;
 * currentDevice2 must be set, as it is not checked here.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;

import java.util.Arrays;

class SosConfirmClickListener2 implements DialogInterface.OnClickListener {
    final SosTriggerClickListener parent;

    SosConfirmClickListener2(SosTriggerClickListener parentIn) { parent = parentIn; }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Log.i("ActivityLiveView_v3", "sosHealthOnClickListener");
        byte[] payload = new byte[4];
        Arrays.fill(payload, (byte)0);
        payload[0] = (byte)1;
        payload[1] = (byte)1;
        payload[2] = (byte)1;
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(247, payload, payload.length);
    }
}

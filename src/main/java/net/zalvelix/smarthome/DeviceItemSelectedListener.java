/*
 * Pushes a spinner choice to the current camera as its timezone index. A changed position is
 * stored in the shared device state, packed into an IntPair and sent as I/O control 236. When
 * sending fails, the dialog screen opens and the activity's callback is unregistered.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.p2p.frame.IntPair;

class DeviceItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivitySettingAdvanced_v3 activity;

    DeviceItemSelectedListener(ActivitySettingAdvanced_v3 setting) {
        this.activity = setting;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reselecting the stored index sends nothing; this also covers the spinner being moved by
        // DeviceMessageHandler after it stores the camera's value.
        if (position != ActivityLiveView_v3.currentDevice2.timezoneIndex) {
            ActivityLiveView_v3.currentDevice2.timezoneIndex = position;
            IntPair body = new IntPair();
            body.first = position;
            byte[] payload = body.toBytes();
            // A negative return from sendIoCtrl is treated as a failed send.
            if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(236, payload, payload.length) < 0) {
                this.activity.startActivity(new Intent(this.activity, IOS_Dialog.class));
                this.activity.unregisterCallback();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

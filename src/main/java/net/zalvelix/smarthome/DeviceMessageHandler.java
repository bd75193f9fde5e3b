/*
 * Handles camera replies by message code, reading an optional byte array from the message's "data"
 * bundle entry. Code 101 opens the dialog screen and unregisters the callback. Code 235 stores the
 * camera's timezone index. Code 294 stores the first byte as the second switch state. Codes 1001
 * and 1003 toast the reboot and reset answers, and 2106 toasts a disconnect tip. Other codes are
 * ignored.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.p2p.frame.IdPair;
import com.p2p.frame.IntPair;

class DeviceMessageHandler extends Handler {
    final ActivitySettingAdvanced_v3 activity;

    DeviceMessageHandler(ActivitySettingAdvanced_v3 setting) {
        this.activity = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] data = null;
        Bundle extras = msg.getData();
        if (extras != null)
            data = extras.getByteArray("data");
        switch (msg.what) {
            case 101:
                this.activity.startActivity(new Intent(this.activity, IOS_Dialog.class));
                this.activity.unregisterCallback();
                break;
            case 235:
                IntPair pair = new IntPair(data, 0);
                // The shared index is written before the spinner moves, so the item listener finds
                // no change and sends nothing back to the camera.
                ActivityLiveView_v3.currentDevice2.timezoneIndex = pair.first;
                this.activity.timezoneSpinner.setSelection(pair.first);
                break;
            case 286:
                new IdPair(data, 0);
                break;
            case 294:
                if (data != null) {
                    // SecondSwitchListener compares against this byte before sending, so the
                    // toggle only sends values that differ from the camera's last reply.
                    ActivityLiveView_v3.secondSwitchState = data[0];
                }
                break;
            case 1001:
                Toast.makeText(this.activity, this.activity.getText(R.string.txt_reboot_answer),
                        Toast.LENGTH_LONG).show();
                break;
            case 1003:
                Toast.makeText(this.activity, this.activity.getText(R.string.txt_reset_answer),
                        Toast.LENGTH_LONG).show();
                break;
            case 2106:
                ToastHelper.show(this.activity, this.activity.getText(R.string.tips_disconnected_dev).toString());
                break;
        }
    }
}

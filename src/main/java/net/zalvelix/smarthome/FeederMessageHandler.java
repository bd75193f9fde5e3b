/*
 * Handles messages for the feeder timer screen: message 101 opens IOS_Dialog and unregisters the
 * screen's callback, and every message, handled or not, is passed on to Handler's default
 * handling.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FeederMessageHandler extends Handler {
    final IPCSettingFeederTimerEdit feederView;

    FeederMessageHandler(IPCSettingFeederTimerEdit teA) {
        feederView = teA;
    }

    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        if (bundle != null)
            bundle.getByteArray("data");
        switch (message.what) {
            case 101:
                feederView.startActivity(new Intent(feederView, IOS_Dialog.class));
                feederView.unregisterCallback();
                break;
        }
        super.handleMessage(message);
    }
}

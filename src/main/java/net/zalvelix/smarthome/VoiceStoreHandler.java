/*
 * Handles replies for IPCSettingVoiceEdit, taking each payload from the "data" byte array of the
 * message bundle. Message 101 opens IOS_Dialog and unregisters the listener. Message 0x13e reports
 * a store result in an alert with a single OK button.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.ChannelRecord;

class VoiceStoreHandler extends Handler {

    final IPCSettingVoiceEdit activity;

    VoiceStoreHandler(IPCSettingVoiceEdit ipcSettingVoiceEdit) {
        super();
        activity = ipcSettingVoiceEdit;
    }

    @Override
    public void handleMessage(Message msg) {

        Bundle data = msg.getData();
        byte[] result = null;
        if (data != null) {
            result = data.getByteArray("data");
        }
        switch (msg.what) {

            case 101:
                activity.startActivity(new Intent(activity, IOS_Dialog.class));
                activity.unregisterListener();
                break;
            case 0x13e:
                // Replies shorter than 8 bytes are dropped without showing any dialog.
                if (result != null && result.length >= 8) {
                    ChannelRecord channel = new ChannelRecord(result, 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // A flagA of 0 shows the success text; any other value shows the failure text.
                    if (channel.flagA == 0) {
                        builder.setMessage(R.string.Store_Success);
                    } else {
                        builder.setMessage(R.string.Store_Failed);
                    }
                    builder.setNeutralButton(activity.getText(R.string.btn_ok), new StoreResultOkListener2(this));
                    builder.show();
                }
                break;
        }
        // All messages also go on to Handler.handleMessage.
        super.handleMessage(msg);
    }
}

/*
 * Handles device replies for the area edit page. It reads the raw reply from the message bundle
 * under the key "data". For a 271 reply of at least 24 bytes it decodes a ScheduleInfo. For 101 it
 * opens IOS_Dialog and unregisters the page.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.p2p.frame.ScheduleInfo;

class AreaEditHandler extends Handler {
    final IPCSettingAreaEdit owner;

    AreaEditHandler( final IPCSettingAreaEdit owner) { this.owner = owner; }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        byte[] payload = null;
        if (data != null) {
            // payload stays null if the message has no bundle or no "data" entry.
            payload = data.getByteArray("data");
        }
        switch (msg.what) {
            case 271:
                // At least 24 bytes are needed before ScheduleInfo is decoded from offset 0;
                // shorter or missing payloads are ignored.
                if (payload != null && payload.length >= 24) {
                    ScheduleInfo resp = new ScheduleInfo(payload, 0);
                    if (resp.endTime != owner.roomId) {
                    }
                    break;
                }
                break;
            case 101:
                owner.startActivity(new Intent(owner, IOS_Dialog.class));
                owner.unregisterPage();
                break;
        }
        // Every message, handled or not, is passed on to the base Handler.
        super.handleMessage(msg);
    }
}

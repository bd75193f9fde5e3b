/*
 * Reacts to messages for the health edit screen. Only message 101 is acted on: it opens IOS_Dialog
 * and unregisters the callback, while other messages pass straight to Handler.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class HealthEditHandler  extends Handler {
	final IPCSettingHealthEdit owner;
	
	HealthEditHandler(IPCSettingHealthEdit ipcsettinghealthedit)
	{
		owner = ipcsettinghealthedit;
	}

	@Override
	public void handleMessage(Message message) {
		switch ( message.what) {
		case 101:
			owner.startActivity(new Intent(owner, IOS_Dialog.class));
			owner.unregisterCallback();
			break;

		default:
			break;
		}
		super.handleMessage(message);

	}
}

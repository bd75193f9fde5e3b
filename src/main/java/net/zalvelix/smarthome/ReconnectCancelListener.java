/*
 * Click handler for the reconnect dialog's cancel button; its body is empty and it only holds the
 * handler that created it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ReconnectCancelListener implements DialogInterface.OnClickListener {
	final SmartHomeHandler parent;

	ReconnectCancelListener(SmartHomeHandler mainHandler) {
		this.parent = mainHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * Dialog click listener for an IPCSettingSwitchEdit whose onClick changes no state and ignores
 * both dialog and button.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {

	final IPCSettingSwitchEdit owner;

	AlertOkListener( IPCSettingSwitchEdit owner ) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		//Nothing
	}
}

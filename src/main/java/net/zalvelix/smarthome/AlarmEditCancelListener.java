/*
 * Handles the button labelled no on the delete confirmation dialog; onClick does nothing, so
 * pressing it only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AlarmEditCancelListener implements DialogInterface.OnClickListener {

	final AlarmEditClickListener owner;

	AlarmEditCancelListener(AlarmEditClickListener alarmzoneeditclicklistener) {
		super();
		this.owner = alarmzoneeditclicklistener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * Handles the OK button of the empty-name dialog raised by save; onClick does nothing, so the
 * dialog closes and the edit screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DevNameEmptyListener2 implements DialogInterface.OnClickListener {

	final AlarmEditClickListener owner;

	DevNameEmptyListener2(AlarmEditClickListener alarmzoneeditclicklistener) {
		super();
		owner = alarmzoneeditclicklistener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}

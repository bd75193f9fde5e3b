/*
 * Dialog button listener that does nothing when clicked; it only holds a reference to the event
 * list activity.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {
	final ActivityEventList list;

	NoOpClickListener2(ActivityEventList list) {
		this.list  = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

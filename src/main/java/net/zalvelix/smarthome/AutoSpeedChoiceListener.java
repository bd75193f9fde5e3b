/*
 * Records the tapped row of the speed dialog in the adapter's speedValue as which + 1, so row 0
 * stores speed 1.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class AutoSpeedChoiceListener implements OnClickListener {
	final AutoSpeedClickListener owner;

	AutoSpeedChoiceListener(AutoSpeedClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.owner.adapter.speedValue = which + 1;
	}
}

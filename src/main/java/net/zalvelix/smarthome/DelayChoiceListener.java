/*
 * Stores the tapped item index of the delay picker in activity.choice, which the confirm button
 * reads later.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DelayChoiceListener implements DialogInterface.OnClickListener {
	final ActivitySmartHome activity;

	DelayChoiceListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		activity.choice = whichButton;
	}
}

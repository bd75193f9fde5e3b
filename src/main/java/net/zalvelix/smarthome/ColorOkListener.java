/*
 * OK button of the colour-picker dialog; its handler does nothing, and ColorClickListener hides
 * this button once shown.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ColorOkListener implements OnClickListener {
	final ColorClickListener owner;

	ColorOkListener(ColorClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}

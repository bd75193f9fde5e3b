/*
 * Close button of the colour-picker dialog, the only button left visible; it just cancels the
 * dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ColorCloseListener implements OnClickListener {
	final ColorClickListener owner;

	ColorCloseListener(ColorClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

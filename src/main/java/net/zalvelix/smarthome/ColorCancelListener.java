/*
 * Cancel button of the colour-picker dialog: it only cancels the dialog and sends nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ColorCancelListener implements OnClickListener {
	final ColorClickListener owner;

	ColorCancelListener(ColorClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

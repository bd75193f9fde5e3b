/*
 * Button handler for the duplicate-address dialog; it performs no action, so the dialog simply
 * closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class Train2DuplicateListener implements DialogInterface.OnClickListener {
	Train2DuplicateListener(Train2ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int arg1) {
	}

	final  Train2ClickListener clickListener;
}

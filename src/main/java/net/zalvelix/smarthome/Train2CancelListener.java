/*
 * Cancel button handler for the save-confirmation dialog; it does nothing, so pressing it only
 * closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class Train2CancelListener implements DialogInterface.OnClickListener {
	Train2CancelListener(Train2ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int arg1) {

	}

	final  Train2ClickListener clickListener;
}

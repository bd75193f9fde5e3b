/*
 * Button handler for the "needs training" dialog; it does nothing, so the dialog just closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class Train2NeedDialogListener implements DialogInterface.OnClickListener {
	Train2NeedDialogListener(Train2ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int arg1) {

	}

	final  Train2ClickListener clickListener;
}

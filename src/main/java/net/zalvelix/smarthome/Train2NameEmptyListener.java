/*
 * Button handler for the empty-name dialog; it does nothing, so the user returns to edit the name.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class Train2NameEmptyListener implements DialogInterface.OnClickListener {
	Train2NameEmptyListener(Train2ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int arg1) {

	}

	final  Train2ClickListener clickListener;
}
